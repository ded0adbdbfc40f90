/*
 * Fills the chat list screen with a conversation fragment as soon as its view model is built,
 * placing it in the layout's fl_view container through the activity's support fragment manager.
 */
package cn.welbenix.video.vm.activity.sidebar;

import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityChatListBinding;
import cn.welbenix.video.view.activity.sidebar.ChatListActivity;
import cn.welbenix.video.view.fragment.IMConversationFragment;

public class ChatActivityVM extends BaseRvVM {
    private ChatListActivity activity;
    private ActivityChatListBinding binding;

    public ChatActivityVM(ChatListActivity activity, ActivityChatListBinding binding) {
        this.activity = activity;
        this.binding = binding;

        addConversationFragment();
    }


    private void addConversationFragment() {
        IMConversationFragment fragment = new IMConversationFragment();
        // The fragment is added, not replaced, so each construction of this view model adds
        // another conversation fragment to the container.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_view, fragment).commit();
    }

}
