/*
 * Logs the method, URL, status and round-trip time of each request, and passes the response
 * through untouched.
 */
package cn.welbenix.base.network.interceptor;

import cn.welbenix.base.utils.L;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc  : 记录每个请求的状态码和耗时，HTTP 状态不是 2xx 时记为错误
 */
public class ResponseInterceptor implements Interceptor {

    private static final String TAG = "ResponseInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Timing wraps chain.proceed, so it includes later interceptors and the network exchange;
        // for example, start 1000 and end 1250 log (250ms).
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long cost = System.currentTimeMillis() - start;
        String line = request.method() + " " + request.url() + " -> " + response.code() + " (" + cost + "ms)";
        if (response.isSuccessful()) {
            L.log(TAG, line);
        } else {
            // L.error ignores L.isDebug, so non-2xx lines are logged even with debug output off.
            L.error(TAG, line);
        }
        return response;
    }
}
