/*
 * Fallback bridge handler that ignores the incoming data and, when a callback is given, answers
 * with a fixed string.
 */
package cn.welbenix.base.widget.jsBridge;

/**
 * 网页不指定方法名(send)时的处理: 只回一个固定的应答
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
