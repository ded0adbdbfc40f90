/*
 * Single-method callback through which a bridge handler hands back its string result.
 */
package cn.welbenix.base.widget.jsBridge;

/**
 * 把结果回传给调用方(网页或原生)
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
