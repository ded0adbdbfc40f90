/*
 * Groups four lists of MyPropBean, one per field. Each bean carries a long id, an int type, a
 * name, a photo URL, a timeLeft string and int flags.
 */
package cn.welbenix.base.model;

import java.util.List;

public class MyPropModel {
    public List<MyPropBean> carList;
    public List<MyPropBean> LiangList;
    public List<MyPropBean> skinList;
    public List<MyPropBean> privilegeList;

    public static class MyPropBean{

        public long propId;
        public int type;
        public String name;
        public String photoUrl;
        public int isEnable;
        public int isExpired;
        public String timeLeft;
        public int isFreeze;
    }
}
