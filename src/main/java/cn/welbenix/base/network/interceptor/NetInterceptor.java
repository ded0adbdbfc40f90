/*
 * Checks connectivity before each request and, when offline, fails it at once without touching the
 * network.
 */
package cn.welbenix.base.network.interceptor;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.NetworkUtils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * desc  : 无网络时不发请求，直接以 ConnectException 失败（ApiExceptionUtil 归为网络错误）
 */
public class NetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtils.isConnected(BaseConfig.getAppContext())) {
            // ConnectException is an IOException, so OkHttp reports it to the caller as a failed
            // call.
            throw new ConnectException("网络不可用");
        }
        return chain.proceed(chain.request());
    }
}
