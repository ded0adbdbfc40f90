/*
 * A mutable record of five text fields (tag, content, category, source, target) and six integer
 * counters, each read and written through its own getter and setter. A static table of eleven
 * strings is built once when the class loads, and toString places those entries between the field
 * values to form one line of text.
 */
package cn.jiguang.ald.db;

public final class DataRecord {
    /**
     * Filled only by the static initializer below; toString reads every index from 0 to 10, so the
     * table must keep exactly eleven entries in this order.
     */
    private static final String[] strings;

    // Strings are kept XOR-encoded and decoded once when the class loads.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        // Position i of the table always holds the decoded form of encoded entry i, so the index
        // order here is the order toString relies on.
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    /**
     * Each char is XORed with a key picked by its position modulo 5 from five fixed keys, cycling;
     * for example position 7 gives 7 % 5 = 2 and uses the third key, position 10 wraps back to the
     * first. The result is interned, so equal decoded texts share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Text fields start empty and counters start at zero, so a record with no setters called
     * prints empty text and zeros; a setter may still store null, which StringBuilder appends as
     * the word null.
     */
    private String tag = "";
    private String content = "";
    private String category = "";
    private String source = "";
    private String target = "";
    /**
     * Counters are plain ints with no range check, so any value, including a negative one, is
     * stored as given.
     */
    private int count = 0;
    private int successCount = 0;
    private int failCount = 0;
    private int retryCount = 0;
    private int sendCount = 0;
    private int errorCount = 0;

    public final String getTag() {
        return this.tag;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getTarget() {
        return this.target;
    }

    public final void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public final int getSuccessCount() {
        return this.successCount;
    }

    public final int getFailCount() {
        return this.failCount;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final int getSendCount() {
        return this.sendCount;
    }

    public final int getErrorCount() {
        return this.errorCount;
    }

    @Override
    public final String toString() {
        // Table entry 6 is the prefix, then table entries and fields alternate in field
        // declaration order; the table indices used are 6, 4, 7, 0, 10, 2, 5, 9, 8, 3, 1, so
        // changing the table's order means changing every index here.
        StringBuilder sBuilder = new StringBuilder(strings[6]);
        sBuilder.append(this.tag).append(strings[4]).append(this.content).append(strings[7]).append(this.category).append(strings[0]).append(this.source).append(strings[10]).append(this.target);
        sBuilder.append(strings[2]).append(this.count).append(strings[5]).append(this.successCount).append(strings[9]).append(this.failCount).append(strings[8]);
        sBuilder.append(this.retryCount).append(strings[3]).append(this.sendCount).append(strings[1]);
        sBuilder.append(this.errorCount).append("");
        return sBuilder.toString();
    }
}
