/*
 * Supplies fastjson converters for request and response bodies of every type.
 */
package cn.welbenix.base.network.converter;

import android.support.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Never returns null, so when registered after StringConverterFactory it takes every
        // non-String body; each call gets a new converter.
        return new FastJsonRequestBodyConverter<>();
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The declared return type, including generic parameters, is handed to the converter as
        // fastjson's parse target.
        return new FastJsonResponseBodyConverter<>(type);
    }


}
