/*
 * Plain holder for one bill entry with getters and setters. amount and createTime are strings, so
 * this class does no number or date parsing or formatting.
 */
package cn.welbenix.base.model;

/**
 * 账单记录
 */
public class BillModel {

    private long id;
    private String title;
    private String amount;
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
