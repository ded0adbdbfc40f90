/*
 * Wraps a parsed JSON envelope: the constructor reads its code, msg and data fields once, and
 * parseData later converts data into a type the caller chooses.
 */
package cn.welbenix.base.network.entity;

import cn.welbenix.base.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

public class ApiResponse {
    private JSONObject json;
    private int code;
    private String msg;
    private JSONObject data;

    public ApiResponse(JSONObject json) {

        this.json = json;
        // Missing keys keep the defaults, e.g. {"msg":"ok"} gives code 0, msg "ok" and data null;
        // json itself must not be null.
        if (this.json.containsKey("code")) {
            code = this.json.getIntValue("code");
        }
        if (this.json.containsKey("msg")) {
            msg = this.json.getString("msg");
        }
        if (this.json.containsKey("data")) {
            data = this.json.getJSONObject("data");
        }

    }

    public JSONObject getJson() {
        return json;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getData() {
        return data;
    }

    public <T> T parseData(Type t) {
        // Serializes data back to text and parses it into the given Type; returns null when data
        // was absent.
        if (null != data&&!StringUtils.isEmpty(data.toJSONString())) {
            return JSON.parseObject(data.toJSONString(), t);
        }
        return null;
    }


}
