/*
 * Mutable holder of two int values, myNum and status, exposed through plain getters and setters;
 * each reads 0 until set.
 */
package cn.welbenix.video.model.campaign;

public class CampaignShareSuccessModel {

    private int myNum;
    private int status;

    /**
     * 分享后我的砸蛋次数
     * @return
     */
    public int getMyNum() {
        return myNum;
    }

    public void setMyNum(int myNum) {
        this.myNum = myNum;
    }

    /**
     * 状态
     * @return
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
