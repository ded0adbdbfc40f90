/*
 * Turns a response body into the Retrofit method's declared model type with fastjson, first
 * logging the raw text and the current user id through L.debug.
 */
package cn.welbenix.base.network.converter;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.L;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

class FastJsonResponseBodyConverter<T extends BaseModel> implements Converter<ResponseBody, T> {

    /**
     * Retrofit's declared return type for the method, possibly generic, used as the parse target.
     */
    private Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseResponse(value);
    }

    /**
     * Reads the whole body into memory. Malformed JSON is reported as the parse error itself (a
     * JSONException), which ApiExceptionUtil maps to a parse error.
     */
    public T parseResponse(ResponseBody body) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(body.source());
        // The whole stream is consumed here, so nothing later can read it again; only this text is
        // parsed below.
        String response = bufferedSource.readUtf8();
        bufferedSource.close();
        L.debug("HttpClient", "Response:" + response);
        L.debug("HttpClient", "UserId:" + BaseConfig.getUserId());
        try {
            return (T) JSON.parseObject(response, type);
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closes the body whether parsing succeeds or throws, even though the source was
            // already closed above.
            body.close();
        }

    }
}
