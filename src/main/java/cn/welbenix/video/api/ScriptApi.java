/*
 * Declares Retrofit endpoints for browsing scripts: categories, lists, recommendations, details,
 * related play lists, reports and adverts. Each posts a JSONObject body and yields a
 * BaseModel-wrapped result through an Observable that sends the request on subscription.
 */
package cn.welbenix.video.api;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.video.model.hopeful.AdvertModel;
import cn.welbenix.video.model.hopeful.RecommendListModel;
import cn.welbenix.video.model.hopeful.ScriptCategoryModel;
import cn.welbenix.video.model.hopeful.ScriptDetailsModel;
import cn.welbenix.video.model.hopeful.ScriptListModel;
import cn.welbenix.video.model.recommend.Video;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 剧本相关 API
 */
public interface ScriptApi {

    @POST("script/getScriptCategory")
    Observable<BaseModel<List<ScriptCategoryModel>>> getScriptCategory(@Body JSONObject params);

    @POST("script/getScriptList")
    Observable<BaseModel<List<ScriptListModel>>> getScriptList(@Body JSONObject params);

    @POST("script/scriptRecommendList")
    Observable<BaseModel<List<RecommendListModel>>> getRecommendScriptList(@Body JSONObject params);

    @POST("script/scriptDetail")
    Observable<BaseModel<ScriptDetailsModel>> getScriptDetail(@Body JSONObject params);

    /**
     * Served from the video path rather than the script path, and its results are parsed as the
     * shared Video model.
     */
    @POST("video/getVideoPlayList")
    Observable<BaseModel<List<Video>>> getVideoPlayList(@Body JSONObject params);

    /**
     * The reply is parsed into ScriptDetailsModel, the same type the detail call returns.
     */
    @POST("report/insertReport")
    Observable<BaseModel<ScriptDetailsModel>> insertReport(@Body JSONObject params);


    @POST("script/getAdvertList")
    Observable<BaseModel<List<AdvertModel>>> getAdvertList(@Body JSONObject params);

}
