package cn.welbenix.base.widget.jsBridge;

/**
 * 处理网页调用的原生方法
 */
public interface BridgeHandler {
    /**
     * @param data     网页传来的数据
     * @param function 网页要求回调时把结果交给它
     */
    void handler(String data, CallBackFunction function);
}
