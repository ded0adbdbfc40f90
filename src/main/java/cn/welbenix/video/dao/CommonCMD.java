/*
 * Sends two requests. Each one builds a fastjson JSONObject body, gets an API interface from
 * HttpClient, runs the call on the RxJava I/O scheduler and delivers the result to the caller's
 * BaseObserver on the Android main thread. Nothing is returned, so the observer is the only
 * channel for a result or an error.
 */
package cn.welbenix.video.dao;

import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.api.CommonApi;
import cn.welbenix.video.api.HomePageApi;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommonCMD {

    public static void sendCommonClick(long commonId, int type, int isClick, BaseObserver<ComModel> observer) {
        // The body carries commonId, type and isClick as given; no user id is added here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("commonId", commonId);
        jsonObject.put("type", type);
        jsonObject.put("isClick", isClick);
        HttpClient.getApi(CommonApi.class)
                .praiseComment(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public static void loadUserHomePage(String beUserId, int type, BaseObserver<ComModel> observer) {
        // beUserId goes out as a string, together with type.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("beUserId", beUserId);
        jsonObject.put("type", type);
        HttpClient.getApi(HomePageApi.class)
                .focusUser(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
