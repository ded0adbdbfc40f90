/*
 * Sends one share or copy-link count to the server for the short video held in the static
 * commonId, unless the static requested flag is true. Callers set both statics before calling
 * reportShare. The request runs on an IO thread, and its result and errors are both ignored.
 */
package cn.welbenix.video.helper.recommend.videolist;

import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.api.recommendApi;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 统计短视频复制链接和分享个数
 */
public class RecommendRecordShareNumHelper {
    /**
     * 为 true 时跳过上报
     */
    public static boolean requested;
    /**
     * 短视频ID
     */
    public static String commonId;

    /**
     * Skipped entirely while requested is true. This method never sets or clears the flag.
     */
    public static void reportShare() {
        if (requested) {
            return;
        }
        JSONObject params = new JSONObject();
        // commonId is sent as it stands, including null if no caller set it.
        params.put("commonId", commonId);
        HttpClient.getApi(recommendApi.class).recordShareNum(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // Assumes the response object is a ComModel; handleResult does nothing
                        // with it.
                        ComModel result = (ComModel) o;
                        handleResult(result);
                    }

                    public void handleResult(ComModel result){
                    }

                    // Errors are dropped, with no retry and no change to requested.
                    @Override
                    public void onRequestError(Throwable throwable) {
                    }
                });
    }
}
