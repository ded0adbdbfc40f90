/*
 * Wraps one recommend response: the list of Video items and an int isIndulge switch. The setter
 * stores the list reference and the getter returns that same reference, so changes made through
 * either side show in both.
 */
package cn.welbenix.video.model.recommend;

import java.util.ArrayList;

/**
 * desc :  视频
 */
public class RecommendRootModel {

    /**
     * 播放数据
     */
    private ArrayList<Video> commendVideoVoList;
    /**
     * 是否打开视频节制的开关
     */
    private int isIndulge;

    public ArrayList<Video> getCommendVideoVoList() {
        return commendVideoVoList;
    }

    public void setCommendVideoVoList(ArrayList<Video> commendVideoVoList) {
        this.commendVideoVoList = commendVideoVoList;
    }

    public int getIsIndulge() {
        return isIndulge;
    }

    public void setIsIndulge(int isIndulge) {
        this.isIndulge = isIndulge;
    }

}
