/*
 * Saves a logged-in user's session: login copies the current user id, the device key and the
 * model's nick, avatar and phone into SPUtil preferences, mirrors phone, avatar and nick into
 * BaseConfig, resumes JPush, binds the phone as the push alias, and then sets the login flag. The
 * single shared instance is built when getInstance first loads the holder class.
 */
package cn.welbenix.video.manager;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.video.model.homepage.UserInfoModel;
import cn.jpush.android.api.JPushInterface;

import com.welbenix.videoformation.utils.SPUtil;

public class VideoLoginManager {

    public static VideoLoginManager getInstance(){
        return SingletonHolder.instance;
    }

    public void login(UserInfoModel userModel){
        // The user id comes from BaseConfig, not from userModel.
        SPUtil.putLong("sp_video_user_id", BaseConfig.getUserId());
        SPUtil.put("sp_video_user_name", userModel.nick);
        SPUtil.put("sp_video_user_avatar", userModel.avatar);
        SPUtil.put("sp_video_user_phone", userModel.phone);
        SPUtil.put("sp_video_user_token", BaseConfig.getDeviceKey());

        // setPhone must run before setAlias below, because the alias is read back through
        // getPhone.
        BaseConfig.setPhone(userModel.phone);
        BaseConfig.setAvatar(userModel.avatar);
        BaseConfig.setNickName(userModel.nick);
        JPushInterface.resumePush(BaseConfig.getAppContext());
        JPushInterface.setAlias(BaseConfig.getAppContext(), 0, BaseConfig.getPhone());

        SPUtil.put("sp_video_user_login", true);
    }

    private static class SingletonHolder{
        private static VideoLoginManager instance = new VideoLoginManager();
    }
}
