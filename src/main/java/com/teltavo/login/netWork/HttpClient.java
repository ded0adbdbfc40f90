/*
 * Builds one shared Retrofit instance on an OkHttp client and hands out service implementations
 * created from it. The instance lives in a lazily initialised holder, so the client, its
 * interceptors and the base URL are set up on the first getService call. Each created service is
 * kept in a static map keyed by interface name, so repeated calls for the same interface return
 * the same object.
 */
package com.teltavo.login.netWork;

import cn.welbenix.base.network.converter.FastJsonConverterFactory;
import cn.welbenix.base.network.converter.StringConverterFactory;
import cn.welbenix.base.network.interceptor.ResponseInterceptor;
import cn.welbenix.base.utils.L;

import com.teltavo.login.LoginManager;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpClient {

    public static final String TAG = HttpClient.class.getSimpleName();
    private static final int READ_TIMEOUT = 15;
    private static final int CONNECT_TIMEOUT = 6;
    private static final int WRITE_TIMEOUT = 15;

    private static TreeMap<String, Object> cache;
    private Retrofit retrofit;

    private HttpClient() {
        initRetrofit();
    }

    private static class HttpClientHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    private void initRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // Full bodies are logged only when L.isDebug is set; otherwise the interceptor is still
        // added but logs nothing.
        if (L.isDebug) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        // Added first, this is the outermost interceptor, so it logs each request before the
        // header and sign interceptors below change it.
        builder.addInterceptor(interceptor);

        builder.addInterceptor(new CommonHeadersInterceptor());
        builder.addInterceptor(new BodySignInterceptor());
        builder.addInterceptor(new ResponseInterceptor());

        // The base URL is read from LoginManager once, when the singleton is built, and every
        // service made from this Retrofit keeps using that value.
        retrofit = new Retrofit.Builder()
                .baseUrl(LoginManager.getInstance().getLoginBaseUrl())
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

    private static synchronized TreeMap<String, Object> getCache() {
        if (cache == null) {
            cache = new TreeMap<>();
        }
        return cache;
    }

    /**
     * Services are cached by full class name, so interfaces with the same simple name in
     * different packages get their own service.
     */
    public static synchronized <T> T getService(Class<T> clazz) {
        // Both static methods lock the class, so this lookup and the put below happen as one step
        // and each interface name gets at most one service.
        if (getCache().containsKey(clazz.getName())) {
            return (T) getCache().get(clazz.getName());
        }
        T t = getInstance().retrofit.create(clazz);
        getCache().put(clazz.getName(), t);
        return t;
    }

    private static HttpClient getInstance() {
        return HttpClientHolder.INSTANCE;
    }

}
