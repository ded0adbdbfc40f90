/*
 * Runs a group chat screen inside a fragment. It finds or creates the group conversation for the
 * group id in its arguments, binds a ChattingListAdapter and ChatView to that conversation, and
 * wires an emoticon keyboard bar for text, @-mentions, emoji and big-image stickers. Outgoing
 * text, prompts, locations, camera or gallery images, videos and forwarded messages are built on
 * mConv. They are either sent through JMessageClient and appended, or added to the adapter by
 * message id through handleSendMsg. New and offline messages are applied only when they belong to
 * this group. onViewCreated must run first: it registers with EventBus and calls initData before
 * initView, because the list view takes the adapter that initData creates.
 */
package jiguang.chat.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.helpers.ImageHelper;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.AppUtils;
import cn.welbenix.base.utils.StringUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.widget.dialog.ConfirmDialog;
import cn.welbenix.base.widget.pictureselector.lib.PictureSelector;
import cn.welbenix.base.widget.pictureselector.lib.compress.Luban;
import cn.welbenix.base.widget.pictureselector.lib.compress.OnCompressListener;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;
import cn.jiguang.ald.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.DeleteCustomMessageEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.eventbus.ForBiddenEvent;
import cn.jpush.im.api.BasicCallback;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Action;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.activity.ChatMapActivity;
import jiguang.chat.activity.TalentLocalActivity;
import jiguang.chat.adapter.ChattingListAdapter;
import jiguang.chat.application.JGApplication;
import jiguang.chat.emoji.EmojiBean;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.LocationEvent;
import jiguang.chat.model.Constants;
import jiguang.chat.model.ServerAreaEvent;
import jiguang.chat.pickerimage.utils.SendImageHelper;
import jiguang.chat.pickerimage.utils.StorageType;
import jiguang.chat.pickerimage.utils.StorageUtil;
import jiguang.chat.pickerimage.utils.StringUtil;
import jiguang.chat.utils.IdHelper;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.SimpleCommonUtils;
import jiguang.chat.utils.ToastUtil;
import jiguang.chat.utils.event.ImageEvent;
import jiguang.chat.utils.imagepicker.bean.ImageItem;
import jiguang.chat.utils.keyboard.XhsEmoticonsKeyBoard;
import jiguang.chat.utils.keyboard.data.EmoticonEntity;
import jiguang.chat.utils.keyboard.interfaces.EmoticonClickListener;
import jiguang.chat.utils.keyboard.widget.EmoticonsEditText;
import jiguang.chat.utils.keyboard.widget.FuncLayout;
import jiguang.chat.view.ChatView;
import jiguang.chat.view.SimpleAppsGridView;
import jiguang.chat.view.TipItem;
import jiguang.chat.view.TipView;
import jiguang.chat.view.listview.DropDownListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊 general chat
 */
public class ChatGroupFragment extends BaseFragment implements View.OnClickListener,
        PermissionChecker.PermissionCallbacks, FuncLayout.OnFuncKeyBoardListener {



    /**
     * Host activity captured in onViewCreated. It supplies system services, toasts, runOnUiThread
     * and the picker/compressor contexts, so it is null until the view has been created.
     */
    private Activity mContext;
    protected ChatView mChatView;
    public XhsEmoticonsKeyBoard ekBar;
    DropDownListView lvChat;

    /**
     * Created by initData and replaced whenever onResume re-runs initData. Callbacks read this
     * field at call time, so they always reach the current adapter.
     */
    protected ChattingListAdapter mChatAdapter;
    private boolean isAtBlack;


    public String userId;

    public String mTitle;

    private UserInfo mMyInfo;

    /**
     * Group conversation every outgoing message is created on. initData either looks it up or
     * creates it for mGroupId, so after onViewCreated it is not null.
     */
    protected Conversation mConv;
    private boolean mLongClick = false;
    private Dialog mDialog;
    /**
     * Gates the single-chat branches of the message handlers. initData sets it to false, so on
     * this screen only the group branches match.
     */
    private boolean mIsSingle = true;



    private View functionView;
    private String photoPath;
    private String photoPathCompressed;
    /**
     * Intent extra key read under result code 27 to get the int array of message ids to forward.
     */
    private static String MsgIDs = "msgIDs";
    private int mAtAllMsgId;
    /**
     * Read only by the at-me button handler in onClick, together with mUnreadMsgCnt, to compute a
     * list position.
     */
    private int mAtMsgId;

    private static final String GROUP_NAME = "groupName";
    private static final String MEMBERS_COUNT = "membersCount";
    private static final String DRAFT = "draft";

    /**
     * Only REFRESH_LAST_PAGE is handled by UIHandler. Any other what-code falls through to its
     * default branch and is ignored.
     */
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int REFRESH_CHAT_TITLE = 4132;
    private static final int REFRESH_GROUP_NAME = 4133;
    private static final int REFRESH_GROUP_NUM = 4134;
    /**
     * Unread count used by the at-me jump; the cutoff of 18 in onClick picks which position
     * formula applies.
     */
    private int mUnreadMsgCnt;
    /**
     * Users mentioned in the current draft. It stays null until result code 31 adds the first
     * mention. The text watcher prunes users whose mention text was edited away, and sending
     * clears it.
     */
    public List<UserInfo> mAtList;
    private GroupInfo mGroupInfo;
    private String mTargetAppKey;
    private File mp3;

    /**
     * Argument key onAttach reads the group id from.
     */
    private static final String GROUP_ID = "groupId";
    /**
     * Extras read under result code 31 to look up the mentioned member in the group.
     */
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final int REQUEST_CODE_SELECT = 100;
    public static final String JPG = ".jpg";
    private String phone;


    /**
     * Returns a fragment without arguments, so mGroupId keeps its default unless a bundle with
     * "groupId" is set before attach.
     */
    public static ChatGroupFragment newInstance() {
        return new ChatGroupFragment();
    }

    /**
     * Default group id, overwritten in onAttach whenever arguments exist.
     */
    private long mGroupId = 10000002;
    Window mWindow;
    private boolean mShowSoftInput = false;
    InputMethodManager mImm;
    int maxImgCount = 9;
    private ArrayList<ImageItem> selImageList;
    private File outputFile;

    /**
     * Bundle.getLong returns 0 when the key is missing, so arguments without "groupId" turn the id
     * into 0 rather than keep the default.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            mGroupId = getArguments().getLong(GROUP_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chat_group, container, false);
    }

    /**
     * The order matters: views are looked up before initData uses ekBar and mChatView, initData
     * creates the adapter that initView hands to lvChat, and sendMessage wires the send button
     * last.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids registering twice, which greenrobot's EventBus rejects with an
        // exception if the view is recreated while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        lvChat = (DropDownListView) view.findViewById(R.id.lv_chat);
        ekBar = (XhsEmoticonsKeyBoard) view.findViewById(R.id.ek_bar);
        mChatView = (ChatView) view.findViewById(R.id.chat_view);
        mChatView.setDensity(mDensity, mDensityDpi);
        mWindow = mContext.getWindow();
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        initView();
        sendMessage();
    }

    /**
     * Wires the keyboard bar's send button to build and send a text message from the edit box.
     */
    private void sendMessage() {
        //发送文本信息
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Every exit path calls trackViewOnClick before returning, so the analytics hook
                // records the click even when nothing is sent.
                if (mConv == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String content = ekBar.getEtChat().getText().toString();
                scrollToBottom();
                // Whitespace-only input such as "   " passes the equals check but trims to empty,
                // so it is caught by the second test and nothing is sent.
                if (content.equals("")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (TextUtils.isEmpty(content.toString().trim())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                TextContent text = new TextContent(content);
                Message msg;
                // An @all flag takes priority over individual mentions. The flag is reset right
                // after use, so the next message goes out as a normal or per-member message.
                if (mAtAll) {
                    msg = mConv.createSendMessageAtAllMember(text, null);
                    mAtAll = false;
                } else {
                    if (mAtList != null) {
                        msg = mConv.createSendMessage(text, mAtList, null);
                    } else msg = mConv.createSendMessage(text);
                }
                // The message is sent and appended at once, so it shows in the list without
                // waiting for a server round trip.
                JMessageClient.sendMessage(msg, true);
                mChatAdapter.appendMessage(msg);
                ekBar.getEtChat().setText("");
                // Clearing the box fires the text watcher, and the mention lists are then emptied
                // so no stale mention leaks into the next message.
                if (mAtList != null) mAtList.clear();
                if (forDel != null) forDel.clear();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 用于发送系统消息
     */
    public void sendSystemMessage(String content) {
        // Builds a custom message with customMsgType 3 and the given text under promptText. When
        // mConv is null the call does nothing, without an error.
        if (mConv != null) {
            CustomContent customContent = new CustomContent();
            customContent.setNumberValue("customMsgType", 3);
            customContent.setStringValue("promptText", content);
            Message msg = mConv.createSendMessage(customContent);
            JMessageClient.sendMessage(msg, true);
            mChatAdapter.appendMessage(msg);
        }
    }


    /**
     * Turns a picked location into intent extras and opens TalentLocalActivity to show it as a
     * pinned chat location.
     */
    public void onEventMainThread(LocationEvent event) {
        double latitude = event.getLatitude();
        double longitude = event.getLongitude();
        String poi = event.getPoi();
        String address = event.getAddress();
        Intent intent = new Intent();
        intent.putExtra("extra_lng", longitude);
        intent.putExtra("extra_lat", latitude);
        intent.putExtra("extra_poi", poi);
        intent.putExtra("extra_address", address);
        intent.putExtra("extra_is_chat_location", true);
        intent.putExtra("extra_is_pin_location", true);
        ActivityUtils.startActivityFromApp(TalentLocalActivity.class, intent);
    }

    /**
     * Flag 1 opens the gallery picker with request code 111, flag 2 opens the camera, flag 3 opens
     * ChatMapActivity, and any other flag is ignored. Without the permissions it only requests
     * them; onPermissionsGranted is empty, so the user has to trigger the action again after
     * granting.
     */
    public void onEventMainThread(ImageEvent event) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        switch (event.getFlag()) {
            case 1:
                if (PermissionChecker.hasPermissions(mContext, perms)) {
                    ImageHelper.pickAvatarFromFragment(this, 111);
                } else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_camera), 101, perms);
                }
                break;
            case 2:
                if (PermissionChecker.hasPermissions(mContext, perms)) {
                    long timestamp = System.currentTimeMillis();
                    // Timestamp-based names keep each capture unique; a timestamp of 1234 gives
                    // "1234.jpg" and "1234_compress.jpg".
                    photoPath = timestamp+".jpg";
                    photoPathCompressed = timestamp+"_compress.jpg";
                    // The returned file is kept in outputFile, which onActivityResult later reads
                    // to find the photo.
                    outputFile = ImageHelper.openCamera(ChatGroupFragment.this, photoPath);
                } else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_camera), 101, perms);
                }
                break;
            case 3:
                String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                if (PermissionChecker.hasPermissions(mContext, permission)) {
                    startActivity(new Intent(mContext, ChatMapActivity.class));
                } else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_location), 2, permission);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerAreaEvent event) {
        double latitude = event.getModel().getLatitude();
        double longitude = event.getModel().getLongitude();
        String poi = event.getModel().getPoi();
        int mapLevel = event.getModel().getMapLevel();
        String path = event.getModel().getThumbPath();
        LocationContent locationContent = new LocationContent(latitude, longitude, mapLevel, poi);
        Map<String, String> extras = new HashMap<>();
        extras.put("path", path);
        extras.put("poi", poi);
        // The address extra is filled with the POI text, because the event model is only read for
        // coordinates, level, POI and thumbnail.
        extras.put("address", poi);
        extras.put("lat", String.valueOf(latitude));
        extras.put("lng", String.valueOf(longitude));
        locationContent.setExtras(extras);
        Message locationMessage = mConv.createSendMessage(locationContent);
        MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
        // The message asks for read receipts, which later come back through the
        // MessageReceiptStatusChangeEvent handler.
        messageSendingOptions.setNeedReadReceipt(true);
        JMessageClient.sendMessage(locationMessage, messageSendingOptions, true);
        mChatAdapter.appendMessage(locationMessage);
        mChatView.refresh();
    }

    /**
     * Decodes the file to a bitmap and builds image content asynchronously. On status 0 only the
     * new message id is handed to handleSendMsg; any other status drops the image without
     * feedback.
     */
    private void sendImageMessage(String path) {
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeFile(path);
        ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int status, String desc, ImageContent imageContent) {
                if (status == 0) {
                    Message msg = mConv.createSendMessage(imageContent);
                    handleSendMsg(msg.getId());
                }
            }
        });
    }

    /**
     * Resolves the group conversation and builds the adapter. onResume runs it again when the
     * refresh flag is set, which replaces the adapter and rebinds the chat view.
     */
    private void initData() {
        SimpleCommonUtils.focusEditText(ekBar.getEtChat());
        mTargetAppKey = JCoreInterface.getAppKey();
        mMyInfo = JMessageClient.getMyInfo();
        mIsSingle = false;
        // A null lookup means no local conversation exists yet, so one is created, leaving mConv
        // non-null for every later call.
        mConv = JMessageClient.getGroupConversation(mGroupId);
        if (mConv != null) {
            GroupInfo targetInfo = (GroupInfo) mConv.getTargetInfo();
        } else {
            mConv = Conversation.createGroupConversation(mGroupId);
        }
        // longClickListener is a field initializer, so it already exists here even though it is
        // declared lower in the class.
        mChatAdapter = new ChattingListAdapter(mContext, mConv, longClickListener);
        mChatView.setChatListAdapter(mChatAdapter);
        mChatView.getListView().setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // The page load is deferred by 1000 ms through the handler instead of running
                // inside the drop-down callback.
                mUIHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
            }
        });
        mChatView.refresh();
        mChatView.setConversation(mConv);
    }

    /**
     * Unregistering before super stops events from reaching a fragment that is being torn down;
     * the adapter is released only if initData ever created it.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mChatAdapter != null) mChatAdapter.release();
    }

    /**
     * 初始化控件和数据
     */
    private void initView() {
        // The emoticon bar is set up before the list so its listeners exist when the list first
        // lays out.
        initEmoticonsKeyBoardBar();
        initListView();
        // Applies a function view that setFunctionOrInputShow stored before ekBar existed.
        if (null != functionView) {
            setFunctionOrInputShow(functionView);
        }
        // Keeps the mention state in step with the edit box after every change.
        ekBar.getEtChat().addTextChangedListener(new TextWatcher() {
            private CharSequence temp = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // temp is initialised to an empty string and not reassigned in this watcher.
                if (temp.length() > 0) {
                    mLongClick = false;
                }
                // For example, with Alice in mAtList, the text "hi @Alice " keeps her, while "hi
                // @Alic" lacks "@Alice " and moves her to forDel. forDel is only emptied after a
                // send, so it can still hold earlier removals.
                if (mAtList != null && mAtList.size() > 0) {
                    for (UserInfo ui : mAtList) {
                        String displayName = ui.getDisplayName();
                        if (!s.toString().contains("@" + displayName + " ")) {
                            forDel.add(ui);
                        }
                    }
                    mAtList.removeAll(forDel);
                }
                // Once the all-members mention text is gone from the box, the pending @all flag is
                // dropped.
                if (!s.toString().contains("@所有成员 ")) {
                    mAtAll = false;
                }
            }
        });
    }


    /**
     * 初始化聊天面板
     */
    private void initEmoticonsKeyBoardBar() {
        // Attaches the emoticon pages, registers this fragment for function-panel pop and close,
        // and adds the apps grid as the function view.
        ekBar.setAdapter(SimpleCommonUtils.createEmoticonAdapter(mContext, emoticonClickListener));
        // 监听功能相关操作
        ekBar.setFuncListener(ChatGroupFragment.this);
        SimpleAppsGridView gridView = new SimpleAppsGridView(mContext);
        ekBar.addFuncView(gridView);
        // Growth of the multi-line edit box shrinks the list area, so the list is scrolled back to
        // the newest message.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });
        ekBar.getVoiceOrText().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Switching to voice mode binds the record button to the current conversation,
                // adapter and chat view so recorded clips land in this chat.
                if (v.getId() == R.id.btn_voice_or_text){
                    ekBar.resetVoice();
                    ekBar.getBtnVoice().bindChatContext(mConv,mChatAdapter,mChatView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Before onViewCreated ekBar is null, so the view is only stored; initView applies it later.
     * After that, the call applies it at once and makes the toggle button switch modes.
     */
    public void setFunctionOrInputShow(View addView) {
        functionView = addView;
        if (null != functionView && null != ekBar) {
            ekBar.setFunctionOrInputShow(functionView);
            ekBar.refreshFunctionView();
            ekBar.getFunctionOrInput().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ekBar.toggleFunctionMode();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }



    public void closeKeyboard() {
        ekBar.hideKeyboard();
    }

    /**
     * The at-me branch calls getLatestMessage on mConv, so it expects the conversation to hold at
     * least one message.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.jmui_return_btn) {
            returnBtn();
        } else if (viewId == R.id.jmui_at_me_btn) {
            // Example: mAtMsgId 95, latest id 100 and 5 unread give 18 + 95 - 100 = 13. With 30
            // unread and mAtMsgId 80 the else branch gives 80 + 30 - 100 = 10.
            if (mUnreadMsgCnt < 18) {
                int index = 18 + mAtMsgId - mConv.getLatestMessage().getId();
                mChatView.setToPosition(index);
            } else {
                int index = mAtMsgId + mUnreadMsgCnt - mConv.getLatestMessage().getId();
                mChatView.setToPosition(index);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Leaving the chat resets the unread count, hides the keyboard and exits the active
     * conversation before the draft is published.
     */
    private void returnBtn() {
        if (mConv != null) {
            mConv.resetUnreadCount();
            dismissSoftInput();
            JMessageClient.exitConversation();

            // Posts the unsent box text as a draft event carrying the conversation, so another
            // subscriber can store or show it.
            EventBus.getDefault().post(new Event.Builder()
                    .setType(EventType.draft)
                    .setConversation(mConv)
                    .setDraft(ekBar.getEtChat().getText().toString())
                    .build());
        }
    }

    /**
     * 根据标识位判断是否需要收起软键盘
     */
    public void dismissSoftInput() {
        // Acts only while mShowSoftInput is set. The flag is cleared only when an
        // InputMethodManager was available.
        if (mShowSoftInput) {
            if (mImm != null) {
                mImm.hideSoftInputFromWindow(ekBar.getEtChat().getWindowToken(), 0);
                mShowSoftInput = false;
            }
            // Blocks the calling thread for 200 ms after the hide request, which gives the
            // keyboard time to close before the caller goes on.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list uses the adapter from initData, so initData must have run first.
     */
    private void initListView() {
        lvChat.setAdapter(mChatAdapter);
        lvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ekBar.hideKeyboard();
                // Returning false lets the list still scroll and click after the keyboard is
                // hidden.
                return false;
            }
        });
    }

    /**
     * 将聊天列表滚动到底部
     */
    public void scrollToBottom() {
        // requestLayout then a posted setSelection delays the jump until after the pending layout
        // pass, so newly added rows are included.
        lvChat.requestLayout();
        lvChat.post(new Runnable() {
            public void run() {
                lvChat.setSelection(lvChat.getBottom());
            }
        });
    }

    /**
     * Opening a function panel shrinks the list, so it scrolls back to the bottom.
     */
    @Override
    public void OnFuncPop(int i) {
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * Exiting the conversation on pause pairs with the exit in returnBtn; the keyboard is hidden
     * so it is not left open behind another screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        JMessageClient.exitConversation();
        ekBar.hideKeyboard();
    }

    @Override
    public void onResume() {
        // Messages held in the application's pending list are removed from the adapter on each
        // resume; the list itself is not cleared here.
        if(JGApplication.pendingMessages!=null && JGApplication.pendingMessages.size()>0){
            for(Message msg :JGApplication.pendingMessages){
                mChatAdapter.removeMessage(msg);
            }
        }
        mChatAdapter.notifyDataSetChanged();
        // The shared refresh flag makes the fragment rebuild its conversation and adapter once and
        // then resets the flag, so later resumes skip the rebuild.
        if(SharePreferenceManager.isNeedRefresh()){
            initData();
            SharePreferenceManager.setNeedRefresh(false);
        }
        super.onResume();
    }

    /**
     * The delete key only re-shows the soft keyboard. Big-image stickers are sent at once through
     * OnSendImage. Emoji and other emoticons insert their text at the cursor, and a null item or
     * empty text is ignored.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.showSoftKeyboard(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                        OnSendImage(((EmoticonEntity) o).getImagePath());
                    }

                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).text;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserting at the selection start keeps the cursor position, so "ab|c" plus a
                    // smiley gives "ab" + smiley + "c".
                    int index = ekBar.getEtChat().getSelectionStart();
                    Editable editable = ekBar.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    /**
     * Holds the fragment weakly, so a delayed page-load message waiting in the queue does not keep
     * a destroyed fragment alive.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<ChatGroupFragment> mFragment;

        public UIHandler(ChatGroupFragment conversationFragment) {
            mFragment = new WeakReference<>(conversationFragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The fragment may have been collected while the message waited its 1000 ms; then the
            // message is ignored.
            ChatGroupFragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case REFRESH_LAST_PAGE:
                        // Loads the earlier page, ends the drop-down animation, then restores the
                        // reading position so the list does not jump to the new top rows.
                        fragment.mChatAdapter.loadMoreMsg();
                        fragment.mChatView.getListView().onDropDownComplete();
                        if (fragment.mChatAdapter.hasPreviousMsg()) {
                            // On API 21 and above the previous row is placed just below the header
                            // by offsetting with its height; older versions only select the row.
                            if (Build.VERSION.SDK_INT >= 21) {
                                fragment.mChatView.getListView().setSelectionFromTop(fragment.mChatAdapter.getPreviousPosition(), fragment.mChatView.getListView().getHeaderHeight());
                            } else {
                                fragment.mChatView.getListView().setSelection(fragment.mChatAdapter.getPreviousPosition());
                            }
                            fragment.mChatAdapter.clearPreviousPosition();
                        } else {
                            fragment.mChatView.getListView().setSelection(0);
                        }
                        // The offset is read after clearPreviousPosition may have run, so it uses
                        // the adapter's value after that reset.
                        fragment.mChatView.getListView().setOffset(fragment.mChatAdapter.getPreviousPosition());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The adapter is touched only on the UI thread, reached through runOnUiThread, whatever thread
     * delivers the event.
     */
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        this.mContext.runOnUiThread(new Runnable() {
            public void run() {
                if (message.getTargetType() == ConversationType.single) {
                    UserInfo userInfo = (UserInfo) message.getTargetInfo();
                    String targetId = userInfo.getUserName();
                    String appKey = userInfo.getAppKey();
                    //是当前聊天页面
                    if (mIsSingle && targetId.equals(mTargetId) && appKey.equals(mTargetAppKey)) {
                        Message lastMsg = mChatAdapter.getLastMessage();
                        // When the incoming message is already the last one shown, such as a
                        // message this device just sent, the list is only redrawn instead of
                        // adding a duplicate.
                        if (lastMsg != null && message.getId() == lastMsg.getId()) {
                            mChatAdapter.notifyDataSetChanged();
                        } else {
                            mChatAdapter.addMessage(message);
                        }

                    }
                } else {
                    GroupInfo ginfo = (GroupInfo) message.getTargetInfo();
                    //是当前聊天页面
                    if (ginfo.getGroupID() == mGroupId) {
                        Message lastMsg = mChatAdapter.getLastMessage();
                        if (lastMsg != null && message.getId() == lastMsg.getId()) {
                            mChatAdapter.notifyDataSetChanged();
                        } else {

                            mChatAdapter.addMessage(message);
                        }
                    }
                }
            }
        });
    }

    /**
     * 标记消息已撤回事件
     *
     * @param event
     */
    public void onEventMainThread(MessageRetractEvent event) {
        // Changes the retracted message's row in place instead of removing it.
        Message message = event.getRetractedMessage();
        mChatAdapter.markRetracted(message);
    }


    public void onEvent(ForBiddenEvent event) {
        // Only shows a toast that the account has been logged in elsewhere; no state changes.
        UIUtils.showToast("您的账户在别处登录");
    }


    /**
     * 收到离线消息
     *
     * @param event
     */
    public void onEvent(OfflineMessageEvent event) {
        // Offline batches are applied only when they belong to this group, and an empty or null
        // batch is skipped.
        Conversation conv = event.getConversation();

        if (conv.getType().equals(ConversationType.single)) {
            UserInfo userInfo = (UserInfo) conv.getTargetInfo();
            String targetId = userInfo.getUserName();
            String appKey = userInfo.getAppKey();
            if (mIsSingle && targetId.equals(mTargetId) && appKey.equals(mTargetAppKey)) {
                List<Message> newMessageList = event.getOfflineMessageList();//获取此次离线期间会话收到的新消息列表
                if (newMessageList != null && newMessageList.size() > 0) {
                    // The view is refreshed before the batch is added to the adapter.
                    mChatView.refresh();
                    mChatAdapter.addMessages(newMessageList);
                }
            }
        } else {
            GroupInfo groupInfo = (GroupInfo) conv.getTargetInfo();
            if (groupInfo.getGroupID() == mGroupId) {
                List<Message> newMessageList = event.getOfflineMessageList();//获取此次离线期间会话收到的新消息列表
                if (newMessageList != null && newMessageList.size() > 0) {
                    mChatView.refresh();
                    mChatAdapter.addMessages(newMessageList);

                }
            }
        }
    }


    /**
     * 删除自定义消息
     *
     * @param event
     */
    public void onEvent(DeleteCustomMessageEvent event) {
        // Removes the message from the conversation's local store first, then from the adapter, so
        // the list matches what is stored.
        Message msg = event.getMsg();
        mConv.deleteMessage(msg.getId());
        mChatAdapter.removeMessage(msg);
    }


    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Each receipt entry updates the unread-receipt count of the row whose server message id
        // matches.
        List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> s = event.getMessageReceiptMetas();
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta item : s) {
            long serverMsgId = item.getServerMsgId();
            int unReceiptCnt = item.getUnReceiptCnt();
            mChatAdapter.updateReceiptCount(serverMsgId, unReceiptCnt);
        }
    }



    /**
     * Builds a temp-storage path from a generated name plus ".jpg"; no file is created here.
     */
    private String tempFile() {
        return StorageUtil.getPath(StringUtil.generateName() + ".jpg", StorageType.TYPE_TEMP);
    }

    /**
     * Two switches run in turn: the first on requestCode (camera 110, picker 111), then one on
     * resultCode for the other screens. A return inside the first switch skips the second;
     * otherwise the second also runs with the same intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean deleteMsg;
        switch (requestCode) {
            case 110:
                Uri uri=null;
                // Without a file from the flag-2 camera branch there is nothing to read, so the
                // result is dropped.
                if (outputFile == null) return;
                // Before API 24 a file URI is built; from 24 on the FileProvider authority is
                // package name plus ".FileProvider". The URI is used here only as a non-null
                // check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(outputFile);
                } else {
                    uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".FileProvider", outputFile);
                }

                if (outputFile != null && uri != null) {
                    // A cancelled capture leaves an empty file, so it is deleted and nothing is
                    // sent.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        // 结果码 == 0 意味着用户进行了返回操作或取消系统相机操作,所以此时删除已建立的路径.
                        outputFile.delete();
                        return;
                    } else {
                        photoPath = outputFile.getAbsolutePath();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(photoPath);
                        List<LocalMedia> images = new ArrayList<>();
                        images.add(localMedia);
                        // Compresses the photo with a 50 threshold. On success the first
                        // compressed path is sent, and an empty result list sends nothing.
                        Luban.with(mContext)
                                .load(images)
                                .ignoreBy(50)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(List<LocalMedia> list) {
                                        if (list != null && list.size() > 0) {
                                            sendImageMessage(list.get(0).getCompressPath());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // If compression fails, the uncompressed photo at
                                        // photoPath is sent instead.
                                        sendImageMessage(photoPath);
                                    }
                                }).launch();
                    }
                } else {
                    return;
                }
                break;
            case 111:
                // Request 111 comes from the gallery picker in the flag-1 branch. Only the first
                // selected item's compressed path is sent, and a null intent, empty selection or
                // empty path sends nothing.
                if (intent != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                    LocalMedia localMedia = null;
                    if (selectList != null && selectList.size() > 0) {
                        localMedia = selectList.get(0);
                    }
                    String url = null;
                    if (localMedia != null) {
                        url = localMedia.getCompressPath();
                    }
                    if (!StringUtils.isEmpty(url)) {
                        sendImageMessage(url);
                    }
                }
                break;
        }

        // This switch reads the intent without a null check in several branches, so those result
        // codes expect a result intent.
        switch (resultCode) {
            case 15:
                // Sets the chat title from the returned title, or the "group" string resource when
                // it is empty.
                String groupTitle = intent.getStringExtra("conv_title");

                if (!mIsSingle) {
                    GroupInfo groupInfo = (GroupInfo) mConv.getTargetInfo();
                    // A member still found in the group gets the title with the member count;
                    // otherwise the title is set without a count and the title bar is refreshed.
                    UserInfo userInfo = groupInfo.getGroupMemberInfo(mMyInfo.getUserName(), mMyInfo.getAppKey());
                    if (userInfo != null) {
                        if (TextUtils.isEmpty(groupTitle)) {
                            mChatView.setChatTitle(IdHelper.getStringId(mContext, "group"), intent.getIntExtra(MEMBERS_COUNT, 0));
                        } else {
                            mChatView.setChatTitle(groupTitle, intent.getIntExtra(MEMBERS_COUNT, 0));
                        }
                    } else {
                        if (TextUtils.isEmpty(groupTitle)) {
                            mChatView.setChatTitle(IdHelper.getStringId(mContext, "group"));
                        } else {
                            mChatView.setChatTitle(groupTitle);
                        }
                        mChatView.refreshTitle();
                    }
                } else {
                    mChatView.setChatTitle(groupTitle);
                }

                // When the returned flag is true, every message is cleared from the adapter.
                deleteMsg = intent.getBooleanExtra("deleteMsg", false);
                if (deleteMsg)
                    mChatAdapter.clearMessages();
                break;

            case 25:
                // Builds a location message from the returned coordinates, map level and street,
                // with a map snapshot path as an extra, and requests read receipts.
                double lati = intent.getDoubleExtra("latitude", 0);
                double longti = intent.getDoubleExtra("longitude", 0);
                int mapType = intent.getIntExtra("mapview", 0);
                String addr = intent.getStringExtra("street");
                String bitmapPath = intent.getStringExtra("path");
                LocationContent locationContent = new LocationContent(lati, longti, mapType, addr);
                locationContent.setStringExtra("path", bitmapPath);
                Message locationMsg = mConv.createSendMessage(locationContent);
                MessageSendingOptions options = new MessageSendingOptions();
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(locationMsg, options, true);
                mChatAdapter.appendMessage(locationMsg);
                // An optional extra id, -1 when absent, adds one more stored message from the
                // conversation to the list after the location.
                int id = intent.getIntExtra("customMsg", -1);
                if (-1 != id) {
                    Message msg = mConv.getMessage(id);
                    mChatAdapter.addMessage(msg);
                }
                mChatView.refresh();
                break;

            case 27:
                // Each returned id is added through handleSendMsg; a missing array makes the loop
                // fail.
                int[] forwardIds = intent.getIntArrayExtra(MsgIDs);
                for (int forwardId : forwardIds) {
                    handleSendMsg(forwardId);
                }
                break;

            case 31:
                // Adds the chosen member to mAtList (created on first use) and inserts the mention
                // text. The cursor is moved to the end so typing continues after the mention.
                if (!mIsSingle) {
                    GroupInfo groupInfo1 = (GroupInfo) mConv.getTargetInfo();
                    String forToId = intent.getStringExtra(TARGET_ID);
                    String forAppkey = intent.getStringExtra(TARGET_APP_KEY);
                    UserInfo userInfo1 = groupInfo1.getGroupMemberInfo(forToId, forAppkey);
                    if (null == mAtList) {
                        mAtList = new ArrayList<UserInfo>();
                    }
                    mAtList.add(userInfo1);
                    mLongClick = true;
                    ekBar.getEtChat().insertMention(intent.getStringExtra("name"));
                    ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
                }
                break;

            case 32:
                // Sets the @all flag from the result. When it is true, the all-members label and a
                // trailing space are appended, and the watcher keeps the flag only while "@所有成员 "
                // stays in the text.
                mAtAll = intent.getBooleanExtra("atall", false);
                mLongClick = true;
                if (mAtAll) {
                    ekBar.getEtChat().setText(ekBar.getEtChat().getText().toString() + "所有成员 ");
                    ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
                }
                break;

            case 88:
                if (intent != null) {
                    // Wraps the returned video file as file content tagged with a "video" extra.
                    // Any exception, such as a missing file, is printed and nothing is added.
                    String videoPath = intent.getStringExtra("video");
                    try {
                        FileContent fileContent = new FileContent(new File(videoPath));
                        fileContent.setStringExtra("video", "mp4");
                        Message video = mConv.createSendMessage(fileContent);
                        handleSendMsg(video.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 99: {
                if (intent != null) {
                    // Decodes the returned photo path and, on status 0, adds the new image message
                    // by id; other statuses are ignored.
                    String path = intent.getStringExtra("take_photo");
                    ImageContent.createImageContentAsync(BitmapFactory.decodeFile(path), new ImageContent.CreateImageContentCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, ImageContent imageContent) {
                            if (responseCode == 0) {
                                Message msg = mConv.createSendMessage(imageContent);
                                handleSendMsg(msg.getId());
                            }
                        }
                    });
                }
                break;
            }
            case 110: {
                // Repeats the camera-result flow for a resultCode of 110, reading the same
                // outputFile. A cancelled or unusable result returns before later cases.
                Uri photoUri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    photoUri = Uri.fromFile(outputFile);
                } else {
                    photoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".FileProvider", outputFile);
                }

                if (outputFile != null && photoUri != null) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        outputFile.delete();
                        return;
                    }
                    photoPath = outputFile.getAbsolutePath();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(photoPath);
                    List<LocalMedia> images = new ArrayList<>();
                    images.add(localMedia);
                    Luban.with(mContext)
                            .load(images)
                            .ignoreBy(50)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(List<LocalMedia> list) {
                                    if (list != null && list.size() > 0) {
                                        sendImageMessage(list.get(0).getCompressPath());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    sendImageMessage(photoPath);
                                }
                            }).launch();
                    break;
                }
                return;
            }
            case 111: {
                // Repeats the picker handling for a resultCode of 111, sending only the first
                // item's compressed path.
                if (intent != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                    LocalMedia localMedia = null;
                    if (selectList != null && selectList.size() > 0) {
                        localMedia = selectList.get(0);
                    }
                    String url = null;
                    if (localMedia != null) {
                        url = localMedia.getCompressPath();
                    }
                    if (!StringUtils.isEmpty(url)) {
                        sendImageMessage(url);
                    }
                }
                break;
            }

        }
    }

    private void onPickImageActivityResult(int requestCode, Intent data) {
        // Acts only when the intent marks the images as local picks; other results and a null
        // intent are ignored. requestCode is not read.
        if (data == null) {
            return;
        }

        boolean local = data.getBooleanExtra("from_local", false);
        if (local) {
            sendImageAfterSelfImagePicker(data);
        }
    }


    private void sendImageAfterSelfImagePicker(Intent data) {
        // Each image the helper reports is turned into image content asynchronously, and on status
        // 0 its message id goes to handleSendMsg.
        SendImageHelper.sendImages(mContext, data, new SendImageHelper.Callback() {
            @Override
            public void onImageSelected(File image, boolean isOrig) {
                ImageContent.createImageContentAsync(image, new ImageContent.CreateImageContentCallback() {
                    @Override
                    public void gotResult(int status, String desc, ImageContent imageContent) {
                        if (status == 0) {
                            Message msg = mConv.createSendMessage(imageContent);
                            handleSendMsg(msg.getId());
                        }
                    }
                });
            }
        });
    }

    // 发送大表情图片
    private void OnSendImage(String path) {
        String image = path.substring(7);
        File file = new File(image);
        ImageContent.createImageContentAsync(file, new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int status, String desc, ImageContent imageContent) {
                if (status == 0) {
                    // The content gets a string extra before the message is created, so the extra
                    // travels with the sticker.
                    imageContent.setStringExtra("jiguang", "xiong");
                    Message msg = mConv.createSendMessage(imageContent);
                    handleSendMsg(msg.getId());
                } else {
                    // When image content cannot be built, the description from the callback is
                    // shown as a toast.
                    ToastUtil.show(mContext, desc);
                }
            }
        });
    }

    /**
     * Adds an already-created message to the list by id and refreshes the chat view; the shown
     * code calls it after message creation.
     */
    protected void handleSendMsg(int msgId) {
        mChatAdapter.addMessageById(msgId);
        mChatView.refresh();
    }

    /**
     * Built with this fragment when the instance is constructed, so it exists before the drop-down
     * listener in initData can post to it.
     */
    private final UIHandler mUIHandler = new UIHandler(this);
    public boolean mAtAll = false;
    /**
     * Collects mentioned users whose mention text was edited away; the watcher removes them from
     * mAtList and sending clears it.
     */
    public List<UserInfo> forDel = new ArrayList<UserInfo>();
    public String mTargetId;

    /**
     * Picks a popup menu by content and direction. Plain text, not a business card, offers copy
     * and delete when received and copy, retract and delete when sent. Other content offers delete
     * when received and retract and delete when sent. Item ids follow the order items are added.
     */
    private ChattingListAdapter.ContentLongClickListener longClickListener = new ChattingListAdapter.ContentLongClickListener() {
        @Override
        public void onLongClick(final int position, final View view) {
            final Message msg = mChatAdapter.getItem(position);
            // A null item, such as a stale position, opens no menu.
            if (msg == null) return;
            // A text message with a businessCard extra counts as non-text, so it gets no copy
            // item.
            if (msg.getContentType() == ContentType.text &&
                    ((TextContent) msg.getContent()).getStringExtra("businessCard") == null) {
                if (msg.getDirect() == MessageDirect.receive) {
                    //接受到的消息

                    int[] popClickLocation = new int[2];
                    view.getLocationOnScreen(popClickLocation);

                    float clickY = popClickLocation[1];
                    float clickX = popClickLocation[0];
                    // The popup is centred over the row and raised 78 dp above its top; a row at x
                    // 100 with width 200 anchors at x 200.
                    new TipView
                            .Builder(mContext, mChatView, (int) clickX + view.getWidth() / 2,
                            (int) clickY - UIUtils.dp2px(78.0F))
                            .addItem(new TipItem("复制"))
                            .addItem(new TipItem("删除"))
                            .setOnItemClickListener(new TipView.OnItemClickListener() {
                                @Override
                                public void onItemClick(String text, int id) {
                                    if (id == 0) {
                                        //复制消息
                                        if (msg.getContentType() == ContentType.text) {
                                            String text1 = ((TextContent) msg.getContent()).getText();
                                            // Above Honeycomb the text goes to the system
                                            // clipboard as a plain-text clip, and the "copied"
                                            // toast is shown after either branch.
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                android.content.ClipboardManager mClipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                ClipData mClip;
                                                mClip = ClipData.newPlainText("Simple text", text1);
                                                mClipboard.setPrimaryClip(mClip);
                                            } else {
                                                android.text.ClipboardManager clip = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                if (clip.hasText()) {
                                                    clip.getText();
                                                }
                                            }
                                            Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        //删除消息
                                        mConv.deleteMessage(msg.getId());
                                        mChatAdapter.removeMessage(msg);
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            })
                            .show();
                } else {
                    //我们发送的消息
                    int[] popClickLocation = new int[2];
                    view.getLocationOnScreen(popClickLocation);

                    float clickY = popClickLocation[1];
                    float clickX = popClickLocation[0];
                    new TipView
                            .Builder(mContext, mChatView, (int) clickX + view
                            .getWidth() / 2, (int) clickY - UIUtils.dp2px(78.0F))
                            .addItem(new TipItem("复制"))
                            .addItem(new TipItem("撤回"))
                            .addItem(new TipItem("删除"))
                            .setOnItemClickListener(new TipView.OnItemClickListener() {
                                @Override
                                public void onItemClick(String text, int id) {
                                    if (id == 0) {
                                        //复制消息
                                        if (msg.getContentType() == ContentType.text) {
                                            String text1 = ((TextContent) msg.getContent()).getText();
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                android.content.ClipboardManager mClipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                ClipData mClip;
                                                mClip = ClipData.newPlainText("Simple text", text1);
                                                mClipboard.setPrimaryClip(mClip);
                                            } else {
                                                android.text.ClipboardManager clip = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                if (clip.hasText()) {
                                                    clip.getText();
                                                }
                                            }
                                            Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (id == 1) {
                                        // Retraction is asynchronous. Status 0 marks the row as
                                        // retracted, 855001 shows the toast that too much time has
                                        // passed, and any other status is ignored.
                                        mConv.retractMessage(msg, new BasicCallback() {
                                            @Override
                                            public void gotResult(int status, String desc) {
                                                if (status == 855001) {
                                                    Toast.makeText(mContext, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
                                                } else if (status == 0) {
                                                    mChatAdapter.markRetracted(msg);
                                                }
                                            }
                                        });
                                    } else {
                                        //删除消息
                                        mConv.deleteMessage(msg.getId());
                                        mChatAdapter.removeMessage(msg);
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            })
                            .show();
                }
            } else {
                //非文本消息

                if (msg.getDirect() == MessageDirect.receive) {
                    //接受到的消息

                    int[] popClickLocation = new int[2];
                    view.getLocationOnScreen(popClickLocation);

                    float clickY = popClickLocation[1];
                    float clickX = popClickLocation[0];
                    // Received non-text messages offer only delete, so id 0 is the only action.
                    new TipView
                            .Builder(mContext, mChatView, (int) clickX + view
                            .getWidth() / 2, (int) clickY - UIUtils.dp2px(78.0F))
                            .addItem(new TipItem("删除"))
                            .setOnItemClickListener(new TipView.OnItemClickListener() {
                                @Override
                                public void onItemClick(String text, int id) {
                                    if (id == 0) {
                                        //删除消息
                                        mConv.deleteMessage(msg.getId());
                                        mChatAdapter.removeMessage(msg);
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            })
                            .show();
                } else {
                    //我们发送的消息
                    int[] popClickLocation = new int[2];
                    view.getLocationOnScreen(popClickLocation);

                    float clickY = popClickLocation[1];
                    float clickX = popClickLocation[0];
                    // For sent non-text messages id 0 is retract and any other id deletes.
                    new TipView
                            .Builder(mContext, mChatView, (int) clickX + view
                            .getWidth() / 2, (int) clickY - UIUtils.dp2px(78.0F))
                            .addItem(new TipItem("撤回"))
                            .addItem(new TipItem("删除"))
                            .setOnItemClickListener(new TipView.OnItemClickListener() {
                                @Override
                                public void onItemClick(String text, int id) {
                                    if (id == 0) {
                                        mConv.retractMessage(msg, new BasicCallback() {
                                            @Override
                                            public void gotResult(int status, String desc) {
                                                if (status == 855001) {
                                                    Toast.makeText(mContext, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
                                                } else if (status == 0) {
                                                    mChatAdapter.markRetracted(msg);
                                                }
                                            }
                                        });
                                    } else {
                                        //删除消息
                                        mConv.deleteMessage(msg.getId());
                                        mChatAdapter.removeMessage(msg);
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            })
                            .show();
                }
            }
        }
    }
            ;


    /**
     * Granting does nothing, so a request triggered by an image or location event has to be
     * repeated by the user.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Only a permanent denial shows a dialog; an ordinary denial does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 点击后不再提示就拒绝 需要打开系统设置权限
        if (PermissionChecker.isPermanentlyDenied(this, perms)) {
            StringBuilder stringBuilder = new StringBuilder();
            if (perms.size() > 0) {
                for (String perm : perms) {
                    String label = PermissionChecker.getPermissionLabel(perm);
                    if (StringUtils.isNotEmpty(label)) {
                        // Each permission with a label is joined with a full-width comma, so two
                        // labels A and B give "A，B，".
                        stringBuilder.append(label).append("，");
                    }
                }
            }
            String label = stringBuilder.toString();
            // Drops the trailing comma, turning "A，B，" into "A，B". An empty builder makes
            // substring throw.
            label = label.substring(0, label.length() - 1);
            ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.permission_permanently_denied_setting, label));
            // Confirming opens this app's system settings page with request code 102; cancelling
            // does nothing.
            dialog.confirm(new ReplyCommand(new Action() {
                @Override
                public void run() throws Exception {
                    //引导用户到设置中去进行设置
                    AppUtils.startAppSettingsForResult(mActivity, 102);
                }
            })).cancel(new ReplyCommand(new Action() {
                // showAllowingStateLoss lets the dialog appear even after the fragment's state has
                // been saved.
                @Override
                public void run() throws Exception {
                }
            })).showAllowingStateLoss(getChildFragmentManager(), "PermissionSettingDialog");
        }

    }
}
