/*
 * Asks the server for temporary STS playback credentials and hands them to a listener on the main
 * thread. The response values are passed through an AliyunVidSts object before the callback.
 * fetchStsToken simply forwards to requestStsToken. A request error calls onError, while a null
 * model calls neither callback.
 */
package cn.welbenix.video.helper.recommend.videolist;

import cn.welbenix.video.api.recommendApi;
import cn.welbenix.video.model.recommend.StsVideoPlayTokenModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.media.AliyunVidSts;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: StsToken
 */
public class VidStsHelper {
    private static final String TAG = "VidStsHelper";

    /**
     * Both methods are called on the main thread.
     */
    public interface OnStsResultListener {
        void onSuccess(String vid, String accessKeyId, String accessKeySecret, String securityToken);

        void onError();
    }

    public static void requestStsToken(final OnStsResultListener listener) {
        // The token request carries an empty JSON body.
        final JSONObject params = new JSONObject();
        HttpClient.getApi(recommendApi.class).getStsVideoPlayToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // Assumes the response object is a StsVideoPlayTokenModel.
                        StsVideoPlayTokenModel model = (StsVideoPlayTokenModel) o;
                        handleToken(model);
                    }

                    public void handleToken(StsVideoPlayTokenModel model) {
                        // A null model returns without calling onSuccess or onError, so the caller
                        // gets no callback at all.
                        if (model == null) {
                            return;
                        }
                        // Only the three credential fields are set on this new object here; the
                        // vid argument is read from it as well.
                        AliyunVidSts vidSts = new AliyunVidSts();
                        vidSts.setAcId(model.getAccessKeyId());
                        vidSts.setAkSceret(model.getAccessKeySecret());
                        vidSts.setSecurityToken(model.getSecurityToken());
                        listener.onSuccess(vidSts.getVid(), vidSts.getAcId(), vidSts.getAkSceret(), vidSts.getSecurityToken());
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        // listener must be non-null here and in handleToken.
                        listener.onError();
                    }
                });
    }

    public static void fetchStsToken(final OnStsResultListener listener) {
        requestStsToken(listener);
    }
}
