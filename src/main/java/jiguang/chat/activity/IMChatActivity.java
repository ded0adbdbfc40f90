/*
 * Chat screen that adds image and location sending on top of ChatActivity. ImageEvent flags start
 * the gallery picker, the camera or the map screen, each after a runtime permission check. The
 * results come back through onActivityResult, where a camera photo is compressed before sending
 * and a gallery pick is sent from its compressed path. A ServerAreaEvent from the EventBus becomes
 * a location message. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. Denied permissions are routed through PermissionChecker into a dialog that points to
 * app settings.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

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

public class IMChatActivity extends ChatActivity implements PermissionChecker.PermissionCallbacks {
    /**
     * Holds the bare file name given to the camera, then the photo's absolute path once the camera
     * returns; the compression error fallback reads it then.
     */
    private String imagePath;
    /**
     * Camera target file; case 110 of onActivityResult needs it non-null to send or delete the
     * shot.
     */
    private File photoFile;

    @Override
    protected void applyStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Flag 1 picks an image, flag 2 opens the camera, flag 3 opens the map. Picking and shooting
     * ask for the same camera and storage pair under request code 101; location uses code 2. Any
     * other flag is ignored.
     */
    public void onEventMainThread(ImageEvent event) {
        String[] perms = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
        switch (event.getFlag()) {
            case 1://选择照片
                if (PermissionChecker.hasPermissions(this, perms)) {
                    // The picker result returns under request code 111, which onActivityResult
                    // handles.
                    ImageHelper.pickAvatar(this, 111);
                } else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_camera), 101, perms);
                }
                break;
            case 2://拍照
                if (PermissionChecker.hasPermissions(this, perms)) {
                    // A millisecond timestamp name keeps each shot in its own file, e.g.
                    // 1700000000000.jpg.
                    imagePath = System.currentTimeMillis() + ".jpg";
                    photoFile = ImageHelper.openCamera(this, imagePath);
                } else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_camera), 101, perms);
                }
                break;
            case 3://位置
                String[] locationPerms = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                if (PermissionChecker.hasPermissions(this, locationPerms)) {
                    startActivity(new Intent(this, ChatMapActivity.class));
                } else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_location), 2, locationPerms);
                }
                break;
        }
    }

    public void onEventMainThread(LocationEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerAreaEvent event) {
        double latitude = event.getModel().getLatitude();
        double longitude = event.getModel().getLongitude();
        String scale = event.getModel().getPoi();
        int mapLevel = event.getModel().getMapLevel();
        String snapshotPath = event.getModel().getThumbPath();

        LocationContent locationContent = new LocationContent(latitude, longitude, mapLevel, scale);
        Map<String, String> extra = new HashMap<>();
        extra.put("path", snapshotPath);
        extra.put("poi", scale);
        extra.put("address", scale);
        extra.put("lat", String.valueOf(latitude));
        extra.put("lng", String.valueOf(longitude));
        locationContent.setExtras(extra);
        Message locationMsg = conversation.createSendMessage(locationContent);
        MessageSendingOptions options = new MessageSendingOptions();
        // Asks for read receipts on the location message.
        options.setNeedReadReceipt(true);
        JMessageClient.sendMessage(locationMsg, options, true);

        // Adds the message to the adapter right away so it shows before the send completes.
        chatAdapter.addMessage(locationMsg);
        chatView.scrollToBottom();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // photo taken with the camera
            case 110:
                Uri imageUri = null;
                if (photoFile != null && Build.VERSION.SDK_INT < 24) {
                    imageUri = Uri.fromFile(photoFile);
                } else if (photoFile != null) {
                    imageUri = FileProvider.getUriForFile(IMChatActivity.this, getPackageName() + ".FileProvider", photoFile);
                }

                if (photoFile != null && imageUri != null) {
                    // Result code 0 is RESULT_CANCELED, so the empty target file is deleted rather
                    // than sent.
                    if (resultCode == 0) {
                        photoFile.delete();
                    } else {
                        imagePath = photoFile.getAbsolutePath();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(imagePath);
                        List<LocalMedia> list = new ArrayList<>();
                        list.add(localMedia);
                        // The single photo is wrapped in a list because Luban takes a list;
                        // ignoreBy(50) sets the size threshold for skipping compression.
                        Luban.with(IMChatActivity.this).load(list).ignoreBy(50).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(List<LocalMedia> list) {
                                if (list != null && list.size() > 0) {
                                    // Only the first compressed entry is sent, and an empty result
                                    // sends nothing.
                                    sendImageMessage(list.get(0).getCompressPath());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // fall back to the uncompressed photo
                                sendImageMessage(imagePath);
                            }
                        }).launch();
                    }
                }
                break;
            // image chosen from the picture selector
            case 111:
                // Only the first selected item is used, and its compressed path is sent. A null
                // result list, an empty list or an empty path sends nothing.
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia temp = null;
                    if (selectList != null && selectList.size() > 0)
                        temp = selectList.get(0);
                    String path = temp == null ? null : temp.getCompressPath();
                    if (!StringUtils.isEmpty(path)) {
                        sendImageMessage(path);
                    }
                }
                break;
        }
    }

    /**
     * Decodes the file into a full Bitmap and builds ImageContent asynchronously. Only status 0
     * creates a message and passes its id to sendMessageById; any other status drops the image
     * without notice.
     */
    private void sendImageMessage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int status, String desc, ImageContent imageContent) {
                if (status == 0) {
                    Message message = conversation.createSendMessage(imageContent);
                    sendMessageById(message.getId());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionChecker, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The dialog appears only when at least one permission was denied with "don't ask again";
        // an ordinary denial does nothing.
        if (PermissionChecker.somePermissionPermanentlyDenied(this, perms)) {
            StringBuilder sb = new StringBuilder();
            if (perms.size() > 0) {
                for (String permission : perms) {
                    String desc = PermissionChecker.getPermissionName(permission);
                    if (StringUtils.isNotEmpty(desc)) {
                        sb.append(desc);
                        // Each known permission name is followed by a full-width comma, e.g.
                        // "A，B，"; the substring below drops the last comma to give "A，B".
                        sb.append("，");
                    }
                }
            }
            String content = sb.toString();
            content = content.substring(0, content.length() - 1);
            ConfirmDialog.newInstance(getString(R.string.permission_permanently_denied_setting, content))
                    .confirm(new ReplyCommand(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Opens this app's system settings page under request code 102 so the
                            // user can grant the permission by hand.
                            AppUtils.openAppSettings(IMChatActivity.this, 102);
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
        // Balances the register call in onCreate; it runs before super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
