/*
 * Declares Retrofit endpoints for the recommended feed: fetching recommendations, play tokens,
 * deleting a video and recording shares. Each posts a JSONObject body and returns an Observable
 * that sends the request on subscription.
 */
package cn.welbenix.video.api;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.model.recommend.RecommendRootModel;
import cn.welbenix.video.model.recommend.StsVideoPlayTokenModel;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface recommendApi {
    /**
     * 获取推荐内容
     */
    @POST("homePage/getCommendVideoList")
    Observable<BaseModel<RecommendRootModel>> getRecommendVideos(@Body JSONObject parms);

    /**
     * 获取播放权限
     */
    @POST("aliAuth/getStsPlayToken")
    Observable<BaseModel<StsVideoPlayTokenModel>> getStsVideoPlayToken(@Body JSONObject videoId);

    /**
     * 删除视频
     */
    @POST("user/deleteVideo")
    Observable<BaseModel<ComModel>> deleteVideo(@Body JSONObject videoId);
    /**
     * Like deleteVideo, only a ComModel status comes back, with no updated video data.
     */
    @POST("video/recordShareNum")
    Observable<BaseModel<ComModel>> recordShareNum(@Body JSONObject videoId);
}
