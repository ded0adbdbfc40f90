/*
 * Maps any Throwable from a request to an ApiException by testing its type in a fixed order, then
 * choosing a code and a user-facing message. HTTP errors keep their status code. Local failures
 * get negative codes, so they never collide with HTTP statuses, which are positive.
 */
package cn.welbenix.base.network.exception;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求过程中的异常归成 ApiException，code 为 HTTP 状态码或下面的本地错误码
 */
public class ApiExceptionUtil {

    /**
     * Negative codes mark failures that happened before or outside a valid HTTP response.
     */
    public static final int UNKNOWN = -1;
    public static final int NETWORK_ERROR = -2;
    public static final int TIMEOUT = -3;
    public static final int PARSE_ERROR = -4;

    public static ApiException handleException(Throwable e) {
        // An ApiException is returned unchanged, so a server code and message survive a second
        // pass through this method.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            return new ApiException(((HttpException) e).code(), "网络错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(TIMEOUT, "网络连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        if (e instanceof JSONException || e instanceof NullPointerException) {
            // 返回体不是 JSON 时转换器抛出 JSONException；
            // 返回体为空时转换器给出 null，RxJava 以 NullPointerException 报出
            return new ApiException(PARSE_ERROR, "数据解析错误");
        }
        // Anything else keeps its own message, or a fixed text when that message is null.
        return new ApiException(UNKNOWN, e.getMessage() == null ? "未知错误" : e.getMessage());
    }
}
