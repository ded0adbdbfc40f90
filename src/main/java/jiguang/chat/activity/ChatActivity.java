/*
 * Chat screen that resolves or creates the conversation from the intent, fills the message list
 * through ChattingListAdapter and sends typed text. onResume, onBackPressed and the message
 * handler all read the conversation and adapter that onCreate sets, so onCreate must run first.
 * While resumed, the screen tells the IM client this conversation is entered. From onCreate until
 * onDestroy it receives MessageEvent callbacks on the main thread. Subclasses hook in through
 * applyStatusBarColor, initCustomViews, and sendMessageById for messages they create themselves.
 */
package jiguang.chat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;

import jiguang.chat.R;
import jiguang.chat.adapter.ChattingListAdapter;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.utils.keyboard.XhsEmoticonsKeyBoard;
import jiguang.chat.view.ChatView;
import jiguang.chat.view.SimpleAppsGridView;

/**
 * 聊天页面基类. Extras: conv_title (the title), and targetId + targetAppKey for a single chat or groupId for a
 * group chat; draft fills the input box. Registered as IM event receiver: received messages of this
 * conversation are added to the list, and the function area's ImageEvent reaches the subclass.
 * Leaving the page posts the unsent text as a draft event for the conversation list.
 */
public class ChatActivity extends BaseActivity {

    protected Conversation conversation;
    protected ChattingListAdapter chatAdapter;
    protected ChatView chatView;
    protected XhsEmoticonsKeyBoard chatInputBar;
    protected boolean atAll = false;
    protected List<UserInfo> atList;
    protected List<UserInfo> atCacheList = new ArrayList<>();

    /**
     * Only one addressing form is used: a non-zero groupId means a group chat, and otherwise
     * targetId and targetAppKey name the peer.
     */
    private String targetId;
    private String targetAppKey;
    private long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        applyStatusBarColor();
        chatView = findViewById(R.id.chat_view);
        chatInputBar = findViewById(R.id.ek_bar);
        findViewById(R.id.jmui_return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        targetId = getIntent().getStringExtra("targetId");
        targetAppKey = getIntent().getStringExtra("targetAppKey");
        // A missing groupId reads as 0, which selects the single-chat branch.
        groupId = getIntent().getLongExtra("groupId", 0);
        boolean isNew;
        if (groupId != 0) {
            conversation = JMessageClient.getGroupConversation(groupId);
            // No stored conversation means none exists locally yet, so one is created and
            // announced below.
            isNew = conversation == null;
            if (isNew) {
                conversation = Conversation.createGroupConversation(groupId);
            }
        } else {
            conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
            isNew = conversation == null;
            if (isNew) {
                conversation = Conversation.createSingleConversation(targetId, targetAppKey);
            }
        }
        if (isNew) {
            // Posted only for a newly created conversation, carrying it on the IM EventBus.
            EventBus.getDefault().post(new Event.Builder()
                    .setType(EventType.createConversation)
                    .setConversation(conversation)
                    .build());
        }

        // Without a title the conversation's own one (nickname or user name) is shown.
        String title = getIntent().getStringExtra("conv_title");
        ((TextView) findViewById(R.id.jmui_title)).setText(TextUtils.isEmpty(title) ? conversation.getTitle() : title);

        // The adapter loads messages from the conversation, so it is built only after the
        // conversation is resolved; a long press copies the pressed message.
        chatAdapter = new ChattingListAdapter(this, conversation, new ChattingListAdapter.ContentLongClickListener() {
            @Override
            public void onLongClick(int position, View view) {
                copyMessage(chatAdapter.getItem(position));
            }
        });
        chatView.setChatListAdapter(chatAdapter);
        chatInputBar.addFuncView(new SimpleAppsGridView(this));
        String draft = getIntent().getStringExtra("draft");
        if (!TextUtils.isEmpty(draft)) {
            chatInputBar.getEtChat().setText(draft);
        }
        chatInputBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
        // From here until onDestroy unregisters it, onEventMainThread receives incoming messages.
        JMessageClient.registerEventReceiver(this);
        // Runs after the list, input bar and receiver are ready; the list then scrolls to the
        // bottom.
        initCustomViews();
        scrollToBottom();
    }

    /**
     * 状态栏颜色, for subclasses to change.
     */
    protected void applyStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));
    }

    /**
     * Runs at the end of onCreate, for subclasses to set up their own views.
     */
    protected void initCustomViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Branches on the conversation's type rather than on groupId, so it enters the same
        // conversation that onCreate resolved.
        if (conversation.getType() == ConversationType.group) {
            JMessageClient.enterGroupConversation(groupId);
        } else {
            JMessageClient.enterSingleConversation(targetId, targetAppKey);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exits the conversation entered in onResume, keeping the two calls paired.
        JMessageClient.exitConversation();
    }

    @Override
    public void onBackPressed() {
        // The current text, empty or not, is posted as this conversation's draft; the return
        // button also calls onBackPressed, so both ways out post it.
        EventBus.getDefault().post(new Event.Builder()
                .setType(EventType.draft)
                .setConversation(conversation)
                .setDraft(chatInputBar.getEtChat().getText().toString())
                .build());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    private void sendTextMessage() {
        String text = chatInputBar.getEtChat().getText().toString();
        // Input that is only whitespace sends nothing, but any other text is sent untrimmed,
        // keeping its surrounding spaces.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The message is created in the conversation and then sent by its id, through the same
        // path subclasses use.
        Message message = conversation.createSendMessage(new TextContent(text));
        sendMessageById(message.getId());
        // The box is cleared only after a message was created, so blank input that returned early
        // stays in place.
        chatInputBar.getEtChat().setText("");
    }

    /**
     * 发送会话中已创建的消息, and show it in the list.
     */
    protected void sendMessageById(int msgId) {
        Message message = conversation.getMessage(msgId);
        // An id not found in this conversation is ignored without notice.
        if (message == null) {
            return;
        }
        JMessageClient.sendMessage(message, true);
        // The message is appended to the list, and the scroll that follows brings the new row into
        // view.
        chatAdapter.addMessage(message);
        scrollToBottom();
    }

    protected void scrollToBottom() {
        chatView.scrollToBottom();
    }

    /**
     * 收到消息: messages of this conversation go into the list.
     */
    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        // Messages for other chats are dropped: both the target type and the target id must match
        // this conversation.
        if (message.getTargetType() == conversation.getType()
                && message.getTargetID().equals(conversation.getTargetId())) {
            chatAdapter.addMessage(message);
            scrollToBottom();
        }
    }

    private void copyMessage(Message message) {
        // Only text content can be copied; other types get a toast and leave the clipboard
        // unchanged.
        if (message.getContentType() != ContentType.text) {
            Toast.makeText(this, "只支持复制文字", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed, and the copied text is the message body itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("Simple text", ((TextContent) message.getContent()).getText()));
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }
}
