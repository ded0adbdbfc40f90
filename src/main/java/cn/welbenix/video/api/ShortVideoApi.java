/*
 * Holds absolute addresses for short-video publishing, upload tokens and music, plus one Retrofit
 * call that fetches the music list.
 */
package cn.welbenix.video.api;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.network.HttpConstant;

import com.alibaba.fastjson.JSONObject;
import com.welbenix.videoformation.model.MusicModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @desc: 短视频 API
 */
public interface ShortVideoApi {

    /**
     * Interface fields are implicitly public static final; each address is serverUrl joined
     * directly to a path that begins with a slash.
     */
    static final String pushShortVideoUrl = HttpConstant.serverUrl + "/bubble-video/shortVideo/pushShortVideo";

    static final String videoTokenUrl = HttpConstant.serverUrl + "/bubble-video/aliAuth/getVideoToken";

    static final String refreshVideoTokenUrl = HttpConstant.serverUrl + "/bubble-video/aliAuth/refreshVideoToken";

    static final String musicListUrl = HttpConstant.serverUrl + "/bubble-video/shortVideo/musicList";



    @POST("music/getMusicList")
    Observable<BaseModel<List<MusicModel>>> getMusicList(@Body JSONObject params);

}
