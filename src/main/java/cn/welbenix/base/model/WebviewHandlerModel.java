/*
 * Pairs the raw data string of one bridge call with the CallBackFunction that answers it, so a
 * single object can carry both to a handler.
 */
package cn.welbenix.base.model;

import cn.welbenix.base.widget.jsBridge.CallBackFunction;

/**
 * jsBridge 调用交给页面 Handler 时携带的数据和回调
 */
public class WebviewHandlerModel {

    private String data;
    private CallBackFunction function;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public CallBackFunction getFunction() {
        return function;
    }

    public void setFunction(CallBackFunction function) {
        this.function = function;
    }
}
