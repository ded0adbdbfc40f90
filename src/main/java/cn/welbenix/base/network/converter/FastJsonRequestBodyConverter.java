/*
 * Serializes an object to JSON bytes with fastjson and wraps them in a request body.
 */
package cn.welbenix.base.network.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    public RequestBody toRequestBody(T value) {
        // fastjson writes UTF-8 bytes here, matching the charset declared in MEDIA_TYPE.
        byte[] data = JSON.toJSONBytes(value);
        return RequestBody.create(MEDIA_TYPE, data);
    }
}
