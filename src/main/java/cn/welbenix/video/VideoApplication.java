package cn.welbenix.video;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import cn.welbenix.base.app.LogoutManager;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.OtherInitModel;
import cn.welbenix.base.network.HttpConstant;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.other.CommonApplicationUtils;
import cn.welbenix.video.app.receiver.ConnectReceiver;
import cn.welbenix.video.manager.VideoBusinessSharePreferenceManager;
import cn.welbenix.video.manager.VideoLoginManager;
import cn.welbenix.video.model.homepage.UserInfoModel;
import cn.welbenix.video.utils.LogoutUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSON;
import com.teltavo.login.LoginAppUtil;
import com.teltavo.login.LoginManager;
import com.teltavo.login.LoginSuccessCallback;
import com.umeng.commonsdk.UMConfigure;

/**
 * 应用入口：上下文、登录模块、本地存储和第三方SDK的初始化
 */
public class VideoApplication extends Application {

    private static final String TAG = "VideoApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        BaseConfig.setAppContext(this);

        // 登录模块，服务地址取自 video.server.url 设置
        LoginAppUtil.init(this, HttpConstant.SERVER_URL);
        // 登录、绑定手机页的协议链接：用户服务协议和隐私协议的标题和地址
        LoginManager.getInstance().setServiceAgreementTitle("用户服务协议");
        LoginManager.getInstance().setServiceAgreementUrl(HttpConstant.SERVICE_AGREEMENT_URL);
        LoginManager.getInstance().setPrivacyAgreementTitle("用户隐私协议");
        LoginManager.getInstance().setPrivacyAgreementUrl(HttpConstant.PRIVACY_AGREEMENT_URL);
        LoginManager.getInstance().setLoginCallback(new LoginSuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // 登录通知返回的用户信息写入本地并同步到BaseConfig
                UserInfoModel userInfo = JSON.parseObject(response, UserInfoModel.class);
                if (userInfo != null) {
                    VideoLoginManager.getInstance().login(userInfo);
                    // 回到首页（singleTask），其上的登录页随之关闭
                    Navigation.replaceWithVideoMain();
                }
            }

            @Override
            public void onError(String error) {
                L.error(TAG, "login: " + error);
            }
        });

        // 基础层在登录过期或需要登录时发出的登出广播，交给应用的登出流程
        LogoutManager.getInstance().setCallback(new LogoutManager.LogoutCallBack() {
            @Override
            public void onLogout() {
                LogoutUtils.logout();
            }
        });

        VideoBusinessSharePreferenceManager.init(this, VideoBusinessSharePreferenceManager.SP_NAME);

        // 网络状态：清单里的接收器收不到网络变化广播，在代码里注册（注册时即收到当前的网络状态）
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(new ConnectReceiver(), networkFilter);

        // 神策统计
        CommonApplicationUtils.init(this, new OtherInitModel());
        // 极光推送、IM
        JPushInterface.setDebugMode(L.isDebug);
        JPushInterface.init(this);
        JMessageClient.init(this, true);
        // 友盟统计、分享
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
