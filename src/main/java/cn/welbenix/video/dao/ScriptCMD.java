/*
 * Issues script-related requests through ScriptApi: categories, paged script lists,
 * recommendations, a script's related videos, reports and adverts. Each method fills a fastjson
 * JSONObject body, subscribes on the RxJava I/O scheduler and observes on the Android main thread,
 * handing the result or error to the caller's BaseObserver. Nothing is returned, and no method
 * adds a user id to its body.
 */
package cn.welbenix.video.dao;

import cn.welbenix.video.api.ScriptApi;
import cn.welbenix.video.model.hopeful.AdvertModel;
import cn.welbenix.video.model.hopeful.RecommendListModel;
import cn.welbenix.video.model.hopeful.ScriptCategoryModel;
import cn.welbenix.video.model.hopeful.ScriptDetailsModel;
import cn.welbenix.video.model.hopeful.ScriptListModel;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ScriptCMD {

    public static void loadScriptCategories(BaseObserver<List<ScriptCategoryModel>> observer) {
        // An empty body is sent, so the request carries no parameters; loadRecommendList and
        // loadAdverts do the same.
        JSONObject jsonObject = new JSONObject();
        HttpClient.getApi(ScriptApi.class)
                .getScriptCategory(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void loadScriptListByPage(int currentPage,long commonId,BaseObserver<List<ScriptListModel>> observer) {
        JSONObject jsonObject = new JSONObject();
        // The page number is sent together with the commonId that the list is scoped to.
        jsonObject.put("currentPage",currentPage);
        jsonObject.put("commonId",commonId);
        HttpClient.getApi(ScriptApi.class)
                .getScriptList(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    public static void loadRecommendList(BaseObserver<List<RecommendListModel>> observer){
        JSONObject jsonObject = new JSONObject();
        HttpClient.getApi(ScriptApi.class)
                .getRecommendScriptList(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 根据剧本ID获取关联视频列表(公用的网络请求接口)
     * @param currentPage
     * @param commonId
     * @param observer
     */
    public static void loadScriptVideos(int currentPage,long commonId,int type,BaseObserver<List<Video>> observer){
        // Uses the same keys as loadScriptListByPage plus type, but the reply is parsed as a list
        // of Video rather than script models.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage",currentPage);
        jsonObject.put("commonId",commonId);
        jsonObject.put("type",type);
        HttpClient.getApi(ScriptApi.class)
                .getVideoPlayList(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    public static void reportScript(long commonId,String reason,int type,BaseObserver<ScriptDetailsModel> observer){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("commonId",commonId);
        jsonObject.put("reason",reason);
        // content is always the literal 举报, whatever the reason; the caller's text travels in
        // reason, and the reply is parsed as ScriptDetailsModel.
        jsonObject.put("content","举报");
        jsonObject.put("type",type);
        HttpClient.getApi(ScriptApi.class)
                .insertReport(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 广告列表
     */
    public static void loadAdverts(BaseObserver<List<AdvertModel>> observer){
        JSONObject jsonObject=new JSONObject();
        HttpClient.getApi(ScriptApi.class)
                .getAdvertList(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
