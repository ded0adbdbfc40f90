/*
 * Posts a third-party login request with plain OkHttp, outside the shared Retrofit client, and
 * reports the outcome through a listener. Non-null entries of the caller's map become the JSON
 * body. Together with the current user and app IDs, those entries are also the input to
 * generateSign, whose result goes into the sign header. The reply is parsed as a BaseModel, and
 * its code decides between the listener's success and failure callbacks.
 */
package com.teltavo.login.netWork;

import android.util.Log;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.Md5Util;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.teltavo.login.LoginManager;
import com.teltavo.login.model.LoginModel;
import com.teltavo.login.util.VersionUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ThirdHttp {


    /**
     * Builds a new client on every call with only a logging interceptor, so HttpClient's header,
     * sign and response interceptors do not apply here.
     */
    public static void login(String url, Map<String, String> map, LoginModel loginModel, LoginSuccessListener listener) {

        // 创建OkHttpClient对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //设置拦截器的级别
        if (L.isDebug) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        //设置 Debug Log 模式
        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = builder.build();

        HashMap<String, String> signMap = new HashMap<>();
        JsonObject gsonObject = new JsonObject(); //通过gson方式构造json数据

        if (map != null) {
            for (String key : map.keySet()) {
                // Null values are skipped in both the body and the sign input, which also keeps
                // generateSign from calling toString on a null value.
                if (map.get(key) != null) {
                    gsonObject.addProperty(key, map.get(key));
                    signMap.put(key, map.get(key));
                }
            }
        }

        // These two entries go into the sign input only, not the body, and they replace any userId
        // or appId the caller passed.
        signMap.put("userId", BaseConfig.getUserId() + "");
        signMap.put("appId", BaseConfig.getAppId());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gsonObject.toString());

        // The three user-ID headers take their value from loginModel, while the signed userId
        // comes from BaseConfig.
        final Request request = new Request.Builder().url(url).post(requestBody)
                .addHeader("userId", "" + loginModel.getUserId())
                .addHeader("maoPaoUserId", "" + loginModel.getUserId())
                .addHeader("ybUserId", "" + loginModel.getUserId())
                .addHeader("netType", "a")
                .addHeader("appVersion", VersionUtils.getVersionName(LoginManager.getInstance().getContext()))
                .addHeader("token", BaseConfig.getDeviceKey())
                .addHeader("tokenKey", BaseConfig.getCityCode())
                .addHeader("downChannel", BaseConfig.getUserToken())
                .addHeader("equipNum", BaseConfig.getCityName())
                .addHeader("idfa", "" + BaseConfig.getAndroidId(LoginManager.getInstance().getContext()))
                .addHeader("identifier", "" + BaseConfig.getAndroidId(LoginManager.getInstance().getContext()))
                .addHeader("anonymousId", "")
                .addHeader("appId", BaseConfig.getAppId())
                .addHeader("sign", generateSign(signMap))
                .build();
        //new call
        Call call = client.newCall(request);

        // The request runs asynchronously, and both callbacks arrive on an OkHttp worker thread
        // rather than the Android main thread, so listeners that touch views must switch threads
        // themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ThirdHttp", "onFailure");
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("ThirdHttp", "onResponse");
                // If parsing yields null, or no listener was given, the response ends without any
                // callback.
                BaseModel baseModel = JSON.parseObject(response.body().string(), BaseModel.class);
                Log.d("ThirdHttp", baseModel == null ? "null" : String.valueOf(baseModel.getData()));
                if (baseModel != null && listener != null) {
                    // Code 1000 (SUCCESS_CODE) delivers the data as a string to onSuccess; any other
                    // code delivers the server message to onFailure.
                    if (baseModel.getCode() != HttpConstant.SUCCESS_CODE) {
                        listener.onFailure(baseModel.getMsg());
                    } else {
                        listener.onSuccess(baseModel.getData().toString());
                    }
                }
            }
        });

    }


    /**
     * Sorts the keys, joins them as key=value pairs separated by '&', URL-encodes the whole string
     * as UTF-8 and hashes it with Md5Util.encryptWithSalt. For example, {b=2, a=1} becomes
     * a=1&b=2, then a%3D1%26b%3D2 before hashing. Returns an empty string if the encoding fails.
     */
    static String generateSign(Map<String, String> params) {
        Set<String> keySet = params.keySet();
        List<String> paramsList = new ArrayList<>(keySet);
        Collections.sort(paramsList);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < paramsList.size(); i++) {
            // Only pairs after the first are preceded by '&', so the string has no leading
            // separator.
            if (i > 0) {
                stringBuilder.append('&');
                stringBuilder.append(paramsList.get(i));
                stringBuilder.append('=');
            } else {
                stringBuilder.append(paramsList.get(i));
                stringBuilder.append('=');
            }
            stringBuilder.append(params.get(paramsList.get(i)).toString());
        }

        try {
            String encode = URLEncoder.encode(stringBuilder.toString(), StandardCharsets.UTF_8.displayName());
            return Md5Util.encryptWithSalt(encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    public interface LoginSuccessListener {
        void onSuccess(String data);

        void onFailure(String msg);
    }

}
