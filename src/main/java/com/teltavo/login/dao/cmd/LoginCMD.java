/*
 * Wraps each login-related server call in a static method. Each one builds a fastjson request body
 * from its arguments, gets the LoginApi service from HttpClient and subscribes the caller's
 * observer. Every chain subscribes on Schedulers.io() and observes on
 * AndroidSchedulers.mainThread(), so the request runs off the UI thread while the observer's
 * callbacks arrive on the main thread. No state is kept between calls. No method returns the
 * subscription, so any cancelling has to go through the observer that was passed in.
 */
package com.teltavo.login.dao.cmd;

import cn.welbenix.base.app.observer.BaseObserver;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.login.api.LoginApi;
import com.teltavo.login.model.LoginModel;
import com.teltavo.login.netWork.HttpClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginCMD {

    /**
     * The body is {"phone": phone}. The observer is typed BaseObserver<Object>, unlike the login
     * methods below, which deliver a LoginModel.
     */
    public static void sendVCode(String phone, BaseObserver<Object> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        HttpClient.getService(LoginApi.class)
                .sendVerificationCode(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends the phone and the code the user typed in one body, keyed "phone" and "vcode".
     */
    public static void verifyVCode(String phone, String vcode, BaseObserver<Object> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("vcode", vcode);
        HttpClient.getService(LoginApi.class)
                .verifyVerificationCode(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Puts the three values into one body, keyed "phone", "password" and "vcode", and sends them
     * in a single request.
     */
    public static void registerAccount(String phone, String pwd, String vCode, BaseObserver<Object> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("password", pwd);
        jsonObject.put("vcode", vCode);
        HttpClient.getService(LoginApi.class)
                .forgetPassword(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Only password and vcode go into the body; no phone key is sent.
     */
    public static void resetPassword(String pwd, String vCode, BaseObserver<Object> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("password", pwd);
        jsonObject.put("vcode", vCode);
        HttpClient.getService(LoginApi.class)
                .updatePassword(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * thirdType is put as an int, so it is serialised as a JSON number. For example, thirdType 2
     * gives "thirdType":2, not "2". The observer receives a LoginModel.
     */
    public static void bindThirdPartyPhone(String openId, String phone, int thirdType, String vCode, BaseObserver<LoginModel> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("openId", openId);
        jsonObject.put("phone", phone);
        jsonObject.put("thirdType", thirdType);
        jsonObject.put("vcode", vCode);
        HttpClient.getService(LoginApi.class)
                .bindPhone(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Logs in with only openId and thirdType; the result reaches the observer as a LoginModel.
     */
    public static void loginByThirdParty(String openId, int thirdType, BaseObserver<LoginModel> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("openId", openId);
        jsonObject.put("thirdType", thirdType);
        HttpClient.getService(LoginApi.class)
                .thirdLogin(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The body carries the phone and password keys; the reply is a LoginModel.
     */
    public static void loginByPassword(String phone, String pwd, BaseObserver<LoginModel> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("password", pwd);
        HttpClient.getService(LoginApi.class)
                .login(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Uses the same phone and vcode keys as verifyVCode, but the observer receives a LoginModel.
     */
    public static void loginByVCode(String phone, String vcode, BaseObserver<LoginModel> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("vcode", vcode);
        HttpClient.getService(LoginApi.class)
                .verificationCodeLoginRegistration(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
