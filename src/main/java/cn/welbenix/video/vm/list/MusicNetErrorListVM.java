/*
 * Error row for the music list, view type 2; a retry tap posts a FreshEvent over EventBus unless
 * FastClickUtil reports the tap as too quick.
 */
package cn.welbenix.video.vm.list;

import cn.welbenix.base.vm.ListVM;
import cn.welbenix.video.event.FreshEvent;

import cn.welbenix.base.utils.FastClickUtil;

import org.greenrobot.eventbus.EventBus;

public class MusicNetErrorListVM extends ListVM {


    @Override
    public int getViewType() {
        return 2;
    }

    public void onRefresh() {
        if (FastClickUtil.isFastClick()){
            return;
        }else {
            FreshEvent fe = new FreshEvent();
            EventBus.getDefault().post(fe);
        }
    }

}
