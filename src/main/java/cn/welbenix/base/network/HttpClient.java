/*
 * Central Retrofit client for API interfaces. Methods may return Call or RxJava 2 types; String
 * bodies pass through as text and every other body goes through fastjson. A holder-based singleton
 * builds the OkHttp client on first use and reads HttpConstant.BASE_URL at that moment. getService
 * then caches one proxy per interface name in a static map guarded by the class lock. Its cache
 * and Retrofit instance are separate from FileHttpclient's, so one interface obtained from both
 * yields two proxies with different converters.
 */
package cn.welbenix.base.network;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.network.converter.FastJsonConverterFactory;
import cn.welbenix.base.network.converter.StringConverterFactory;
import cn.welbenix.base.network.interceptor.CommonHeadersInterceptor;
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
 * description:网络请求客户端
 *
 */
public class HttpClient {

    public static final String TAG = "HttpClient";
    private static final int CONNECT_TIMEOUT = 6;//连接超时时长x秒
    private static final int WRITE_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;
    private Retrofit retrofit;
    private static TreeMap<String, Object> cache;

    private static class HttpClientHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    private static HttpClient getInstance() {
        return HttpClientHolder.INSTANCE;
    }

    private HttpClient() {
        init();
    }

    private void init() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);//设置连接超时
        httpClientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);//设置读取超时
        httpClientBuilder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);//设置写入超时
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // set your desired log level
        if (L.isDebug) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        // Chuck is first in the chain, so it records requests before NetInterceptor, the logger
        // and the header interceptor act on them, and it shows a notification for captured calls.
        httpClientBuilder.addInterceptor(new ChuckInterceptor(BaseConfig.getAppContext()).showNotification(true));
        httpClientBuilder.addInterceptor(new NetInterceptor());
        httpClientBuilder.addInterceptor(logging);
        httpClientBuilder.addInterceptor(new CommonHeadersInterceptor());//设置公共参数
        httpClientBuilder.addInterceptor(new ResponseInterceptor());
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpConstant.BASE_URL)//baseurl
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClientBuilder.build()).build();

    }

    private static synchronized TreeMap<String, Object> getCache() {
        if (cache == null) {
            cache = new TreeMap<>();
        }
        return cache;
    }

    public static synchronized <T> T getService(Class<T> service) {
        if (getCache().containsKey(service.getName())) {
            return (T) getCache().get(service.getName());
        }
        Object newsService = getInstance().retrofit.create(service);
        getCache().put(service.getName(), newsService);
        return (T) newsService;
    }

}
