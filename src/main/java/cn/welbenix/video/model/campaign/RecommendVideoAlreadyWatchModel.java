/*
 * Mutable holder of five ints for a watched recommended video: an egg count, a total play count,
 * and three flags for finish, offline and validity documented as 0 or 1. The setters store any int
 * without range checks, so values other than 0 and 1 pass through unchanged.
 */
package cn.welbenix.video.model.campaign;

/**
 * Carries the same five fields as SuspensionInfoModel, but the code does not link the two types.
 */
public class RecommendVideoAlreadyWatchModel {

    /**
     * 砸蛋次数
     */
    private int isEgg;
    /**
     * 总的播放次数
     */
    private int seeNum;
    /**
     * 当前播放是否完成，  0->未完成,1->完成
     */
    private int isFinish;
    /**
     * 是否离线砸蛋，0->否,1->是
     */
    private int isOffline;
    /**
     * 播放是否有效，0->无效,1->有效
     */
    private int isEffective;

    public int getIsEgg() {
        return isEgg;
    }

    public void setIsEgg(int isEgg) {
        this.isEgg = isEgg;
    }

    public int getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(int seeNum) {
        this.seeNum = seeNum;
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

    public int getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }
}
