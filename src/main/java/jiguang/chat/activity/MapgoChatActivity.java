/*
 * Extends the base chat screen so that text, location and image messages can be sent through
 * JMessageClient into the current conversation, with each sent message also added to the chat
 * adapter. onCreate registers the activity with EventBus and replaces the send button's click
 * handler, and onDestroy unregisters it again. Image events choose between the album (request
 * 111), the camera and the location picker, and each first checks its runtime permissions through
 * PermissionChecker. The camera path keeps photoPath and photoFile between opening the camera and
 * the request-110 result, so that result can only be handled after the camera branch has set
 * photoFile.
 */
package jiguang.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.helpers.ImageHelper;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.utils.AppUtils;
import cn.welbenix.base.utils.StringUtils;
import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.widget.dialog.ConfirmDialog;
import cn.welbenix.base.widget.pictureselector.lib.PictureSelector;
import cn.welbenix.base.widget.pictureselector.lib.compress.Luban;
import cn.welbenix.base.widget.pictureselector.lib.compress.OnCompressListener;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.entity.LocationEvent;
import jiguang.chat.model.ServerAreaEvent;
import jiguang.chat.utils.event.ImageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>聊天</p>
 */
public class MapgoChatActivity extends ChatActivity implements PermissionChecker.PermissionCallbacks {

    /**
     * 图片路径
     */
    private String photoPath;

    private File photoFile;

    @Override
    protected void applyStatusBarColor() {
        // Paints the status bar white instead of the parent's colour.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Must run after super.onCreate, because chatInputBar is only usable once the parent has
        // set up its views.
        bindSendButton();
    }

    private void bindSendButton() {
        chatInputBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a conversation no message can be created, so the click is ignored.
                if (conversation == null)
                    return;
                final String draft = chatInputBar.getEtChat().getText().toString();
                scrollToBottom();
                if (draft.equals("")) {
                    return;
                }

                // The check above only stops an empty field, but a draft such as "   " passes it
                // and is stopped here once trimmed; the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(draft.toString().trim())) {
                    return;
                }

                TextContent textContent = new TextContent(draft);
                Message groupMsg;
                // An @all mention takes priority over a member list and is cleared after one use,
                // so the next message is not sent to everyone again.
                if (atAll) {
                    groupMsg = conversation.createSendMessageAtAllMember(textContent, null);
                    atAll = false;
                } else if (atList != null) {
                    groupMsg = conversation.createSendMessage(textContent, atList, null);
                } else {
                    groupMsg = conversation.createSendMessage(textContent);
                }

                JMessageClient.sendMessage(groupMsg, true);
                chatAdapter.addMessage(groupMsg);
                // Clears the input and the mention lists only after sending, so the mentions apply
                // to this message alone; the lists are emptied rather than set to null.
                chatInputBar.getEtChat().setText("");
                if (atList != null) {
                    atList.clear();
                }
                if (atCacheList != null) {
                    atCacheList.clear();
                }
            }
        });
    }


    /**
     * 处理选图、拍照和定位事件
     *
     * @param event 事件消息
     */
    public void onEventMainThread(ImageEvent event) {
        // Album and camera share the same permission pair and request code 101, while location
        // uses its own pair and code 2.
        String[] perms = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
        switch (event.getFlag()) {
            case 1:
                //从相册选择图片
                if (PermissionChecker.hasPermissions(this, perms)) {
                    ImageHelper.pickAvatar(this, 111);
                } else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_camera),
                            101, perms);
                }
                break;
            case 2:
                //拍照
                if (PermissionChecker.hasPermissions(this, perms)) {
                    // Only a bare file name such as "12345.jpg" is stored here; the result handler
                    // later replaces it with photoFile's absolute path.
                    photoPath = System.currentTimeMillis() + ".jpg";
                    photoFile = ImageHelper.openCamera(this, photoPath);
                } else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_camera),
                            101, perms);
                }
                break;
            case 3:
                perms = new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"};
                if (PermissionChecker.hasPermissions(this, perms)) {
                    startActivity(new Intent(this, ChatMapActivity.class));
                } else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_location),
                            2, perms);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接受聊天地图事件
     *
     * @param event 地图事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerAreaEvent event) {
        double latitude = event.getModel().getLatitude();
        double longitude = event.getModel().getLongitude();
        String poi = event.getModel().getPoi();
        int mapLevel = event.getModel().getMapLevel();
        String thumbPath = event.getModel().getThumbPath();

        // The coordinates, zoom level and POI go into the content itself, while the extras repeat
        // them as strings (the POI under both "poi" and "address") next to the thumbnail path.
        LocationContent locationContent = new LocationContent(latitude, longitude, mapLevel, poi);
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("path", thumbPath);
        extra.put("poi", poi);
        extra.put("address", poi);
        extra.put("lat", String.valueOf(latitude));
        extra.put("lng", String.valueOf(longitude));
        locationContent.setExtras(extra);
        Message message = conversation.createSendMessage(locationContent);
        MessageSendingOptions options = new MessageSendingOptions();
        // Location messages ask for read receipts, which the text send path does not.
        options.setNeedReadReceipt(true);
        JMessageClient.sendMessage(message, options, true);
        chatAdapter.addMessage(message);
        chatView.scrollToBottom();

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                if (data != null) {
                    List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = null;
                    // Only the first selected item is used, and its compressed path is sent; if
                    // that path is empty, nothing is sent.
                    if (resultList != null && resultList.size() > 0) {
                        media = resultList.get(0);
                    }
                    String imgPath = null;
                    if (media != null) {
                        imgPath = media.getCompressPath();
                    }

                    if (!StringUtils.isEmpty(imgPath)) {
                        sendImageMessage(imgPath);
                    }
                }
                break;

            // photoFile is set only when the camera was opened in this activity, so a result
            // without it is ignored.
            case 110: {
                if (photoFile == null) {
                    return;
                }
                Uri uri = null;
                // Below Android 7.0 a plain file URI is used; from 7.0 on, FileProvider requires
                // the authority, here the package name plus ".FileProvider", to match a provider
                // declared in the manifest. The URI only feeds the null check below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(photoFile);
                } else {
                    /**
                     * 7.0 调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
                     */
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoFile);
                }
                if (photoFile == null || uri == null) {
                    return;
                }
                // On cancel, the file set up for the shot is deleted so that no empty picture is
                // left behind.
                if (resultCode == Activity.RESULT_CANCELED) {
                    photoFile.delete();
                    return;
                }
                photoPath = photoFile.getAbsolutePath();

                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(photoPath);
                List<LocalMedia> list = new ArrayList<>();
                list.add(localMedia);

                // Luban compresses the single captured photo; ignoreBy(50) sets the size in
                // kilobytes below which Luban leaves an image uncompressed.
                Luban.with(this)
                        .load(list)
                        .ignoreBy(50)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onSuccess(List<LocalMedia> localMedias) {
                                if (localMedias != null && localMedias.size() > 0) {
                                    String compressPath = localMedias.get(0).getCompressPath();
                                    sendImageMessage(compressPath);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If compression fails, the uncompressed photo at its absolute
                                // path is sent instead.
                                sendImageMessage(photoPath);
                            }

                            @Override
                            public void onStart() {
                            }
                        })
                        .launch();
            }
            break;
            default:
                break;
        }
    }


    private void sendImageMessage(String imgPath) {
        // The file is decoded to a bitmap that ImageContent builds on asynchronously; only
        // response code 0 produces a message, and other codes drop the image without notice.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage,
                                  ImageContent messageContent) {
                if (responseCode == 0) {
                    Message imgMsg = conversation.createSendMessage(messageContent);
                    // The message is handed to the parent by id rather than sent directly here.
                    sendMessageById(imgMsg.getId());
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionChecker turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults, this);//只需调用这一句，第三个参数是实现PermissionCallback接口的类名
    }

    /**
     * Nothing happens on grant, so the action that asked for the permission has to be triggered
     * again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //如果有权限被永久拒绝了，弹出对话框引导跳转到设置界面
        if (PermissionChecker.somePermissionPermanentlyDenied(this, perms)) {
            // 跳转到应用设置界面
            StringBuilder builder = new StringBuilder();
            // Builds readable permission names, each followed by a full-width comma; names that
            // come back empty are skipped.
            if (perms.size() > 0) {
                for (String perm : perms) {
                    String permStr = PermissionChecker.getPermissionName(perm);
                    if (StringUtils.isNotEmpty(permStr)) {
                        builder.append(permStr);
                        builder.append("，");
                    }
                }
            }
            String text = builder.toString();
            // Removes the trailing separator, for example "A，B，" becomes "A，B".
            text = text.substring(0, text.length() - 1);
            ConfirmDialog.newInstance(getString(R.string.permission_permanently_denied_setting,
                    text)).confirm(new ReplyCommand(new Action() {
                @Override
                public void run() throws Exception {
                    // Settings are opened with request code 102, which onActivityResult does not
                    // handle, so the return falls to its default branch.
                    AppUtils.openAppSettings(MapgoChatActivity.this, 102);
                }
            })).cancel(new ReplyCommand(new Action() {
                @Override
                public void run() throws Exception {
                }
            })).showAllowingStateLoss(getSupportFragmentManager(), "PermissionSettingDialog");
        }
    }

    @Override
    public void onDestroy() {

        // Unregisters before super.onDestroy so that no EventBus event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 定位事件，暂不处理
     *
     * @param event 事件
     */
    public void onEventMainThread(LocationEvent event) {
    }

}
