/*
 * Declares Retrofit endpoints for a user's profile page: header info, profile edits, the user's
 * videos and scripts, fan and following lists, following a user, deleting a post, and fetching OSS
 * upload credentials. Each method posts a fastjson JSONObject as the request body to a path
 * resolved against the Retrofit base URL and returns a cold RxJava Observable, so no request is
 * sent until something subscribes.
 */
package cn.welbenix.video.api;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.model.OSSModel;
import cn.welbenix.video.model.homepage.MyFansModel;
import cn.welbenix.video.model.homepage.UserInfoModel;
import cn.welbenix.video.model.hopeful.ScriptListModel;
import cn.welbenix.video.model.recommend.Video;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * home api
 */

public interface HomePageApi {
    /**
     * 删除动态
     */
    @POST("mapWriting/deleteBy")
    Observable<BaseModel<ComModel>> deleteMapWriting(@Body JSONObject mapExpression);

    /**
     * 查询个人头部信息
     */
    @POST("user/queryUserInfo")
    Observable<BaseModel<UserInfoModel>> getUserInfo(@Body JSONObject userId);

    /**
     * 获取用户视频
     */
    @POST("user/queryUserVideoList")
    Observable<BaseModel<List<Video>>> getUserVideoList(@Body JSONObject params);

    @POST("user/queryUserScriptList")
    Observable<BaseModel<List<ScriptListModel>>> getUserScriptList(@Body JSONObject params);

    @POST("user/editUserInfo")
    Observable<BaseModel<UserInfoModel>> updateUserInfo(@Body JSONObject params);

    /**
     * Same path as CommonApi.getStsPicToken, but here the response body is parsed into OSSModel
     * instead of VideoOssModel.
     */
    @POST("aliAuth/getStsPicToken")
    Observable<BaseModel<OSSModel>> getOssConfig(@Body JSONObject params);

    @POST("user/queryFansList")
    Observable<BaseModel<List<MyFansModel>>> getFansList(@Body JSONObject params);

    @POST("user/queryFocusList")
    Observable<BaseModel<List<MyFansModel>>> getFollowingList(@Body JSONObject params);

    @POST("user/focusUser")
    Observable<BaseModel<ComModel>> focusUser(@Body JSONObject params);
}
