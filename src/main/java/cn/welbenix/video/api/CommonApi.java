package cn.welbenix.video.api;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.model.VideoOssModel;
import cn.welbenix.video.model.comment.CommentReplyModel;
import cn.welbenix.video.model.comment.CommentRootModel;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 通用 API
 */
public interface CommonApi {

    //获取阿里云OSS临时账号信息
    @POST("aliAuth/getStsPicToken")
    Observable<BaseModel<VideoOssModel>> getStsPicToken(@Body JSONObject params);

    //点赞
    @POST("videoComment/praise")
    Observable<BaseModel<ComModel>> praiseComment(@Body JSONObject params);

    //发表评论
    @POST("videoComment/comment")
    Observable<BaseModel<CommentRootModel.CommentModel>> addComment(@Body JSONObject params);

    //评论列表
    @POST("videoComment/commentList")
    Observable<BaseModel<CommentRootModel>> getCommentList(@Body JSONObject params);

    //评论回复列表
    @POST("videoComment/replyList")
    Observable<BaseModel<List<CommentReplyModel>>> getReplyList(@Body JSONObject params);

    //回复评论
    @POST("videoComment/replyComment")
    Observable<BaseModel<CommentReplyModel>> addReplyComment(@Body JSONObject params);

    //删除评论
    @POST("videoComment/deleteComment")
    Observable<BaseModel<ComModel>> deleteComment(@Body JSONObject params);

    //首页浏览上报
    @POST("homePage/browse")
    Observable<BaseModel<ComModel>> browseHomePage(@Body JSONObject params);

    //首页标记已读
    @POST("homePage/read")
    Observable<BaseModel<ComModel>> markHomePageRead(@Body JSONObject params);

}
