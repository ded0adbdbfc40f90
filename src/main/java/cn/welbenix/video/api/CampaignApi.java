package cn.welbenix.video.api;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.video.model.campaign.CampaignPopInfoModel;
import cn.welbenix.video.model.campaign.CampaignShareSuccessModel;
import cn.welbenix.video.model.campaign.SuspensionInfoModel;
import cn.welbenix.video.model.recommend.Video;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 运营活动相关 API
 */
public interface CampaignApi {

    //查询悬浮窗信息
    @POST("pushingNew/getSuspensionInfo")
    Observable<BaseModel<SuspensionInfoModel>> getSuspensionInfo(@Body JSONObject params);

    //标记已读
    @POST("pushingNew/read")
    Observable<BaseModel<SuspensionInfoModel>> markSuspensionRead(@Body JSONObject params);

    //获取官方视频
    @POST("pushingNew/getOfficialVideo")
    Observable<BaseModel<Video>> getOfficialVideo(@Body JSONObject params);

    //查询首页弹窗
    @POST("pushingNew/homePopup")
    Observable<BaseModel<CampaignPopInfoModel>> getHomePopup(@Body JSONObject params);

    //上报分享成功状态
    @POST("pushingNew/shareSuccess")
    Observable<BaseModel<CampaignShareSuccessModel>> reportShareSuccess(@Body JSONObject params);
}
