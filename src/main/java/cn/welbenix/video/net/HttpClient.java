/*
 * Builds, once per process, the Retrofit instance for the video service and hands out API proxies
 * from it. The OkHttp client gets fixed timeouts and a chain of interceptors, bodies are converted
 * with FastJson and calls can return RxJava 2 types. getApi creates each interface's proxy on
 * first request and caches it by class name.
 */
package cn.welbenix.video.net;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.network.HttpConstant;
import cn.welbenix.base.network.converter.FastJsonConverterFactory;
import cn.welbenix.base.network.interceptor.NetInterceptor;
import cn.welbenix.base.network.interceptor.ResponseInterceptor;
import cn.welbenix.base.utils.L;

import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * desc  : 视频服务网络请求客户端
 */
public class HttpClient {

    private static final int CONNECT_TIMEOUT = 6;//连接超时时长x秒
    private static final int WRITE_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;
    private Retrofit retrofit;
    private static TreeMap<String, Object> cache;

    /**
     * Holder class: the client is created on first access to INSTANCE, which is the first getApi
     * call, and JVM class initialisation makes that creation happen once; HttpConstant.BASE_URL is
     * read only at that moment.
     */
    private static class HttpClientHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    private HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only when L.isDebug is true; otherwise the
        // logger passes calls through without output.
        logging.setLevel(L.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order added on the way out and in reverse on the way back, so
        // moving one changes which request and response the others see.
        builder.addInterceptor(new ChuckInterceptor(BaseConfig.getAppContext()).showNotification(true));
        builder.addInterceptor(new NetInterceptor());
        builder.addInterceptor(logging);
        builder.addInterceptor(new CommonHeadersInterceptor());//视频服务公共请求头
        builder.addInterceptor(new ResponseInterceptor());
        // 地址取自 HttpConstant.BASE_URL（启动时由 video.server.url 设置）
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpConstant.BASE_URL)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build()).build();
    }

    private static TreeMap<String, Object> getCache() {
        if (cache == null) {
            cache = new TreeMap<>();
        }
        return cache;
    }

    /**
     * 获取接口服务，按类名缓存
     */
    public static synchronized <T> T getApi(Class<T> api) {
        if (!getCache().containsKey(api.getName())) {
            // Example: the first getApi(X.class) stores the proxy under X's full class name; a
            // second call finds that key and returns the same proxy.
            getCache().put(api.getName(), HttpClientHolder.INSTANCE.retrofit.create(api));
        }
        return api.cast(getCache().get(api.getName()));
    }
}
