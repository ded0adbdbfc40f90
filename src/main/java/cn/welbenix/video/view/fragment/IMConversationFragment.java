/*
 * Shows the chat conversation list from the JMessage SDK and opens a chat when a row is tapped.
 * The field data is the same list object the ConversationListAdapter was built on. onViewCreated
 * fills it, onResume refills it in place, and row clicks index into it. SDK and app events either
 * change the adapter directly or post REFRESH_CONVERSATION_LIST to a main-looper handler, which
 * pins the conversation to the top. onViewCreated must run initView before onResume uses the
 * adapter, and onDestroy clears pending handler messages.
 */
package cn.welbenix.video.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.StringUtils;
import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.video.R;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.view.activity.sidebar.IMVideoChatActivity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jiguang.chat.ConversationListAdapter;
import jiguang.chat.activity.SystemMessageActivity;
import jiguang.chat.activity.fragment.IMFragment;
import jiguang.chat.entity.Event;

public class IMConversationFragment extends IMFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Message code that UIHandler treats as "move this conversation to the top"; msg.obj carries
     * the Conversation.
     */
    private static final int REFRESH_CONVERSATION_LIST = 0x3000;
    /**
     * Replaced in onViewCreated by the SDK list before the adapter is built; from then on it must
     * only be changed in place, or the adapter and click positions would point at different lists.
     */
    private List<Conversation> data = new ArrayList<>();
    private ConversationListAdapter adapter;

    private CustomToolbar customToolbar;
    private ListView listView;

    //更新会话ui的handler
    private UIHandler uiHandler;

    private TextView tv_conversation_title;

    private ImageView iv_back;

    private ImageView ivContact;



    public static IMConversationFragment newInstance() {
        return new IMConversationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_conversation, container, false);
        listView = view.findViewById(R.id.list_view);
        //当会话列表为空时显示的view
        listView.setEmptyView(view.findViewById(R.id.ll_empty));
        customToolbar = view.findViewById(R.id.cus_bar);
        tv_conversation_title = view.findViewById(jiguang.chat.R.id.tv_conversation_title);
        if (getActivity() != null) {
            AppUtil.enableFullScreenLayout((RxAppCompatActivity) getActivity());
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reload and re-sort each time the page comes back. Sorting happens before
        // notifyDataSetChanged so the redraw shows the new order. The list is refilled in place,
        // because the adapter holds this same list.
        data.clear();
        data.addAll(JMessageClient.getConversationList());
        sortConvList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before initView, because initConversationList hands this exact list to
        // the adapter.
        data = JMessageClient.getConversationList();
        initView();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        if (getActivity() != null) {
            AppUtil.applyTransparentStatusBar((RxAppCompatActivity) getActivity());
            AppUtil.setupToolbar((RxAppCompatActivity) getActivity(), customToolbar);
        }
        // The title is "." drawn in #00ffffff, whose alpha byte 00 makes it invisible, so the
        // toolbar shows no title text.
        customToolbar.setTitle(".");
        customToolbar.setTitleTextColor(Color.parseColor("#00ffffff"));
        // The handler is bound to the main looper, so adapter changes in handleMessage run on the
        // UI thread whichever thread posted the message.
        uiHandler = new UIHandler(Looper.getMainLooper());
        // Builds the adapter before setAdapter on the next line; reversing them would attach null.
        initConversationList();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }


    /**
     * 初始化消息内容列表
     */
    private void initConversationList() {
        adapter = new ConversationListAdapter(getActivity(), data);
        sortConvList();
    }

    /**
     * 根据时间排序
     */
    public void sortConvList() {
        if (adapter != null) {
            adapter.sortConversations();
        }
    }

    /**
     * 事件机制
     *
     * @param event
     */
    public void onEventMainThread(Event event) {
        // createConversation adds a row, deleteConversation removes one, and draft either stores
        // text and pins the row or drops the stored draft; null conversations are ignored for the
        // first two.
        switch (event.getType()) {
            case createConversation:
                Conversation conv = event.getConversation();
                if (conv != null) {
                    adapter.addNewConversation(conv);
                }
                break;
            case deleteConversation:
                Conversation conversation = event.getConversation();
                if (conversation != null) {
                    adapter.deleteConversation(conversation);
                }
                break;
            case draft:
                Conversation con = event.getConversation();
                String draft = event.getDraft();
                // TextUtils.isEmpty treats both null and "" as no draft, so clearing the input box
                // removes the draft entry.
                if (!TextUtils.isEmpty(draft)) {
                    //如果草稿内容不为null,增加草稿
                    adapter.putDraft(con, draft);
                    //将当前会话置顶
                    adapter.setToTop(con);
                } else {
                    //如果草稿内容为null,移除草稿
                    adapter.removeDraft(con);
                }
                break;
        }
    }

    /**
     * 监听
     *
     * @param event
     */
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        // Single chats are looked up by user name plus app key; anything else is treated as a
        // group and looked up by group ID.
        if (message.getTargetType() == ConversationType.single) {
            final UserInfo userInfo = (UserInfo) message.getTargetInfo();
            Conversation conversation = JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String avatarPath = userInfo.getAvatar();
                    if (StringUtils.isNotEmpty(avatarPath)) {
                        // The list is redrawn only when the avatar fetch reports status 0, so a
                        // failed fetch leaves the row as it was; users with no avatar path skip
                        // the fetch.
                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                            @Override
                            public void gotResult(int status, String desc, Bitmap bitmap) {
                                if (status == 0) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            // Queued whatever the lookup returned, whereas the group branch below queues only a
            // non-null conversation.
            uiHandler.sendMessage(uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));

        } else {
            final GroupInfo groupInfo = (GroupInfo) message.getTargetInfo();
            Conversation conversation = JMessageClient.getGroupConversation(groupInfo.getGroupID());
            if (conversation != null) {
                uiHandler.sendMessage(uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));

            }
        }
    }

    public void onEvent(OfflineMessageEvent event) {
        L.log("yf", "OfflineMessageEvent, event == " + event.getConversation().getLatestMessage().getContent());
        Conversation conversation = event.getConversation();
        // Conversations whose target ID is "feedback_Android" are kept out of the reordering; the
        // same filter applies to refresh events below.
        if (!conversation.getTargetId().equals("feedback_Android")) {
            uiHandler.sendMessage(uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
        }
    }

    public void onEvent(MessageRetractEvent event) {
        Conversation conversation = event.getConversation();
        uiHandler.sendMessage(uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
    }

    public void onEvent(ConversationRefreshEvent event) {
        Conversation conv = event.getConversation();
        if (!conv.getTargetId().equals("feedback_Android")) {
            uiHandler.sendMessage(uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
            if (event.getReason().equals(ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED)) {
                uiHandler.sendMessage(uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opening any chat requires microphone access; without it the tap only triggers a request
        // with code 201 and nothing opens.
        String[] permissions = new String[]{
                "android.permission.RECORD_AUDIO"};
        if (PermissionChecker.hasPermissions(getActivity(), permissions)) {
            // position indexes data directly, which relies on data being the list the adapter
            // displays, in the same order.
            Conversation conv = data.get(position);
            String targetId = conv.getTargetId();
            conv.getId();
            if (conv.getType() == ConversationType.single) {
                // The single-chat target "system" goes to SystemMessageActivity with just its
                // target ID; every other single chat opens IMVideoChatActivity with title, target
                // ID, app key and any saved draft.
                if (!targetId.equals("system")) {
                    String targetID = conv.getTargetId();
                    String targetAppKey = conv.getTargetAppKey();
                    String name = ((UserInfo) conv.getTargetInfo()).getNickname();
                    Intent intent = new Intent();
                    intent.putExtra("conv_title", name);
                    intent.putExtra("targetId", targetID);
                    intent.putExtra("targetAppKey", targetAppKey);
                    intent.putExtra("draft", adapter.getDraft(conv.getId()));
                    intent.setClass(getActivity(), IMVideoChatActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
                    intent.putExtra("targetId", targetId);
                    startActivity(intent);
                }
            } else {
                // Group chats are opened by group ID and group name only, with no draft passed.
                GroupInfo groupInfo = (GroupInfo) conv.getTargetInfo();
                Intent intent = new Intent();
                intent.putExtra("conv_title", groupInfo.getGroupName());
                intent.putExtra("groupId", groupInfo.getGroupID());
                intent.setClass(getActivity(), IMVideoChatActivity.class);
                startActivity(intent);
            }
        } else {
            PermissionChecker.requestPermissions(getActivity(), "开启录音权限才能给好友发送语音消息哦", 201, permissions);
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A null token removes every pending callback and message, so no queued refresh touches
        // the adapter after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class UIHandler extends Handler {
        UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CONVERSATION_LIST:
                    Conversation conv = (Conversation) msg.obj;
                    // setToTop receives whatever conversation the sender put in obj, including the
                    // single-chat lookup result from onEvent(MessageEvent).
                    adapter.setToTop(conv);
                    break;
            }
        }
    }

    /**
     * 判断是否是手机号码
     *
     * @param phoneNumber 需要验证的电话号码
     * @return
     */
    public static boolean isTelPhoneNumber(String phoneNumber) {
        // Returns false without compiling the pattern when the input is null or not exactly 11
        // characters.
        boolean flag = false;
        // The pattern spells out 11 characters: "1", one character from the class, any digit, then
        // eight digits. For example, "13912345678" matches, while "12912345678" fails on its
        // second character.
        String regex = "^1[3|4|5|6|7|8][0-9]\\d{8}$";

        if (phoneNumber != null && phoneNumber.length() == 11) {
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(phoneNumber);
            flag = m.matches();
        }
        return flag;
    }
}
