/*
 * Signs each request from its JSON body. The body's non-null fields are turned into strings and
 * joined by the current userId and appId. ThirdHttp.generateSign turns that map into the sign
 * header, and the body itself is forwarded unchanged.
 */
package com.teltavo.login.netWork;

import cn.welbenix.base.config.BaseConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 请求体签名：JSON 请求体的字段加上 userId、appId，按 ThirdHttp 的规则算出 sign 请求头
 */
public class BodySignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> signMap = new HashMap<>();
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            JSONObject body = JSON.parseObject(buffer.readUtf8());
            if (body != null) {
                for (Map.Entry<String, Object> entry : body.entrySet()) {
                    if (entry.getValue() != null) {
                        signMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
        }
        // Put after the body fields, so a body key named userId or appId is overwritten; e.g.
        // {"a":1,"b":null} signs a="1" plus these two, and when the body parses to null only these
        // two are signed.
        signMap.put("userId", BaseConfig.getUserId() + "");
        signMap.put("appId", "" + BaseConfig.getAppId());
        return chain.proceed(request.newBuilder().header("sign", ThirdHttp.generateSign(signMap)).build());
    }
}
