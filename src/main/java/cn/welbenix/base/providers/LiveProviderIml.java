/*
 * Service contract, extending IProvider, for driving a live room. It covers joining by room id and
 * leaving, live mode, pause, resume and volume, preview start and stop, gift panel visibility,
 * status refresh, state and online-count queries, and release. It can also open a prop dialog
 * whose choice comes back through onMyPropModelListener. It can request a bill list whose results
 * are handed to a BaseObserver of BillModel lists.
 */
package cn.welbenix.base.providers;

import android.support.v4.app.FragmentActivity;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.model.BillModel;
import cn.welbenix.base.model.MyPropModel;
import cn.welbenix.base.view.base.ComBaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.zenretec.api.interfaces.IProvider;

import java.util.List;

public interface LiveProviderIml extends IProvider{

    /**
     * 离开直播间
     */
    void stopLiveRoom();

    void setLiveMode(int type);


    void joinLiveRoom(long roomId);

    void showMyPropDialog(long roomId, ComBaseActivity context, final onMyPropModelListener onMyPropListener);

    void openLiveFragment(FragmentActivity context);

    void requestBillList(final BaseObserver<List<BillModel>> observer, JSONObject content);

    /**
     * Callback type that showMyPropDialog takes, receiving the selected MyPropModel.
     */
    interface onMyPropModelListener{
        void onPropSelected(MyPropModel model);
    }

    /**
     * 暂停直播
     */
    void pauseLive();

    /**
     * 直播音量设置
     * @param vol 音量大小
     */
    void setVolume(int vol);

    /**
     * 恢复直播
     */
    void resumeLive();

    void showGiftPanel();

    void hideGiftPanel();

    void startLivePreview();

    void stopLivePreview();

    void refreshLiveStatus();

    int getLiveState();

    /**
     * 在线人数
     */
    int getLiveCount();

    void releaseLive();
}
