/*
 * Declares the Retrofit endpoints of the login service: password and third-party login, sending
 * and checking verification codes, verification-code login or registration, changing and resetting
 * the password, and binding a phone. Every call POSTs a fastjson JSONObject body and returns an
 * RxJava Observable of BaseModel, typed LoginModel for the calls that return user login data and
 * Object for the rest.
 */
package com.teltavo.login.api;

import cn.welbenix.base.app.BaseModel;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.login.model.LoginModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {

    //注册登录接口 /bubble-user/app/unified/thirdLogin
    @POST("bubble-user/app/unified/thirdLogin")
    Observable<BaseModel<LoginModel>> thirdLogin(@Body JSONObject requestParams);

    //登录接口 /bubble-user/app/unified/login
    @POST("bubble-user/app/unified/login")
    Observable<BaseModel<LoginModel>> login(@Body JSONObject requestParams);

    //修改密码 /bubble-user/app/unified/updatePassword
    @POST("bubble-user/app/unified/updatePassword")
    Observable<BaseModel<Object>> updatePassword(@Body JSONObject requestParams);

    /**
     * 忘记密码
     * POST  /bubble-user/app/unified/forgetPassword
     */
    @POST("bubble-user/app/unified/forgetPassword")
    Observable<BaseModel<Object>> forgetPassword(@Body JSONObject requestParams);

    /**
     * 核对验证码
     * POST /bubble-common/app/unified/verifyVerficationCode
     * api:bubble-common
     */
    @POST("bubble-common/app/unified/verifyVerficationCode")
    Observable<BaseModel<Object>> verifyVerificationCode(@Body JSONObject requestParams);

    /**
     * 发送验证码
     * POST/bubble-common/app/unified/sendVerficationCode
     * api: bubble-common
     */
    @POST("bubble-common/app/unified/sendVerficationCode")
    Observable<BaseModel<Object>> sendVerificationCode(@Body JSONObject requestParams);

    /**
     * 验证码登录/注册
     * POST /bubble-user/app/unified/verificationCodeLoginRegistration
     * api: bubble-user
     */
    @POST("bubble-user/app/unified/verificationCodeLoginRegistration")
    Observable<BaseModel<LoginModel>> verificationCodeLoginRegistration(@Body JSONObject requestParams);

    /**
     * 绑定手机号
     * POST 	/bubble-user/app/unified/bindPhone
     * api: bubble-user
     */
    @POST("bubble-user/app/unified/bindPhone")
    Observable<BaseModel<LoginModel>> bindPhone(@Body JSONObject requestParams);



}
