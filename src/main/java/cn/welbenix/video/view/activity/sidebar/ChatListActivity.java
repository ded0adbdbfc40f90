/*
 * Hosts the chat list page by wrapping activity_chat_list's binding in a ChatActivityVM. Unlike
 * its sibling pages it does not override initStatusBar, so the base class's status bar handling
 * applies, and it forwards no lifecycle events.
 */
package cn.welbenix.video.view.activity.sidebar;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityChatListBinding;
import cn.welbenix.video.vm.activity.sidebar.ChatActivityVM;

/**
 * desc:聊天列表
 */

public class ChatListActivity extends ComBaseActivity {

    @Override
    protected BaseVM createViewModel() {
        return createChatActivityVM();
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    /**
     * The constructor takes the activity first, then the binding.
     */
    protected ChatActivityVM createChatActivityVM() {
        return new ChatActivityVM(this,(ActivityChatListBinding)binding);
    }

    @Override
    public String getStatName() {
        return "聊天页面";
    }
}
