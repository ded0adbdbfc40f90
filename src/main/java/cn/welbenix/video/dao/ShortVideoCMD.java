/*
 * Issues short-video requests: paged lists by user, recommendation, category and theme, plus
 * details, comments, likes, deletes and categories. Each SocialVideoApi method here takes a URL
 * constant as its first argument, so the constant rather than the method name picks the endpoint,
 * and one method can serve several endpoints. Each body is a fastjson JSONObject. Calls subscribe
 * on the RxJava I/O scheduler and observe on the Android main thread, so the caller's BaseObserver
 * gets results on the UI thread.
 */
package cn.welbenix.video.dao;

import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.api.SocialVideoApi;
import cn.welbenix.video.model.ShortVideoDetailsModel;
import cn.welbenix.video.model.SocialDynamicCommentModel;
import cn.welbenix.video.model.VideoCategoryModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;
import com.welbenix.videoformation.model.ShortVideoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 短视频相关网络请求
 */

public class ShortVideoCMD {


    public static void loadShortVideoList(int currentPage, long beUserId, long videoId, int type, BaseObserver<List<ShortVideoModel>> observer) {
        // All four keys go out on every call, zeros included, e.g. page 1, user 5, video 0, type 2
        // sends {currentPage:1, beUserId:5, videoId:0, type:2}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage", currentPage);
        jsonObject.put("beUserId", beUserId);
        jsonObject.put("videoId", videoId);
        jsonObject.put("type", type);
        HttpClient.getApi(SocialVideoApi.class)
                .getShortVideoList(SocialVideoApi.videoPlayListUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取短视频详情
     */
    public static void loadShortVideoDetails(long videoId, BaseObserver<ShortVideoDetailsModel> observer) {
        JSONObject jsonObject = new JSONObject();
        // Details are keyed by videoId alone and parsed into ShortVideoDetailsModel.
        jsonObject.put("videoId", videoId);
        HttpClient.getApi(SocialVideoApi.class)
                .getShortVideoDetails(SocialVideoApi.videoDetailUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 跟进ID获取短视频评论列表
     */
    public static void loadVideoComments(long videoId, int currentPage, BaseObserver<List<SocialDynamicCommentModel>> observer) {
        // Video comments are parsed into SocialDynamicCommentModel, the same model the dynamic
        // comment list in HomePageCMD uses.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("videoId", videoId);
        jsonObject.put("currentPage", currentPage);
        HttpClient.getApi(SocialVideoApi.class)
                .getDynamicComments(SocialVideoApi.videoCommentListUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 短视频发表评论
     */
    public static void postVideoComment(long videoId, long parentId, String content, BaseObserver<SocialDynamicCommentModel> observer) {
        JSONObject jsonObject = new JSONObject();
        // parentId is sent as given, alongside videoId and content; the reply is parsed as one
        // SocialDynamicCommentModel.
        jsonObject.put("videoId", videoId);
        jsonObject.put("parentId", parentId);
        jsonObject.put("content", content);
        HttpClient.getApi(SocialVideoApi.class)
                .getDynamicComment(SocialVideoApi.shortVideoCommentUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 点赞短视频
     */
    public static void likeShortVideo(long videoId, BaseObserver<ComModel> observer) {
        JSONObject jsonObject = new JSONObject();
        // Only videoId is sent, and the reply is a plain ComModel.
        jsonObject.put("videoId", videoId);
        HttpClient.getApi(SocialVideoApi.class)
                .postComModel(SocialVideoApi.shortVideoPraiseUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 删除短视频
     */
    public static void deleteVideo(long videoId, BaseObserver<ComModel> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("videoId", videoId);
        // Deleting one video goes through deleteByUrl, while the batch delete below goes through
        // submitByUrl.
        HttpClient.getApi(SocialVideoApi.class)
                .deleteByUrl(SocialVideoApi.shortVideoDeleteUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 推荐列表获取分类接口
     */
    public static void loadVideoCategories(int type, BaseObserver<List<VideoCategoryModel>> observer) {
        JSONObject jsonObject = new JSONObject();
        // type is the only key sent; the reply is a list of VideoCategoryModel.
        jsonObject.put("type", type);
        HttpClient.getApi(SocialVideoApi.class)
                .getVideoCategories(SocialVideoApi.categoryByTypeUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除评论接口
     */
    public static void deleteComment(long commentId, BaseObserver<ComModel> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("commentId", commentId);
        // Keyed by commentId alone, unlike HomePageCMD.deleteComment, which sends id and userId;
        // insertByUrl is used, with deleteVideoCommentUrl naming the endpoint.
        HttpClient.getApi(SocialVideoApi.class)
                .insertByUrl(SocialVideoApi.deleteVideoCommentUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void loadRecommendVideos(int currentPage, BaseObserver<List<ShortVideoModel>> observer) {
        JSONObject jsonObject = new JSONObject();
        // Recommendations take only the page number.
        jsonObject.put("currentPage", currentPage);
        HttpClient.getApi(SocialVideoApi.class)
                .getRecommendVideoList(SocialVideoApi.videoRecommendListUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public static void loadCategoryVideos(int currentPage, long categoryId, BaseObserver<List<ShortVideoModel>> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage", currentPage);
        // Uses the same page key as loadRecommendVideos, plus categoryId.
        jsonObject.put("categoryId", categoryId);
        HttpClient.getApi(SocialVideoApi.class)
                .getCategoryVideoList(SocialVideoApi.categoryVideoListUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 主题广场：某个主题的视频
     */
    public static void loadThemeVideos(int currentPage, long themeId, BaseObserver<List<ShortVideoModel>> observer) {
        JSONObject jsonObject = new JSONObject();
        // getShortVideoList is reused here with themeVideoListUrl, so the same response type
        // serves both the user list and the theme list; themeId scopes the list.
        jsonObject.put("currentPage", currentPage);
        jsonObject.put("themeId", themeId);
        HttpClient.getApi(SocialVideoApi.class)
                .getShortVideoList(SocialVideoApi.themeVideoListUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 批量删除短视频
     */
    public static void deleteVideos(List<Long> idList, BaseObserver<ComModel> observer) {
        JSONObject jsonObject = new JSONObject();
        // fastjson writes the list as a JSON array, e.g. ids 3 and 7 become "idList":[3,7].
        jsonObject.put("idList", idList);
        HttpClient.getApi(SocialVideoApi.class)
                .submitByUrl(SocialVideoApi.videoHomePageReadUrl, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


}
