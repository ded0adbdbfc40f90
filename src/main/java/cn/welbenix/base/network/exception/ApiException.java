/*
 * Unchecked exception that pairs an immutable int code with its message, so callers can branch on
 * getCode.
 */
package cn.welbenix.base.network.exception;

/**
 * 接口异常：服务端返回的错误码和说明，或 ApiExceptionUtil 归类后的请求异常
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
