/*
 * Keeps the process-wide login state and the login screens' appearance settings in one lazily
 * created singleton, and runs the login sequence. Callers set the context and base URL through
 * init, then a LoginModel, optional extra params and a LoginSuccessCallback. login() then saves
 * the user's token, phone and id into BaseConfig and LoginConfig and signs in to the chat service
 * through JMessageClientHelper. Only when that sign-in answers 0 does it post the phone, user id
 * and an extra-params JSON to ThirdHttp.login, whose result goes to the callback; chat sign-in
 * failures only show a toast. Most other fields are colours, icons, offsets and texts held for the
 * screens.
 */
package com.teltavo.login;

import android.app.Application;
import android.content.Context;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.Md5Util;
import cn.welbenix.base.view.ZenretecToast;
import cn.jpush.im.android.api.JMessageClient;

import com.google.gson.JsonObject;
import com.teltavo.login.config.LoginConfig;
import com.teltavo.login.model.LoginModel;
import com.teltavo.login.netWork.ThirdHttp;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.helper.JMessageClientHelper;

public class LoginManager {


    private static final String TAG = "LoginManager";
    /**
     * Application context from init(); both toasts in login() use it, so init() or setContext()
     * must run before login().
     */
    private Context context;
    private int pageBackground;

    /**
     * Read by both isLoginRunning() and isLoginInProgress(); only setLoginInProgress() changes it,
     * and login() leaves it as it is.
     */
    private boolean loginInProgress = false;

    private String serviceAgreementTitle;

    private String serviceAgreementUrl;

    private String privacyAgreementTitle;

    private String privacyAgreementUrl;

    private long lastLoginTime;

    private String thirdPartyOpenId;

    private int thirdPartyLoginType;

    /**
     * Current user's data. login() returns at once when this is null, and the chat callback
     * re-reads it through getLoginModel() when it fires, so replacing the model before then
     * changes what ThirdHttp.login receives.
     */
    private LoginModel loginModel;

    private int toastOffsetX;

    private int toastOffsetY;

    private int buttonBackground;

    private int errorToastOffsetY;

    private int qqIcon;

    private int sinaIcon;

    private int wechatIcon;

    private int toastIconSize;

    private int buttonTextColor;

    private int toastTextColor;

    private int errorToastOffsetX;

    // 登录服务的根地址（Retrofit 的 baseUrl）
    private String loginBaseUrl;

    // 登录成功回调接口
    private LoginSuccessCallback loginCallback;

    // 自定义扩展参数，登录时作为userInfo上传
    private Map<String, String> extraParams;

    // 是否使用测试账号
    private boolean useTestAccount = false;

    /**
     * Resource ids and colour ints for the login screens; this class only stores and returns them.
     */
    private int codeBackground;

    private int backViewIcon;

    private int backIcon;

    private int titleTextColor;

    private int descriptionTextColor;

    private int linkTextColor;

    private int inputTextColor;

    private int hintTextColor;

    /**
     * Returns the one instance held by SingletonHolder; the JVM creates it on the first call, and
     * class initialisation makes that creation thread-safe.
     */
    public static LoginManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static LoginManager instance = new LoginManager();
    }

    /**
     * Stores application.getApplicationContext(); setContext() can replace it later, and login()
     * uses whichever context is current when a toast is shown.
     */
    public void init(Application application) {
        context = application.getApplicationContext();
    }

    public boolean isLoginRunning() {
        return loginInProgress;
    }

    /**
     * Runs the login in two steps: chat-service sign-in first, then the server login through
     * ThirdHttp only when the chat service answers 0. Nothing happens, and no callback fires,
     * without a LoginModel.
     */
    public void login() {
        LoginModel loginModel = getLoginModel();
        if (loginModel == null) {
            return;
        }
        // Saving comes before any network call, so the token, phone and user id stay stored even
        // if sign-in fails; a user id of 0 is still passed to BaseConfig, but
        // LoginConfig.setUserId skips it.
        saveUserConfig();
        String loginMobile, loginPassword;
        // The test-account branch ignores the model's phone and password for the chat sign-in and
        // uses fixed credentials, with the password run through Md5Util.encryptWithSalt and
        // upper-cased.
        if (isUseTestAccount()) {
            loginMobile = "10000000000";
            loginPassword = Md5Util.encryptWithSalt("YOUR_TEST_PASSWORD").toUpperCase();
        } else {
            loginMobile = loginModel.getPhone();
            // The model's password is sent upper-cased with no other processing; a null password
            // makes toUpperCase() throw before any network call.
            loginPassword = loginModel.getPassword().toUpperCase();
        }
        JMessageClientHelper.login(loginMobile, loginPassword, new JMessageClientHelper.BasicCallback() {
            @Override
            public void onResult(int responseCode, String loginDesc) {
                // Code 0 is the only path that reaches ThirdHttp and the LoginSuccessCallback; the
                // other branches only show a toast.
                if (responseCode == 0) {
                    Map<String, String> userLoginInfo = new HashMap<>();
                    userLoginInfo.put("phone", getLoginModel().getPhone());
                    // Concatenating with an empty string turns the numeric user id into text, so
                    // 12345 becomes "12345".
                    userLoginInfo.put("beUserId", "" + getLoginModel().getUserId());
                    userLoginInfo.put("userInfo", buildUserInfoJson());
                    // The target URL comes from the model, not from loginBaseUrl, and the whole
                    // model is passed along with the parameter map.
                    ThirdHttp.login(getLoginModel().getUrl(), userLoginInfo, getLoginModel(), new ThirdHttp.LoginSuccessListener() {
                        @Override
                        public void onSuccess(String loginResponse) {
                            // With no callback set, both the success response and the error are
                            // dropped without notice.
                            if (getLoginCallback() != null) {
                                getLoginCallback().onSuccess(loginResponse);
                            }
                        }
                        @Override
                        public void onFailure(String loginError) {
                            if (getLoginCallback() != null) {
                                getLoginCallback().onError(loginError);
                            }
                        }
                    });
                } else if (responseCode == 801006) {
                    ZenretecToast.show(context, "您的账号已被封禁", LoginManager.getInstance().getToastOffsetX(),
                            LoginManager.getInstance().getToastOffsetY(), 0);
                } else {
                    ZenretecToast.show(context, responseCode +":登录失败，请稍后重试", LoginManager.getInstance().getToastOffsetX(),
                            LoginManager.getInstance().getToastOffsetY(), 0);
                }
            }

        });
    }

    /**
     * Builds the userInfo value by copying each non-null entry of extraParams into a Gson
     * JsonObject. A null map, an empty one or one holding only null values gives "{}"; {a=1,
     * b=null} becomes {"a":"1"}.
     */
    private String buildUserInfoJson() {
        JsonObject jsonObject = new JsonObject();
        if (getExtraParams() != null) {
            for (String key : getExtraParams().keySet()) {
                if (getExtraParams().get(key) != null) {
                    jsonObject.addProperty(key, getExtraParams().get(key));
                }
            }
        }
        return jsonObject.toString();
    }

    /**
     * Writes the model's token as the device key, plus its phone and user id, into BaseConfig, and
     * the id again into LoginConfig's persisted store; it needs a non-null model, which login()
     * checks first.
     */
    private void saveUserConfig() {
        BaseConfig.setDeviceKey(getLoginModel().getToken());
        BaseConfig.setPhone(getLoginModel().getPhone());
        BaseConfig.setLoginUserId(getLoginModel().getUserId());
        LoginConfig.getInstance().setUserId(getLoginModel().getUserId());
    }

    /**
     * Signs out of the chat service only; the model, the saved config values and the flags in this
     * singleton stay as they are.
     */
    public void logout() {
        JMessageClient.logout();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPageBackground() {
        return pageBackground;
    }

    public void setPageBackground(int pageBackground) {
        this.pageBackground = pageBackground;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }

    /**
     * The agreement titles and URLs are used by the login and bind-phone scenes; login() never
     * reads them.
     */
    public String getServiceAgreementTitle() {
        return serviceAgreementTitle;
    }

    public void setServiceAgreementTitle(String serviceAgreementTitle) {
        this.serviceAgreementTitle = serviceAgreementTitle;
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    public void setServiceAgreementUrl(String serviceAgreementUrl) {
        this.serviceAgreementUrl = serviceAgreementUrl;
    }

    public String getPrivacyAgreementTitle() {
        return privacyAgreementTitle;
    }

    public void setPrivacyAgreementTitle(String privacyAgreementTitle) {
        this.privacyAgreementTitle = privacyAgreementTitle;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getThirdPartyOpenId() {
        return thirdPartyOpenId;
    }

    public void setThirdPartyOpenId(String thirdPartyOpenId) {
        this.thirdPartyOpenId = thirdPartyOpenId;
    }

    public int getThirdPartyLoginType() {
        return thirdPartyLoginType;
    }

    public void setThirdPartyLoginType(int thirdPartyLoginType) {
        this.thirdPartyLoginType = thirdPartyLoginType;
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
    }

    public int getButtonBackground() {
        return buttonBackground;
    }

    public void setButtonBackground(int buttonBackground) {
        this.buttonBackground = buttonBackground;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * login() reads only toastOffsetX and toastOffsetY; the other toast settings are stored but
     * not passed to ZenretecToast here.
     */
    public int getToastOffsetX() {
        return toastOffsetX;
    }

    public void setToastOffsetX(int toastOffsetX) {
        this.toastOffsetX = toastOffsetX;
    }

    public int getToastOffsetY() {
        return toastOffsetY;
    }

    public void setToastOffsetY(int toastOffsetY) {
        this.toastOffsetY = toastOffsetY;
    }

    public int getErrorToastOffsetX() {
        return errorToastOffsetX;
    }

    public void setErrorToastOffsetX(int errorToastOffsetX) {
        this.errorToastOffsetX = errorToastOffsetX;
    }

    public int getErrorToastOffsetY() {
        return errorToastOffsetY;
    }

    public void setErrorToastOffsetY(int errorToastOffsetY) {
        this.errorToastOffsetY = errorToastOffsetY;
    }

    public String getLoginBaseUrl() {
        return loginBaseUrl;
    }

    public void setLoginBaseUrl(String loginBaseUrl) {
        this.loginBaseUrl = loginBaseUrl;
    }

    public LoginSuccessCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(LoginSuccessCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Keeps the caller's map by reference; buildUserInfoJson() reads it only once the chat sign-in
     * succeeds, so changes made before then are included.
     */
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public boolean isUseTestAccount() {
        return useTestAccount;
    }

    /**
     * When true, login() uses the fixed credentials only for the chat sign-in; the saved config
     * and the ThirdHttp call still use the model's phone, id and URL.
     */
    public void setUseTestAccount(boolean useTestAccount) {
        this.useTestAccount = useTestAccount;
    }

    public int getCodeBackground() {
        return codeBackground;
    }

    public void setCodeBackground(int codeBackground) {
        this.codeBackground = codeBackground;
    }

    public int getBackViewIcon() {
        return backViewIcon;
    }

    public void setBackViewIcon(int backViewIcon) {
        this.backViewIcon = backViewIcon;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public void setBackIcon(int backIcon) {
        this.backIcon = backIcon;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getDescriptionTextColor() {
        return descriptionTextColor;
    }

    public void setDescriptionTextColor(int descriptionTextColor) {
        this.descriptionTextColor = descriptionTextColor;
    }

    public int getLinkTextColor() {
        return linkTextColor;
    }

    public void setLinkTextColor(int linkTextColor) {
        this.linkTextColor = linkTextColor;
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    public void setInputTextColor(int inputTextColor) {
        this.inputTextColor = inputTextColor;
    }

    public int getHintTextColor() {
        return hintTextColor;
    }

    public void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    public int getQqIcon() {
        return qqIcon;
    }

    public void setQqIcon(int qqIcon) {
        this.qqIcon = qqIcon;
    }

    public int getSinaIcon() {
        return sinaIcon;
    }

    public void setSinaIcon(int sinaIcon) {
        this.sinaIcon = sinaIcon;
    }

    public int getWechatIcon() {
        return wechatIcon;
    }

    public void setWechatIcon(int wechatIcon) {
        this.wechatIcon = wechatIcon;
    }

    public int getToastIconSize() {
        return toastIconSize;
    }

    public void setToastIconSize(int toastIconSize) {
        this.toastIconSize = toastIconSize;
    }

    public int getToastTextColor() {
        return toastTextColor;
    }

    public void setToastTextColor(int toastTextColor) {
        this.toastTextColor = toastTextColor;
    }
}
