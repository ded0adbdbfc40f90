/*
 * Bill record with getters and setters. Its equality, hash code and string form use only billId,
 * billType and billSum, so two bills that differ only in status, state, type, fees or flags
 * compare equal and collide in hash-based sets and maps.
 */
package cn.welbenix.base.model;

public class UserBillModel {


    private long billId;//账单id
    private String billType;//账单类型
    private String billSum;//金额
    private String createTime;
    private int status;
    private int isFreeze;
    private boolean isLiveBill;
    private int type;
    private int hasDetails;//是否有详细记录
    private String count;
    private String serviceFee;//手续费
    private int state;


    public int getHasDetails() {
        return hasDetails;
    }

    public void setHasDetails(int hasDetails) {
        this.hasDetails = hasDetails;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLiveBill() {
        return isLiveBill;
    }

    public void setLiveBill(boolean liveBill) {
        isLiveBill = liveBill;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * Leaves every field at its default: 0, false or null.
     */
    public UserBillModel() {

    }

    /**
     * Sets the three fields used by equals and hashCode, plus createTime. All other fields stay at
     * their defaults.
     */
    public UserBillModel(long billId, String billType, String billSum,String createTime) {
        this.billId = billId;
        this.billType = billType;
        this.billSum = billSum;
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsFreeze() {
        return isFreeze;
    }

    public void setIsFreeze(int isFreeze) {
        this.isFreeze = isFreeze;
    }

    public long getBillId() {
        return billId;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillSum() {
        return billSum;
    }

    public void setBillSum(String billSum) {
        this.billSum = billSum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared rather than using instanceof, so a subclass instance never equals
        // a plain UserBillModel.
        if (o == null || getClass() != o.getClass()) return false;

        UserBillModel that = (UserBillModel) o;

        if (billId != that.billId) return false;
        // A null billType equals only another null; the same rule applies to billSum on the next
        // line.
        if (billType != null ? !billType.equals(that.billType) : that.billType != null)
            return false;
        return billSum != null ? billSum.equals(that.billSum) : that.billSum == null;
    }

    @Override
    public int hashCode() {
        // XOR with the shifted value folds the high 32 bits into the low ones. For example, 1L<<32
        // gives 1. With billId 5 and both strings null, the result goes 5, then 155, then 4805.
        int result = (int) (billId ^ (billId >>> 32));
        result = 31 * result + (billType != null ? billType.hashCode() : 0);
        result = 31 * result + (billSum != null ? billSum.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the three fields used for equality.
        return "UserBillModel{" +
                "billId=" + billId +
                ", billType='" + billType + '\'' +
                ", billSum='" + billSum + '\'' +
                '}';
    }
}
