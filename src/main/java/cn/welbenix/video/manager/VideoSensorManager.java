/*
 * Sends analytics events through SensorsDataUtils: each static method fills a JSONObject of
 * properties from a model or a string and posts it under a fixed event name. Browse and leave
 * methods work in pairs: the browse call starts a named timer and the matching leave call ends it,
 * so leave should follow browse for the same content. A JSONException while filling properties is
 * printed and not rethrown.
 */
package cn.welbenix.video.manager;

import cn.welbenix.base.utils.other.SensorsDataUtils;
import cn.welbenix.video.model.sensor.VideoHopefulSensorModel;
import cn.welbenix.video.model.sensor.VideoMainSensorModel;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSensorManager {

    public static void trackDramaBrowse(VideoHopefulSensorModel model){
        // Sends browseDrama with no properties, then starts the leaveDrama timer that
        // trackDramaLeave ends.
        SensorsDataUtils.track("browseDrama",new JSONObject());
        SensorsDataUtils.trackTimerStart("leaveDrama");
    }

    public static void trackDramaLeave(VideoHopefulSensorModel model){
        // Ends the leaveDrama timer started by trackDramaBrowse and sends the event with empty
        // properties.
        SensorsDataUtils.trackTimerEnd("leaveDrama", new JSONObject());
    }

    public static void trackBannerClick(VideoHopefulSensorModel model){
        JSONObject json = new JSONObject();
        try{
            json.put("bannerID" ,model.getBannerID());
            json.put("bannerName" ,model.getBannerName() );
            // track sits inside the try, so if either put throws, the catch skips the event
            // entirely.
            SensorsDataUtils.track("clickBannerDrama",  json);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackShoot(String shootType){
        JSONObject json = new JSONObject();
        try{
            // The shoot type is stored under the key script.
            json.put("script",shootType);
            SensorsDataUtils.track("shoot",json);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackUploadShortVideo(String enter){
        JSONObject json = new JSONObject();
        try{
            // The entry value also goes under the key script, the same key trackShoot uses.
            json.put("script", enter);
            SensorsDataUtils.track("uploadShortVideos",json);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackShortVideoBrowse(VideoMainSensorModel model){
        JSONObject json = new JSONObject();
        try{
            json.put("creatorID", model.getCreatorID());
            json.put("creatorName", model.getCreatorName());
            json.put("source", model.getSource());
            json.put("shortVideoID", model.getShortVideoID());
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Unlike the other methods that take properties, this one calls track after the catch. The
        // event is still sent when a put fails, carrying only the fields added before the failure.
        SensorsDataUtils.track("browseShortVideo", json);
        // Started after the browse event; trackShortVideoLeave ends it.
        SensorsDataUtils.trackTimerStart("leaveShortVideo");
    }

    public static void trackShortVideoLeave(VideoMainSensorModel model){
        // Ends the leaveShortVideo timer started in trackShortVideoBrowse, sending empty
        // properties.
        SensorsDataUtils.trackTimerEnd("leaveShortVideo", new JSONObject());
    }

    /**
     * Like and comment send the same three creator and video fields; only the event name differs.
     */
    public static void trackShortVideoLike(VideoMainSensorModel model){
        JSONObject json = new JSONObject();
        try{
            json.put("creatorID", model.getCreatorID());
            json.put("creatorName", model.getCreatorName());
            json.put("shortVideoID", model.getShortVideoID());
            SensorsDataUtils.track("likeShortVideos",  json);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackShortVideoComment(VideoMainSensorModel model){
        JSONObject json = new JSONObject();
        try{
            json.put("creatorID", model.getCreatorID());
            json.put("creatorName", model.getCreatorName());
            json.put("shortVideoID", model.getShortVideoID());
            SensorsDataUtils.track("commentShortVideos",  json);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackShortVideoShare(VideoMainSensorModel model){
        JSONObject json = new JSONObject();
        try{
            json.put("creatorID", model.getCreatorID());
            json.put("creatorName", model.getCreatorName());
            json.put("shortVideoID", model.getShortVideoID());
            // Share adds shareType to the fields that like and comment send.
            json.put("shareType", model.getShareType());
            SensorsDataUtils.track("shareShortVideos",  json);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * floatWindow, joinFloatWindow and webJoinWindow are sent with empty properties and no timer.
     */
    public static void trackFloatWindow(){
        SensorsDataUtils.track("floatWindow",new JSONObject());
    }

    public static void trackJoinFloatWindow(){
        SensorsDataUtils.track("joinFloatWindow",new JSONObject());
    }

    public static void trackWebJoinWindow(){
        SensorsDataUtils.track("webJoinWindow",new JSONObject());
    }

}
