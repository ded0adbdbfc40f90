/*
 * Adds the same identifying headers to every login request, reading each value from BaseConfig at
 * call time so a changed value shows up on the next request.
 */
package com.teltavo.login.netWork;

import android.content.Context;

import cn.welbenix.base.config.BaseConfig;

import com.teltavo.login.util.VersionUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录接口公共请求头
 */
public class CommonHeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = BaseConfig.getAppContext();
        // header() replaces any existing header of the same name; "" + value turns a null into the
        // text "null" instead of throwing.
        Request request = chain.request().newBuilder()
                .header("netType", "a")
                .header("appVersion", VersionUtils.getVersionName(context))
                .header("token", "" + BaseConfig.getDeviceKey())
                .header("userId", String.valueOf(BaseConfig.getUserId()))
                .header("identifier", "" + BaseConfig.getAndroidId(context))
                .header("appId", "" + BaseConfig.getAppId())
                .build();
        return chain.proceed(request);
    }
}
