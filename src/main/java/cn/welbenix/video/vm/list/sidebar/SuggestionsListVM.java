/*
 * Represents one attached media thumbnail in the feedback list. Each click handler posts an
 * OpinionEvent carrying this item's MediaInfo, so the screen listening on EventBus can act on the
 * right attachment. The positive click uses type 13 and the negative click uses type 12.
 */
package cn.welbenix.video.vm.list.sidebar;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import cn.welbenix.base.dao.MediaInfo;
import cn.welbenix.base.vm.ListVM;
import cn.welbenix.video.event.OpinionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 建议反馈VM
 */
public class SuggestionsListVM extends ListVM {

    public final ObservableField<String> thumbnail = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean(false);
    private MediaInfo mediaInfo;

    /**
     * The thumbnail shows the compressed file path, not the original media. The MediaInfo is kept
     * so that both click events can return it.
     */
    public SuggestionsListVM(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        thumbnail.set(mediaInfo.getCompressPath());
    }

    public void onPositiveClick(View view) {
        OpinionEvent event = new OpinionEvent();
        event.setType(13);
        event.setMediaInfo(mediaInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * Same event shape as onPositiveClick but with type 12; the handler tells the two actions
     * apart only by this number.
     */
    public void onNegativeClick(View view) {
        OpinionEvent event = new OpinionEvent();
        event.setType(12);
        event.setMediaInfo(mediaInfo);
        EventBus.getDefault().post(event);
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
