/*
 * Loads lists of Video for the player and hands them to a PlayListListener. loadPlayList and
 * loadPlayListByType store the creator id as the play type and route by it. Depending on that
 * type, the list comes either from the recommend feed, fetched through HttpClient and
 * recommendApi, or from script videos fetched through ScriptCMD. loadRecommendPage fetches the
 * feed directly. Feed requests run on the io scheduler and deliver on the Android main thread.
 */
package cn.welbenix.video.manager.recommend;

import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.video.api.recommendApi;
import cn.welbenix.video.dao.ScriptCMD;
import cn.welbenix.video.helper.recommend.CampaignTimer;
import cn.welbenix.video.model.recommend.RecommendRootModel;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VideoPlayListManager {

    /**
     * Set from creatorId on each loadPlayListByType call. loadRecommendVideos reads it only when
     * the response arrives, so a later load can change it before an earlier callback runs.
     */
    private int playType;
    /**
     * Page passed by loadPlayList; loadScriptVideosByType turns it into an int with
     * Integer.valueOf.
     */
    private static final String DEFAULT_TYPE = "0";

    public static VideoPlayListManager getInstance() {
        return AlivcPlayListManagerHolder.instance;
    }

    public void loadPlayList( int creatorId, long videoId, String type,
                              String recommendType, String recommendId,
                              PlayListListener listener) {
        loadPlayListByType( creatorId, videoId, type,
                recommendType, recommendId, DEFAULT_TYPE,listener);

    }

    public void loadPlayListByType(int creatorId, long videoId, String type, String recommendType, String recommendId,String currentPage,
                                   PlayListListener listener) {
        // Stored before dispatch so the feed callback can see which type started it.
        this.playType = creatorId;
        dispatchPlayList(creatorId,videoId,type,recommendType,recommendId,listener,currentPage);

    }

    /**
     * Sends the same request as loadRecommendVideos for currentPage, but skips the anti-indulgence
     * check and leaves playType unchanged.
     */
    public void loadRecommendPage(String type,String recommendType,String reportTrackId,String currentPage,PlayListListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage",currentPage);
        HttpClient.getApi(recommendApi.class)
                .getRecommendVideos(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecommendRootModel>() {
                    @Override
                    public void onSuccess(RecommendRootModel recommendRootModel) {
                        onModelLoaded(recommendRootModel);
                    }

                    public void onModelLoaded(RecommendRootModel recommendRootModel) {
                        // A null model is dropped, so the listener gets neither callback.
                        if (recommendRootModel != null) {
                            listener.onVideoListLoaded(0, recommendRootModel.getCommendVideoVoList());
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        listener.onLoadFailed(null, toIOException(throwable));
                    }
                });


    }

    // chooses the data source by the play type
    private void dispatchPlayList(int creatorId, long videoId, String type, String recommendType, String recommendId, PlayListListener listener,String currentPage) {

        // Cases 1 and 2 page with protoId 1, cases 6 and 7 page with protoId 0, and cases 3 and 4
        // always request page 1 with protoId 2. For example, creatorId 3 with videoId 42 calls
        // ScriptCMD.loadScriptVideos(1, 42, 2, ...). Any other value, 5 included, hits default and
        // the listener is never called.
        switch (creatorId) {
            case 0:
                loadRecommendVideos(currentPage,listener);
                break;
            case 1:
            case 2:
                loadScriptVideosByType(currentPage,videoId,1,listener);
                break;
            case 3:
            case 4:
                loadScriptVideos(videoId,listener);
                break;
            case 6:
                loadScriptVideosByType(currentPage,videoId,0,listener);
                break;
            case 7:
                loadScriptVideosByType(currentPage,videoId,0,listener);
                break;
            default:
                break;
        }
    }

    private void loadScriptVideos(long scriptId, PlayListListener listener) {
        ScriptCMD.loadScriptVideos(1, scriptId, 2, new BaseObserver<List<Video>>() {
            @Override
            public void onSuccess(List<Video> videos) {
                onVideosLoaded(videos);
            }

            public void onVideosLoaded(List<Video> videos) {
                if (videos != null) {
                    // The cast needs ScriptCMD to deliver an ArrayList; any other List type would
                    // throw ClassCastException here.
                    listener.onVideoListLoaded(0, (ArrayList<Video>) videos);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // Only this loader reports errors as a toast. The others report them through
                // onLoadFailed.
                UIUtils.showToast(throwable.getMessage());
            }
        });
    }

    private void loadScriptVideosByType(String type, long scriptId, int protoId, PlayListListener listener) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric page before any
        // request starts, so the listener is not called.
        ScriptCMD.loadScriptVideos(Integer.valueOf(type), scriptId, protoId, new BaseObserver<List<Video>>() {
            @Override
            public void onSuccess(List<Video> videos) {
                onVideosLoaded(videos);
            }

            public void onVideosLoaded(List<Video> videos) {
                if (videos != null) {
                    listener.onVideoListLoaded(0, (ArrayList<Video>) videos);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                listener.onLoadFailed(null, toIOException(throwable));
            }
        });
    }

    private void loadRecommendVideos(String currentPage, PlayListListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage",currentPage);
        HttpClient.getApi(recommendApi.class)
                .getRecommendVideos(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecommendRootModel>() {
                    @Override
                    public void onSuccess(RecommendRootModel recommendRootModel) {
                        onModelLoaded(recommendRootModel);
                    }

                    public void onModelLoaded(RecommendRootModel recommendRootModel) {
                        if (recommendRootModel != null) {
                            // The check uses playType at callback time. An isIndulge of 1 shows
                            // the anti-indulgence dialog; any other value clears CampaignTimer's
                            // antiIndulgence flag.
                            if (playType == 0) {
                                if (recommendRootModel.getIsIndulge()==1) {
                                    CampaignTimer.getInstance().showAntiIndulgenceDialog();
                                }else {
                                    CampaignTimer.getInstance().antiIndulgence = false;
                                }
                            }
                            listener.onVideoListLoaded(0, recommendRootModel.getCommendVideoVoList());
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        // Errors reach the listener with a null Call and the cause wrapped by
                        // toIOException.
                        listener.onLoadFailed(null, toIOException(throwable));
                    }
                });

    }

    /**
     * An IOException passes through unchanged; anything else, such as a RuntimeException, is
     * wrapped so that getCause returns it.
     */
    private static IOException toIOException(Throwable throwable) {
        return throwable instanceof IOException ? (IOException) throwable : new IOException(throwable);
    }

    public interface PlayListListener {

        /**
         * Every caller in this class passes 0 as the first argument.
         */
        void onVideoListLoaded(int poxitionIfOverVideoListSize, ArrayList<Video> Video);

        void onLoadFailed(Call call, IOException e);
    }

    private static class AlivcPlayListManagerHolder {
        private static VideoPlayListManager instance = new VideoPlayListManager();
    }
}
