/*
 * OkHttp interceptor that copies each outgoing request and adds six headers. The values are read
 * from BaseConfig and AppUtils on every call, so each request carries the current login state.
 */
package cn.welbenix.base.network.interceptor;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc  : 添加公共请求头：设备类型、版本、token、用户 id、设备标识、应用 id
 */
public class CommonHeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a request that already sets one of these
        // names carries it twice.
        Request request = chain.request()
                .newBuilder()
                .addHeader("deviceType", "a")
                .addHeader("version", AppUtils.getVersionName())
                .addHeader("token", BaseConfig.getDeviceKey())
                .addHeader("userId", String.valueOf(BaseConfig.getUserId()))
                .addHeader("identifier", BaseConfig.getAndroidId(BaseConfig.getAppContext()) + "")
                .addHeader("appId", BaseConfig.getAppId())
                .build();
        // Only the request changes; the response is passed back untouched.
        return chain.proceed(request);
    }
}
