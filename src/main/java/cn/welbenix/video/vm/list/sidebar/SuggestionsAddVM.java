/*
 * Represents the "add" cell of the feedback list, which posts an OpinionEvent of type 11 when its
 * submit button is clicked.
 */
package cn.welbenix.video.vm.list.sidebar;

import android.databinding.ObservableField;
import android.view.View;

import cn.welbenix.base.vm.ListVM;
import cn.welbenix.video.event.OpinionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 建议反馈添加VM
 */
public class SuggestionsAddVM extends ListVM {

    public final ObservableField<String> inputText = new ObservableField<>();

    /**
     * The event carries only the type and does not include inputText, so whoever handles type 11
     * gets nothing else from this object.
     */
    public void onSubmit(View view) {
        OpinionEvent event = new OpinionEvent();
        event.setType(11);
        EventBus.getDefault().post(event);
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
