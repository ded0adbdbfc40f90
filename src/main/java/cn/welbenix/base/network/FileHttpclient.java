/*
 * Builds one lazily created Retrofit instance with Gson conversion and hands out service proxies
 * for API interfaces. The first getService call loads the holder class. Its constructor sets the
 * OkHttp timeouts and interceptors and uses HttpConstant.BASE_URL as it stands at that moment.
 * Later calls return the proxy cached under the interface's name. The cache map is static and
 * shared by every caller, and both static synchronized methods guard it with the class lock.
 */
package cn.welbenix.base.network;

import cn.welbenix.base.network.interceptor.CommonHeadersInterceptor;
import cn.welbenix.base.network.interceptor.ResponseInterceptor;
import cn.welbenix.base.utils.L;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description:网络请求客户端
 *
 */
public class FileHttpclient {

    public static final String TAG = "HttpClient";
    private static final int CONNECT_TIMEOUT = 6;//连接超时时长x秒
    private static final int WRITE_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;
    private Retrofit retrofit;
    private static TreeMap<String, Object> cache;

    /**
     * INSTANCE is created when getInstance first touches this class, and JVM class initialization
     * makes that creation happen once across threads.
     */
    private static class HttpClientHolder {
        private static final FileHttpclient INSTANCE = new FileHttpclient();
    }

    private static FileHttpclient getInstance() {

        return HttpClientHolder.INSTANCE;
    }

    private FileHttpclient() {
        init();
    }

    private void init() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);//设置          连接超时
        httpClientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);//设置                读取超时
        httpClientBuilder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);//设置               写入超时
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // set your desired log level
        if (L.isDebug) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        }
        // Interceptors run in the order added, so the logger sees each request before
        // CommonHeadersInterceptor and ResponseInterceptor run, and sees the response only after
        // they have handled it.
        httpClientBuilder.addInterceptor(logging);
        httpClientBuilder.addInterceptor(new CommonHeadersInterceptor());//设置公共参数
        httpClientBuilder.addInterceptor(new ResponseInterceptor());
        retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())//设置 Json 转换器
                .baseUrl(HttpConstant.BASE_URL)//baseurl
                .client(httpClientBuilder.build()).build();
    }

    /**
     * Services are cached by full class name, so Retrofit creates each interface once and the
     * proxy is reused.
     */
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
