/*
 * OkHttp interceptor that copies each outgoing request and appends fixed headers: device type, app
 * version name, a token taken from the device key, user id, Android id and app id. It logs the
 * resulting headers with the token removed, then passes the new request down the chain.
 */
package cn.welbenix.video.net;

import android.util.Log;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.StringUtils;

import com.teltavo.login.util.VersionUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc  : 添加返回请求头数据类
 */
public class CommonHeadersInterceptor implements Interceptor {

    /**
     * Entries come from Builder.addHeader; a later value for the same name replaces the earlier
     * one.
     */
    private Map<String, String> headerMap = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {

        String deviceKey = BaseConfig.getDeviceKey();
        // When StringUtils.isEmpty reports the device key empty, a fixed constant is sent instead,
        // so the token header is always present.
        if (StringUtils.isEmpty(deviceKey))
        {
            deviceKey = "YOUR_DEFAULT_TOKEN";
        }
        // addHeader appends rather than replaces, so if the incoming request already carries one
        // of these names, both values are sent.
        Request.Builder builder = chain.request()
                .newBuilder()
                .addHeader("deviceType", "a")
                .addHeader("version", VersionUtils.getVersionName(BaseConfig.getAppContext()))
                .addHeader("token", deviceKey)
                .addHeader("userId", String.valueOf(BaseConfig.getUserId()))
                .addHeader("identifier", BaseConfig.getAndroidId(BaseConfig.getAppContext()) + "")
                .addHeader("appId", BaseConfig.getAppId());

        Request request = builder.build();
        // token 不写入日志
        Log.i("OkHttp", "intercept: " + request.headers().newBuilder().removeAll("token").build().toString());
        return chain.proceed(request);
    }

    public static class Builder {
        private CommonHeadersInterceptor interceptor;

        public Builder() {
            this.interceptor = new CommonHeadersInterceptor();
        }

        /**
         * Returns this so calls can be chained; each value goes into the wrapped interceptor's
         * map.
         */
        public Builder addHeader(String name, String value) {
            interceptor.headerMap.put(name, value);
            return this;
        }
    }
}
