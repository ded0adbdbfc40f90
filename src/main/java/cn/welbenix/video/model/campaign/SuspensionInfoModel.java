/*
 * Holds five ints with plain getters and setters: seeNum, isEgg, and the flags isEffective,
 * isFinish and isOffline, each documented as 1 or 0. Nothing here enforces those ranges, and every
 * field reads 0 until its setter is called.
 */
package cn.welbenix.video.model.campaign;

/**
 * desc: 悬浮球信息
 */
public class SuspensionInfoModel {

    /**
     * 总播放时长
     */
    private int seeNum;

    /**
     * 砸蛋次数
     */
    private int isEgg;


    /**
     * 当前播放是否有效  1:有效  0:无效
     */
    private int isEffective;


    /**
     * 播放是否完成  1:完成播放   0:未完成
     */
    private int isFinish;

    /**
     * 离线砸蛋   1:离线砸蛋   0:非离线砸蛋
     */
    private int isOffline;



    public int getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(int seeNum) {
        this.seeNum = seeNum;
    }

    public int getIsEgg() {
        return isEgg;
    }

    public void setIsEgg(int isEgg) {
        this.isEgg = isEgg;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * The isEffective accessors come last even though the field is declared third; field order and
     * accessor order do not matter to the code.
     */
    public int getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }
}
