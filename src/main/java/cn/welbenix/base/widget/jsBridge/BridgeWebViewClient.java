/*
 * Routes bridge URLs loaded by the page to the owning BridgeWebView instead of navigating to them,
 * and tells that view when a page has finished loading so it can inject its bridge script. A URL
 * starting with RETURN_DATA is tested first, then SCHEME; any other URL gets the default
 * WebViewClient handling.
 */
package cn.welbenix.base.widget.jsBridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 拦截 yy:// 桥接地址, 页面加载完成后注入桥接脚本. 子类重写时对 yy:// 地址调用 super.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.RETURN_DATA)) {
            webView.handlerReturnData(url);
            // Returning true keeps the WebView from navigating to the bridge URL.
            return true;
        } else if (url.startsWith(BridgeWebView.SCHEME)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Called after super, so the bridge's own work follows the default page-finished handling.
        webView.onBridgePageFinished();
    }
}
