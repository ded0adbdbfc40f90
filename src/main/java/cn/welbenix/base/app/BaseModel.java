/*
 * Holds one parsed server reply as a code, a message and a generic payload, each with a plain
 * getter and setter; BaseObserver reads the code to choose between data and msg.
 */
package cn.welbenix.base.app;

/**
 * 接口返回的统一外层：code 为 1000 时 data 有效，否则 msg 说明原因
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
