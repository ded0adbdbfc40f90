/*
 * Shows the chat conversation list: it loads conversations from JMessageClient into a list that
 * the ConversationListAdapter also holds, and opens a chat screen when a row is tapped.
 * Conversation-level app events such as create, delete and draft arrive on the main thread and
 * change the adapter directly. Message, offline, retract and refresh SDK events instead post a
 * REFRESH_CONVERSATION_LIST message to a main-looper handler, which moves that conversation to the
 * top. The list must be built in onViewCreated before onResume refills and re-sorts it, and
 * onDestroy clears pending handler messages.
 */
package jiguang.chat.activity.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jiguang.chat.ConversationListAdapter;
import jiguang.chat.R;
import jiguang.chat.activity.IMChatActivity;
import jiguang.chat.activity.SystemMessageActivity;
import jiguang.chat.entity.Event;

/**
 * 聊天主页的会话列表页
 */
public class ConversationFragment extends IMFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * The only message code UIHandler handles; any other what value is ignored.
     */
    private static final int REFRESH_CONVERSATION_LIST = 0x3000;
    private ListView listView;
    private TextView tv_conversation_title;
    /**
     * Shared with the adapter, so rows follow whatever this list holds, and positions from
     * onItemClick index into it directly.
     */
    private List<Conversation> data = new ArrayList<>();
    private ConversationListAdapter adapter;
    private ImageView ivContact;
    private ImageView iv_back;

    /**
     * Created in initView and used by every onEvent handler, so those handlers need the view to be
     * created first.
     */
    private UIHandler uiHandler;

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container,  false);
        listView = (ListView) view.findViewById(R.id.listview);
        ivContact = (ImageView) view.findViewById(R.id.iv_contacts);
        iv_back = (ImageView) view.findViewById(R.id.iv_conversation_back);
        tv_conversation_title = (TextView) view.findViewById(R.id.tv_conversation_title);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilled in place, because the adapter holds this same list.
        data.clear();
        // The list is re-sorted after the refill because getConversationList gives no order that
        // the adapter relies on.
        data.addAll(JMessageClient.getConversationList());
        sortConvList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is replaced here, before initView builds the adapter, so the adapter is given
        // this exact list object.
        data = JMessageClient.getConversationList();
        initView();
    }

    private void initView() {
        // Bound to the main looper so adapter changes posted from SDK callbacks run on the UI
        // thread.
        uiHandler = new UIHandler(Looper.getMainLooper());
        initConversationList();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ivContact.setOnClickListener(this);
    }

    private void initConversationList() {
        // Sorting right after construction puts the first display in the adapter's time order.
        adapter = new ConversationListAdapter(getActivity() , data);
        sortConvList();
    }

    /**
     * 会话按时间排序
     */
    public void sortConvList() {
        if (adapter != null) {
            adapter.sortConversations();
        }
    }

    /**
     * Runs on the main thread and applies conversation moves the SDK event handlers queue; msg.obj
     * must hold a Conversation.
     */
    private class UIHandler extends Handler {
        UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            switch (type) {
                case REFRESH_CONVERSATION_LIST:
                    Conversation conv = (Conversation) msg.obj;
                    adapter.setToTop(conv);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the app's own Event objects on the main thread, so it can call the adapter directly
     * without the handler.
     */
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            case createConversation:
                Conversation conv = event.getConversation();
                if (conv != null) {
                    adapter.addNewConversation(conv);
                }
                break;
            case deleteConversation:
                Conversation deleteConv = event.getConversation();
                if (deleteConv != null) {
                    adapter.deleteConversation(deleteConv);
                }
                break;
            case draft:
                Conversation conversation = event.getConversation();
                String draft = event.getDraft();
                // A non-empty draft is stored and its conversation moved to the top; an empty or
                // null draft removes any stored draft.
                if (!TextUtils.isEmpty(draft)){
                    //存草稿
                    adapter.putDraft(conversation, draft);
                    //置顶
                    adapter.setToTop(conversation);
                }else {
                    //删草稿
                    adapter.removeDraft(conversation);
                }
                break;
        }
    }

    /**
     * The target info is cast by message type: single messages carry a UserInfo and every other
     * type is treated as a GroupInfo.
     */
    public void onEvent(MessageEvent event) {
        final Message msg = event.getMessage();
        if (msg.getTargetType() == ConversationType.single) {
            final UserInfo userInfo = (UserInfo) msg.getTargetInfo();
            Conversation conv = JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
            // Fetches the sender's avatar only when the user has an avatar set; a status of 0 from
            // the callback means success, and the list is then redrawn so the new image shows.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isNotEmpty(userInfo.getAvatar())) {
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
            // Queued regardless of the avatar fetch, so the conversation moves up at once and the
            // image may appear later.
            android.os.Message message = uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv);
            uiHandler.sendMessage(message);
        } else {
            GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
            Conversation conv = JMessageClient.getGroupConversation(groupInfo.getGroupID());
            // Group messages are only queued when the SDK returns a conversation for the group ID.
            if (conv != null) {
                android.os.Message message = uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv);
                uiHandler.sendMessage(message);
            }
        }
    }

    /**
     * The log line reads the latest message of the event's conversation before the filter below,
     * so a conversation with no latest message would fail here.
     */
    public void onEvent(OfflineMessageEvent event) {
        //获取离线消息事件
        L.log("yf", "OfflineMessageEvent, event == " + event.getConversation().getLatestMessage().getContent());
        Conversation conversation = event.getConversation();
        // Conversations whose target ID is "feedback_Android" are never moved to the top by this
        // event.
        if (!conversation.getTargetId().equals("feedback_Android")) {
            android.os.Message message = uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation);
            uiHandler.sendMessage(message);
        }
    }

    /**
     * A retracted message changes the last shown message, so its conversation is queued for the
     * same move to the top.
     */
    public void onEvent(MessageRetractEvent event) {
        //消息撤回事件
        Conversation conversation = event.getConversation();
        android.os.Message message = uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation);
        uiHandler.sendMessage(message);
    }

    /**
     * Refreshes are skipped for the "feedback_Android" target in the same way as offline messages.
     */
    public void onEvent(ConversationRefreshEvent event) {
        //会话刷新事件
        Conversation conversation = event.getConversation();
        if (!conversation.getTargetId().equals("feedback_Android")) {
            android.os.Message message = uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation);
            uiHandler.sendMessage(message);
            // For an unread-count update a second identical message is queued, so setToTop runs
            // twice for that conversation.
            if (event.getReason().equals(ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED)) {
                android.os.Message message1 = uiHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation);
                uiHandler.sendMessage(message1);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] perArr = {Manifest.permission.RECORD_AUDIO};
        // Opening any conversation requires RECORD_AUDIO; without it nothing opens and the
        // permission is requested instead.
        if(PermissionChecker.hasPermissions(getActivity(), perArr))
        {
            // position maps straight into data because the adapter renders this same list.
            Conversation conv = data.get(position);
            String targetId = conv.getTargetId();
            conv.getId();
            if (conv.getType() == ConversationType.single) {
                // A single chat whose target ID is an 11-digit mobile number opens the chat screen
                // with its nickname, app key and any saved draft; any other single target opens
                // the system message screen.
                if (isTelPhoneNumber(targetId)) {
                    targetId = conv.getTargetId();
                    String targetName = ((UserInfo) conv.getTargetInfo()).getNickname();
                    Intent intent = new Intent();
                    intent.putExtra("conv_title", targetName);
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("targetAppKey", conv.getTargetAppKey());
                    intent.putExtra("draft", adapter.getDraft(conv.getId()));
                    intent.setClass(getActivity(), IMChatActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
                    intent.putExtra("targetId", targetId);
                    startActivity(intent);
                }
            } else {
                // Group rows open the same chat screen, keyed by group ID instead of target ID and
                // app key.
                GroupInfo groupInfo = (GroupInfo) conv.getTargetInfo();
                Intent it = new Intent();
                it.putExtra("conv_title", groupInfo.getGroupName());
                it.putExtra("groupId", groupInfo.getGroupID());
                it.setClass(getActivity(), IMChatActivity.class);
                startActivity(it);
            }
        }
        else
        {
            String permissionMsg = "开启录音权限才能给好友发送语音消息哦";
            // 201 is the request code passed with this permission request.
            PermissionChecker.requestPermissions(getActivity(), permissionMsg, 201, perArr);
        }
        // The click is tracked whether or not the permission was granted.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The view ID is read but no branch uses it, so taps on the contacts icon only record the
        // tracking event.
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Passing null drops every queued refresh message so none reaches the adapter after the
        // fragment is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 根据号码的第一位为1，第二位为3或4或5或6或7或8，第三位为0--9，第四位到第十一位为0--9的任意（11位），判断是否为国内手机号
     *
     * @param phoneNumber
     * @return true--是手机号；false--不是手机号
     */
    public static boolean isTelPhoneNumber(String phoneNumber) {
        boolean isMatch = false;
        // Null or any length other than 11 returns false without running the pattern, for example
        // "1381234567" with 10 digits.
        if (phoneNumber != null && phoneNumber.length() == 11) {
            // Traced: "13812345678" passes, with '1', then '3' from the class, then '8' and eight
            // more digits; "12812345678" fails at the second character.
            String pattStr = "^1[3|4|5|6|7|8][0-9]\\d{8}$";
            Pattern pattern = Pattern.compile(pattStr);
            Matcher matcher = pattern.matcher(phoneNumber);
            isMatch = matcher.matches();
        }
        return isMatch;
    }

}
