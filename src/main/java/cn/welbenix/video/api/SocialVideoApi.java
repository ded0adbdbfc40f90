/*
 * Declares Retrofit endpoints for social video features: publishing, upload tokens, categories,
 * short-video feeds and details, topics, likes, follows, and comments on posts. Two styles are
 * mixed: methods with a fixed relative path in the annotation, and bare @POST methods whose @Url
 * argument supplies the address, such as one of the full URLs declared here. Every POST call sends
 * a fastjson JSONObject body and returns an Observable of BaseModel, so nothing is sent until
 * subscription and the wrapped type decides how the reply is parsed.
 */
package cn.welbenix.video.api;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.network.HttpConstant;
import cn.welbenix.video.model.HomePageThemeListModel;
import cn.welbenix.video.model.ShortVideoDetailsModel;
import cn.welbenix.video.model.SocialDynamicCommentModel;
import cn.welbenix.video.model.SocialDynamicDetailModel;
import cn.welbenix.video.model.TopicDetailsCommentModel;
import cn.welbenix.video.model.TopicSupportModel;
import cn.welbenix.video.model.VideoCategoryModel;
import cn.welbenix.video.model.VideoTokenModel;

import com.alibaba.fastjson.JSONObject;
import com.welbenix.videoformation.model.ShortVideoModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * @desc: 短视频 API
 */
public interface SocialVideoApi {

    String pushShortVideoUrl = HttpConstant.serverUrl + "bubble-video/shortVideo/pushShortVideo";

    String videoTokenUrl = HttpConstant.serverUrl + "bubble-video/aliAuth/getVideoToken";

    String refreshVideoTokenUrl = HttpConstant.serverUrl + "bubble-video/aliAuth/refreshVideoToken";

    String categoryByTypeUrl = HttpConstant.serverUrl + "bubble-video/shortVideo/getCategoryByType";

    String videoPlayListUrl = HttpConstant.serverUrl + "bubble-video/videoHomePage/videoPlayList";

    String videoDetailUrl = HttpConstant.serverUrl + "bubble-video/videoHomePage/videoDetail";

    /**
     * These comment addresses sit under videoComment, while the fixed-path comment methods below
     * use mapComment; the two sets are separate server routes.
     */
    String videoCommentListUrl = HttpConstant.serverUrl + "bubble-video/videoComment/videoCommentList";

    String shortVideoCommentUrl = HttpConstant.serverUrl + "bubble-video/videoComment/shortVideoComment";

    String shortVideoPraiseUrl = HttpConstant.serverUrl + "bubble-video/videoComment/shortVideoPraise";

    String shortVideoDeleteUrl = HttpConstant.serverUrl + "bubble-video/shortVideo/shortVideoDelete";

    String deleteVideoCommentUrl = HttpConstant.serverUrl + "bubble-video/videoComment/deleteVideoComment";

    String videoRecommendListUrl = HttpConstant.serverUrl + "bubble-video/videoHomePage/getVideoRecommendList";

    String categoryVideoListUrl = HttpConstant.serverUrl + "bubble-video/videoHomePage/getCategoryVideoList";

    String themeVideoListUrl = HttpConstant.serverUrl + "bubble-video/videoHomePage/getThemeVideoList";

    String videoHomePageReadUrl = HttpConstant.serverUrl + "bubble-video/videoHomePage/read";

    //提交视频信息
    @POST("video/pushVideo")
    Observable<BaseModel<Object>> publishVideo(@Body JSONObject params);

    //获取视频分类列表
    @POST
    Observable<BaseModel<List<VideoCategoryModel>>> getVideoCategories(@Url String url, @Body JSONObject body);

    //获取阿里云上传地址和凭证
    @GET
    Observable<BaseModel<VideoTokenModel>> getVideoUploadToken(@Url String url, @Path("Title") String videoTitle,
                                                               @Path("FileName") String fileName,
                                                               @Path("BusinessType") String businessType,
                                                               @Path("TerminalType") String terminalType,
                                                               @Path("DeviceModel") String deviceModel,
                                                               @Path("UUID") String uuid,
                                                               @Path("AppVersion") String appVersion);

    //获取阿里云上传地址和凭证
    @POST("aliAuth/getVideoToken")
    Observable<BaseModel<VideoTokenModel>> getVideoToken(@Body JSONObject params);

    //通过指定地址获取阿里云上传地址和凭证
    @POST
    Observable<BaseModel<VideoTokenModel>> refreshVideoToken(@Url String url, @Body JSONObject params);

    /**
     * @descript 获取话题列表接口
     */
    @POST("topic/getTopicList")
    Observable<BaseModel<List<HomePageThemeListModel>>> getTopicList(@Body JSONObject params);

    /**
     * The address comes from the url argument, so one declaration serves any endpoint replying
     * with a ShortVideoModel list; an absolute URL replaces the base URL and a relative one is
     * resolved against it.
     */
    @POST
    Observable<BaseModel<List<ShortVideoModel>>> getShortVideoList(@Url String url, @Body JSONObject params);

    /**
     * Fixed relative path, resolved against the Retrofit base URL; all parameters travel in the
     * JSON body.
     */
    @POST("mine/addFocus")
    Observable<BaseModel<ComModel>> addFocus(@Body JSONObject params);


    /**
     * Address supplied per call, like getShortVideoList, but the reply is parsed into a single
     * ShortVideoDetailsModel.
     */
    @POST
    Observable<BaseModel<ShortVideoDetailsModel>> getShortVideoDetails(@Url String url, @Body JSONObject params);

    /**
     * Replies with TopicSupportModel rather than the ComModel that addFocus returns.
     */
    @POST("mapPraise/insert")
    Observable<BaseModel<TopicSupportModel>> insertPraise(@Body JSONObject params);

    /**
     * 获取动态评论列表
     */

    @POST
    Observable<BaseModel<List<SocialDynamicCommentModel>>> getDynamicComments(@Url String url,@Body JSONObject params);

    /**
     * 获取动态详情
     */
    @POST("mapWriting/queryDynamicDetail")
    Observable<BaseModel<SocialDynamicDetailModel>> getDynamicDetail(@Body JSONObject params);

    /**
     * 获取单个动态评论
     */
    @POST
    Observable<BaseModel<SocialDynamicCommentModel>> getDynamicComment(@Url String url,@Body JSONObject param);

    /**
     * Fixed-path counterpart of getDynamicComments: same list type, but the address is not chosen
     * by the caller.
     */
    @POST("mapComment/listDynamicComment")
    Observable<BaseModel<List<SocialDynamicCommentModel>>> listDynamicComments(@Body JSONObject param);

    /**
     * Post request returning a common model
     */
    @POST
    Observable<BaseModel<ComModel>> postComModel(@Url String url,@Body JSONObject params);
    /**
     * delete Dynamic Comment
     */
    @POST("mapComment/deleteBy")
    Observable<BaseModel<ComModel>> deleteMapComment(@Body JSONObject params);

    /**
     * delete by url
     */
    @POST
    Observable<BaseModel<ComModel>> deleteByUrl(@Url String url,@Body JSONObject params);
    /**
     * insert Dynamic Comment
     */
    @POST("mapComment/insert")
    Observable<BaseModel<TopicDetailsCommentModel>>addComment(@Body JSONObject params);

    /**
     * insert by url
     */
    @POST
    Observable<BaseModel<ComModel>> insertByUrl(@Url String url,@Body JSONObject params);

    /**
     * Get short video list
     */
    @POST
    Observable<BaseModel<List<ShortVideoModel>>> getRecommendVideoList(@Url String url, @Body JSONObject params);
    /**
     * Get short video list
     */
    @POST
    Observable<BaseModel<List<ShortVideoModel>>> getCategoryVideoList(@Url String url,@Body JSONObject params);

    /**
     * submit
     */
    @POST
    Observable<BaseModel<ComModel>> submitByUrl(@Url String url,@Body JSONObject params);
}
