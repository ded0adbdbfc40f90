/*
 * Declares Retrofit endpoints behind the sidebar: message lists for follows, likes and comments,
 * the unread-message summary, feedback and the blacklist. Every method posts a JSONObject body to
 * a relative path and returns an Observable that performs the request when subscribed.
 */
package cn.welbenix.video.api;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.model.VideoBlacklistModel;
import cn.welbenix.video.model.recommend.InteractionCommentModel;
import cn.welbenix.video.model.recommend.InteractionFansModel;
import cn.welbenix.video.model.recommend.InteractionPraiseModel;
import cn.welbenix.video.model.recommend.InteractionUnReadMessageModel;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 侧边栏 相关接口
 */
public interface SidebarApi {

    /**
     * The paths are sent exactly as written, so their spelling must match the server's routes.
     */
    @POST("videoMessage/focusMassageList")
    Observable<BaseModel<List<InteractionFansModel>>> getFansMessages(@Body JSONObject params);

    @POST("videoMessage/praiseMassageList")
    Observable<BaseModel<List<InteractionPraiseModel>>> getPraiseMessages(@Body JSONObject params);

    @POST("videoMessage/commentMassageList")
    Observable<BaseModel<List<InteractionCommentModel>>> getCommentMessages(@Body JSONObject params);

    /**
     * Returns one summary object rather than a list, unlike the three message-list calls above.
     */
    @POST("videoMessage/messageWarn")
    Observable<BaseModel<InteractionUnReadMessageModel>> getUnReadMessage(@Body JSONObject params);

    //反馈
    @POST("user/feedBack")
    Observable<BaseModel<ComModel>> submitFeedback(@Body JSONObject params);


    /**
     * 获取拉黑列表
     */
    @POST("blacklist/list")
    Observable<BaseModel<List<VideoBlacklistModel>>> getBlacklist(@Body JSONObject params);

    /**
     * 操作拉黑用户
     */
    @POST("blacklist/operate")
    Observable<BaseModel<ComModel>> operateBlacklist(@Body JSONObject params);
}
