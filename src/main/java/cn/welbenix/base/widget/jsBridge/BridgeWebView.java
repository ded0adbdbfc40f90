/*
 * Outgoing messages are JSON objects that wait in startupMessages until onBridgePageFinished
 * injects BRIDGE_JS; that call sets the list to null, and from then on each message is evaluated
 * at once. Native calls that expect a reply leave their CallBackFunction in responseCallbacks
 * under a generated id until a reply with that responseId comes back through handlerReturnData.
 * handlerReturnData also routes incoming calls by handler name and gives each a responder that
 * queues the answer. The constructor enables JavaScript and installs a BridgeWebViewClient built
 * with this view.
 */
package cn.welbenix.base.widget.jsBridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生与网页互相调用的 WebView.
 * 网页 -> 原生: 网页把消息放进队列并打开 yy://__QUEUE_MESSAGE__/, 原生执行 _fetchQueue,
 * 网页再打开 yy://return/_fetchQueue/&lt;编码后的消息数组&gt;, 原生按 handlerName 交给注册的 BridgeHandler.
 * 原生 -> 网页: 执行 WebViewJavascriptBridge._handleMessageFromNative('&lt;消息&gt;').
 * 消息字段: handlerName, data, callbackId; 应答为 responseId, responseData.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    static final String SCHEME = "yy://";
    /**
     * handlerReturnData strips this prefix; the rest is the URL-encoded JSON array built by the
     * page's _fetchQueue.
     */
    static final String RETURN_DATA = SCHEME + "return/_fetchQueue/";

    /**
     * 注入网页的桥接脚本
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var q=[],h={},cb={},uid=0,f=document.createElement('iframe');"
            + "f.style.display='none';document.documentElement.appendChild(f);"
            + "function send(m,c){if(c){var id='cb_'+(uid++)+'_'+new Date().getTime();cb[id]=c;m.callbackId=id;}"
            + "q.push(m);f.src='" + SCHEME + "__QUEUE_MESSAGE__/';}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(d){this._d=d;},"
            + "send:function(data,c){send({data:data},c);},"
            + "registerHandler:function(n,fn){h[n]=fn;},"
            + "callHandler:function(n,data,c){send({handlerName:n,data:data},c);},"
            + "_fetchQueue:function(){var s=JSON.stringify(q);q=[];f.src='" + RETURN_DATA + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var r=cb[m.responseId];if(r){r(m.responseData);delete cb[m.responseId];}return;}"
            + "var respond=function(){};if(m.callbackId){var id=m.callbackId;"
            + "respond=function(d){send({responseId:id,responseData:d});};}"
            + "var fn=m.handlerName?h[m.handlerName]:WebViewJavascriptBridge._d;if(fn){fn(m.data,respond);}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    /**
     * Keyed by the name the page passes to callHandler; registering a name again replaces its
     * handler.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Each entry is removed when its reply arrives; access is guarded by this map's own lock,
     * separate from the view's synchronized methods.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Takes page messages without a handlerName; if this is set to null, such messages are only
     * logged.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * 第一个页面加载完成前发出的消息, 加载完成后再发送
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 网页用 send(不指定方法名)发来的消息交给它
     */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * 调用网页注册的方法
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /**
     * 发给网页 init 时设置的默认方法
     */
    public void send(String data, CallBackFunction callBack) {
        doSend(null, data, callBack);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId;
                synchronized (responseCallbacks) {
                    // E.g. the third callback gives 'JAVA_CB_3_' plus the current epoch
                    // milliseconds; the page sends it back as responseId.
                    callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                    responseCallbacks.put(callbackId, callBack);
                }
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "doSend", e);
        }
        queueMessage(message);
    }

    /**
     * Shares the view's lock with onBridgePageFinished, so a message is either added before the
     * pending list is drained or dispatched after the list is nulled.
     */
    private synchronized void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // The JSON goes inside a single-quoted script string. Backslashes are doubled first so the
        // escapes added next are not doubled, then quotes are escaped. U+2028 and U+2029 are
        // escaped because they break a JavaScript string literal.
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        runJavascript("WebViewJavascriptBridge._handleMessageFromNative('" + json + "');");
    }

    private void runJavascript(final String script) {
        // WebView calls belong on the main thread, so calls from other threads are posted to this
        // view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * 网页有消息排队, 让它把队列交回来
     */
    void flushMessageQueue() {
        runJavascript("WebViewJavascriptBridge._fetchQueue();");
    }

    /**
     * 网页交回的消息队列: 应答交给等待的回调, 调用交给对应的 BridgeHandler
     */
    void handlerReturnData(String url) {
        JSONArray messages;
        try {
            // Bad percent-encoding or bad JSON logs an error and drops the whole batch.
            messages = new JSONArray(URLDecoder.decode(url.substring(RETURN_DATA.length()), "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            Log.e(TAG, "handlerReturnData " + url, e);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String responseId = message.optString("responseId");
            // optString gives an empty string for a missing key, so no responseId means the entry
            // is a call, not a reply.
            if (!responseId.isEmpty()) {
                CallBackFunction function;
                synchronized (responseCallbacks) {
                    // remove makes each callback fire at most once; unknown or already-used ids
                    // are dropped.
                    function = responseCallbacks.remove(responseId);
                }
                if (function != null) {
                    function.onCallBack(valueOf(message, "responseData"));
                }
                continue;
            }
            final String callbackId = message.optString("callbackId");
            CallBackFunction responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // Without a callbackId the page wants no answer, so the handler's result is
                    // discarded.
                    if (callbackId.isEmpty()) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        if (data != null) {
                            response.put("responseData", data);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "response", e);
                    }
                    // Replies go through queueMessage like any outgoing message, so before the
                    // first page finish they wait too.
                    queueMessage(response);
                }
            };
            String handlerName = message.optString("handlerName");
            // An empty handlerName goes to the default handler; a name nobody registered is only
            // logged.
            BridgeHandler handler = handlerName.isEmpty() ? defaultHandler : messageHandlers.get(handlerName);
            if (handler != null) {
                handler.handler(valueOf(message, "data"), responseFunction);
            } else {
                Log.w(TAG, "no handler for " + handlerName);
            }
        }
    }

    private static String valueOf(JSONObject message, String key) {
        // Missing keys and JSON null become null; any other value goes through String.valueOf,
        // e.g. data 5 arrives as "5".
        return message.isNull(key) ? null : String.valueOf(message.opt(key));
    }

    /**
     * 页面加载完成: 注入桥接脚本, 发送之前排队的消息
     */
    synchronized void onBridgePageFinished() {
        // The script returns at once when the bridge already exists, so injecting it into a page
        // that has it changes nothing.
        runJavascript(BRIDGE_JS);
        if (startupMessages != null) {
            List<JSONObject> pending = startupMessages;
            // Nulling the list switches queueMessage to immediate dispatch; later page finishes
            // skip this block, so only the first load drains startup messages.
            startupMessages = null;
            for (JSONObject message : pending) {
                dispatchMessage(message);
            }
        }
    }
}
