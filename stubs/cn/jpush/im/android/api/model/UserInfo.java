/*
 * Stand-in for JMessage's UserInfo (cn.jpush.im.android.api.model.UserInfo); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

/** A user of the store: user name (the app's phone number), app key, nickname, avatar file path. */
public class UserInfo {

    public static final int ERROR_NO_AVATAR = 871311;

    private final String userName;
    private final String appKey;
    private String nickname;
    private String avatar;

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Nickname when there is one, else the user name. */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        Bitmap bitmap = TextUtils.isEmpty(avatar) ? null : BitmapFactory.decodeFile(avatar);
        if (bitmap != null) {
            callback.gotResult(0, "Success", bitmap);
        } else {
            callback.gotResult(ERROR_NO_AVATAR, "no avatar", null);
        }
    }
}
