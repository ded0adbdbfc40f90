/*
 * Converts String-typed bodies as raw text in both directions and declines every other type by
 * returning null, so Retrofit moves on to the next registered factory.
 */
package cn.welbenix.base.network.converter;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {


    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static StringConverterFactory create() {
        return new StringConverterFactory();

    }


    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // This is an exact match: a declared type of Object or CharSequence is not claimed, only
        // String itself.
        if (!String.class.equals(type)) {
            return null;
        }

        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                return parseResponse(value);
            }

            public String parseResponse(ResponseBody body) throws IOException {
                // Reads the whole body into memory, decodes it with the Content-Type charset or
                // UTF-8 by default, and closes the body afterwards.
                return body.string();
            }

        };
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!String.class.equals(type)) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) throws IOException {
                return toRequestBody(value);
            }

            public RequestBody toRequestBody(String value) {
                // The text is sent verbatim and labelled as JSON, so a caller passing a String
                // supplies the JSON text itself; with the charset in MEDIA_TYPE it is encoded as
                // UTF-8.
                return RequestBody.create(MEDIA_TYPE, value);
            }
        };
    }
}
