/*
 * Issues two sidebar requests through SidebarApi: fetching unread-message data and updating a
 * status for a target user. Each request is subscribed on the RxJava I/O scheduler, and its result
 * goes to the caller's BaseObserver on the Android main thread.
 */
package cn.welbenix.video.dao;

import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.api.SidebarApi;
import cn.welbenix.video.model.recommend.InteractionUnReadMessageModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SideBarCMD {
    public static void loadUnreadMessages(BaseObserver<InteractionUnReadMessageModel> observer) {
        // The body is empty, so the request carries no parameters.
        JSONObject jsonObject = new JSONObject();
        HttpClient.getApi(SidebarApi.class)
                .getUnReadMessage(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer comes first here, unlike the other request methods; targetId is sent under the
     * key beUserId together with status.
     */
    public static void updateMessageStatus (BaseObserver<ComModel> observer, long targetId, int status) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("beUserId", targetId);
        jsonObject.put("status", status);
        HttpClient.getApi(SidebarApi.class)
                .operateBlacklist(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
