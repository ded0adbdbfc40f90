/*
 * Extends the chat screen with image, camera and location sending. ImageEvent flags choose gallery
 * pick, camera capture or the map screen, each checking its permissions first and otherwise
 * requesting them; onActivityResult then turns the captured or picked picture into an image
 * message, compressing a camera shot first, while a ServerAreaEvent becomes a location message.
 * photoFile and photoPath carry a camera shot from launch to result. Permission answers go through
 * PermissionChecker, and a permanent denial offers the app settings page.
 */
package cn.welbenix.video.view.activity.sidebar;

import android.Manifest;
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
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.ChatMapActivity;
import jiguang.chat.entity.LocationEvent;
import jiguang.chat.model.ServerAreaEvent;
import jiguang.chat.utils.event.ImageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMVideoChatActivity extends ChatActivity implements PermissionChecker.PermissionCallbacks{
    @Override
    protected void initCustomViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Flag 1 opens the gallery picker with request code 111, flag 2 opens the camera and remembers
     * the target file, flag 3 opens ChatMapActivity; any other flag does nothing. Missing
     * permissions trigger a request instead, and nothing is resumed after a grant, since
     * onPermissionsGranted is empty.
     */
    public void onEventMainThread(ImageEvent event) {
        // 需要申请的权限列表
        String[] permission = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        switch (event.getFlag()){
            case 1:
                if (PermissionChecker.hasPermissions(this,permission)) {
                    ImageHelper.pickAvatar(this, 111);
                }else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_camera),
                            101, permission);
                }
                break;
            case 2:
                if (PermissionChecker.hasPermissions(this,permission)) {
                    // The current millisecond time makes a fresh file name for each shot, kept in
                    // photoPath and photoFile until onActivityResult reads them.
                    photoPath = System.currentTimeMillis() + ".jpg";
                    photoFile =  ImageHelper.openCamera(this, photoPath);
                }else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_camera),
                            101, permission);
                }
                break;
            case 3:
                // Location uses its own permission pair and request code 2, separate from the 101
                // shared by gallery and camera.
                String[] perm2 = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION};
                if (PermissionChecker.hasPermissions(this,perm2)) {
                    Intent i = new Intent(this, ChatMapActivity.class);
                    startActivity(i);
                }else {
                    PermissionChecker.requestPermissions(this, getString(R.string.rational_location),
                            2, perm2);
                }
                break;
        }
    }

    /**
     * Set when the camera is launched and read by the 110 result branch, so a result arriving
     * while this is null is ignored.
     */
    private File photoFile;
    private String photoPath;

    public void onEventMainThread(LocationEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerAreaEvent serverAreaEvent){
        // Every field comes from the event's model; poi serves as both the place name and the
        // address extra.
        double latitude = serverAreaEvent.getModel().getLatitude();
        double longitude = serverAreaEvent.getModel().getLongitude();
        String poi = serverAreaEvent.getModel().getPoi();
        int mapLevel = serverAreaEvent.getModel().getMapLevel();
        String thumbPath = serverAreaEvent.getModel().getThumbPath();
        //构造消息体
        LocationContent locationContent = new LocationContent(latitude, longitude, mapLevel, poi);
        //传递自定义参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", thumbPath);
        params.put("poi", poi);
        params.put("address", poi);
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        locationContent.setExtras(params);

        Message locationMessage = conversation.createSendMessage(locationContent);
        MessageSendingOptions options = new MessageSendingOptions();
        // Sending asks for a read receipt; the message is then appended to the adapter and the
        // list scrolled to the bottom so it shows at once.
        options.setNeedReadReceipt(true);
        JMessageClient.sendMessage(locationMessage, options, true);
        chatAdapter.addMessage(locationMessage);
        chatView.scrollToBottom();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Code 110 is the camera branch: the Uri is derived from photoFile only to check that
            // one can be built, a file Uri below API 24 and a FileProvider content Uri with
            // authority packageName + ".FileProvider" from 24 on.
            case 110:
                Uri imageUri = null;
                if (photoFile != null) {
                    if (android.os.Build.VERSION.SDK_INT < 24) {
                        imageUri = Uri.fromFile(photoFile);
                    } else {
                        //通过FileProvider创建一个content类型的Uri
                        imageUri = FileProvider.getUriForFile
                                (this,getPackageName() + ".FileProvider",photoFile);
                    }
                }
                if(photoFile!= null && imageUri != null){
                    // A cancelled shot's file is deleted and nothing is sent.
                    if (resultCode == RESULT_CANCELED) {
                        /**
                         * Cancelled camera picture
                         * delete photoFile
                         */
                        photoFile.delete();
                    } else {
                        photoPath = photoFile.getAbsolutePath();

                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(photoPath);
                        List<LocalMedia> selectList = new ArrayList<LocalMedia>();
                        selectList.add(localMedia);

                        // The single photo is compressed first; success sends the first compressed
                        // path, an empty result sends nothing, and a compression error falls back
                        // to sending the uncompressed photoPath.
                        Luban.with(this)
                                .load(selectList)                     //传入要压缩的图片列表
                                .ignoreBy(50)
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(List<LocalMedia> list) {
                                        if (null != list && list.size() > 0)
                                        {
                                            sendImageMessage(list.get(0).getCompressPath());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        sendImageMessage(photoPath);
                                    }
                                }).launch();



                    }
                }

                break;
            // Code 111 is the gallery pick: only the first selected item is used, and its
            // compressed path must be non-empty or nothing is sent.
            case 111:
                if (null != intent) {
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(intent);
                    LocalMedia localMedia = (null == medias || medias.size() <= 0) ? null : medias.get(0);
                    String path = (null == localMedia) ? null : localMedia.getCompressPath();
                    if (!StringUtils.isEmpty(path)) {
                        sendImageMessage(path);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送图片信息
     */
    private void sendImageMessage(String photoPath) {
        // Decodes the file into a bitmap, builds image content asynchronously and, only when the
        // status is 0, creates a send message in the current conversation and sends it by id
        // through the inherited sender; any other status drops the image without notice.
        final Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int status, String desc, ImageContent imageContent) {
                if (status == 0) {
                    Message msg = conversation.createSendMessage(imageContent);
                    sendMessageById(msg.getId());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to PermissionChecker with this activity as the PermissionCallbacks
        // target.
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when at least one denied permission can no longer be
        // requested; a plain denial does nothing.
        if (PermissionChecker.somePermissionPermanentlyDenied(this, perms)) {
            StringBuilder sb = new StringBuilder();
            if (perms.size() > 0) {
                // Readable names are joined with a full-width comma and the trailing one is cut
                // off, so names A and B give "A，B，" and then "A，B".
                for (String perm : perms) {
                    String item = PermissionChecker.getPermissionName(perm);
                    if (StringUtils.isNotEmpty(item)) {
                        sb.append(item);
                        sb.append("，");
                    }
                }
            }
            String str = sb.toString();
            str = str.substring(0, str.length() - 1);
            // Confirming opens the app settings page with request code 102; cancelling only closes
            // the dialog.
            ConfirmDialog.newInstance(getString(R.string.permission_permanently_denied_setting, str))
                    .confirm(new ReplyCommand(new Action() {
                        @Override
                        public void run() throws Exception {
                            AppUtils.openAppSettings(IMVideoChatActivity.this, 102);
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
        // Unregistering first means no bus event reaches the activity once the superclass teardown
        // begins.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
