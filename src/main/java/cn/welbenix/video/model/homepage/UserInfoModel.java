package cn.welbenix.video.model.homepage;

/**
 * Public fields with no getters; the int flags use 1 for yes and 0 for no, so an absent value
 * reads as no.
 */
public class UserInfoModel {

    /**
     *  是否当前用户(对方)关注了您 1是 0不是
     */
    public int isFans;

    /**
     *  我是否在黑名单中
     */
    public int isBlack;

    /**
     *  是否已关注 1是 0不是
     */
    public int isFocus;

    /**
     * Defaults to 0 when unset, like the other numeric fields.
     */
    public long labId;

    /**
     *  个人简介
     */
    public String signature;

    /**
     *  昵称
     */
    public String nick;

    /**
     *  注册手机号
     */
    public String phone;

    /**
     *  用户id
     */
    public long userId;

    /**
     *  用户类型
     */
    public String userType;

    /**
     *  头像
     */
    public String avatar;

    /**
     *  背景图
     */
    public String background;

    /**
     *  性别
     */
    public int sex;

    /**
     *  生日
     */
    public String birthday;

    /**
     *  粉丝数
     */
    public int fansNum;

    /**
     * 关注数
     */
    public int focusNum;

    /**
     * 年龄
     */
    public int age;
}
