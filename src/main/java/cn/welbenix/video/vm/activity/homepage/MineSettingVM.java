/*
 * Backs the profile-editing screen. It loads the logged-in user's profile into observable fields
 * that the layout binds to, lets the user change nickname, signature, sex, birthday and avatar,
 * and sends the result with updateUserInfo. A new avatar goes from the camera or gallery through a
 * crop step into onActivityResult, which records the local file. On save, the OSS config is
 * fetched, the file is uploaded, and the returned object key is sent as the avatar; without a new
 * image, the save goes straight to saveUserInfo. Nickname length is capped by a weighted count,
 * where most ASCII characters count 1 and other characters count 2, both when loading and while
 * typing.
 */
package cn.welbenix.video.vm.activity.homepage;

import android.Manifest;
import android.content.Intent;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.dao.MediaInfo;
import cn.welbenix.base.event.PublishEvent;
import cn.welbenix.base.helpers.ImageHelper;
import cn.welbenix.base.helpers.OSSHelper;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.model.OSSModel;
import cn.welbenix.base.network.HttpConstant;
import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.utils.MediaUtil;
import cn.welbenix.base.utils.ToastUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.base.widget.pickview.TimePickerView;
import cn.welbenix.base.widget.pickview.Type;
import cn.welbenix.base.widget.pictureselector.lib.PictureSelector;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;
import cn.welbenix.base.widget.pictureselector.lib.tools.DoubleUtils;
import cn.welbenix.base.widget.ucrop.ucrop.UCrop;
import cn.welbenix.video.R;
import cn.welbenix.video.api.HomePageApi;
import cn.welbenix.video.databinding.ActivityMineSettingBinding;
import cn.welbenix.video.event.ModifyUserEvent;
import cn.welbenix.video.model.homepage.UserInfoModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.view.activity.homepage.MineSettingActivity;
import cn.welbenix.video.widgets.dialog.BottomPhotoPickDialog;
import cn.welbenix.video.widgets.dialog.VideoBaseDialog;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineSettingVM extends BaseVM {
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> nick = new ObservableField<>();
    public final ObservableField<String> birthdayText = new ObservableField<>();
    public final ObservableField<String> sexText = new ObservableField<>();
    public final ObservableField<String> signature = new ObservableField<>();
    public final ObservableField<Boolean> isMale = new ObservableField<>();
    /**
     * Signature counter shown as "length/40". fillUserInfo and signatureWatcher update it from the
     * description field's char count.
     */
    public ObservableField<String> wordCount = new ObservableField<>("0/40");
    private ActivityMineSettingBinding binding;
    private MineSettingActivity activity;
    private String nickName;
    private String birthday;
    private EditText nickEditText;
    private OSSModel ossModel;
    private ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
    private File photoFile;
    private List<LocalMedia> localMedia = new ArrayList<>();
    /**
     * Avatar value sent on save: first the loaded avatar string, then the uploaded object key once
     * an upload succeeds.
     */
    private String avatarUrl = "";
    /**
     * Set only when a crop result arrives; onSaveClick reads it to decide whether to upload first.
     */
    private boolean hasPickedImage = false;
    /**
     * Selection start seen by the previous nickWatcher run, so the next run can tell how many
     * chars the cursor advanced.
     */
    private int lastCursor = 0;
    private String objectKey;
    /**
     * Local path of the cropped image; uploadAvatarToOss reads it.
     */
    private String imagePath = "";
    private OSSHelper ossHelper;
    /**
     * Time the camera last returned a result; used to refuse a second camera tap that follows too
     * quickly.
     */
    private long lastClickTime = 0;
    private UserInfoModel userInfo;
    public MineSettingVM(MineSettingActivity activity, ActivityMineSettingBinding binding) {
        this.activity = activity;
        this.binding = binding;
        this.nickEditText = binding.etNickname;
        loadUserInfo();
        // nickWatcher and signatureWatcher are declared below, but field initializers run before
        // this constructor body, so both are already set here.
        binding.etNickname.addTextChangedListener(nickWatcher);
        binding.etDescription.addTextChangedListener(signatureWatcher);
    }

    /**
     * Requests the profile for the logged-in user id. On success it stores the model in userInfo
     * and fills the fields; on error it shows the message as a toast. bindToLifecycle ties
     * delivery to the activity's lifecycle.
     */
    private void loadUserInfo() {
        JSONObject params = new JSONObject();
        params.put("beUserId", BaseConfig.getUserId());
        HttpClient.getApi(HomePageApi.class)
                .getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onUserInfo((UserInfoModel)o);
                    }

                    public void onUserInfo(UserInfoModel userInfoModel) {
                        userInfo = userInfoModel;
                        fillUserInfo();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.toastMessage(e.getMessage());
                    }
                });
    }

    private void fillUserInfo() {
        avatarUrl = userInfo.avatar;
        avatar.set(avatarUrl);
        // An empty birthday falls back to today, so the picker and the save request always have a
        // yyyy-MM-dd date.
        if (TextUtils.isEmpty(userInfo.birthday)) {
            birthday = getCurrentDate();
            birthdayText.set(birthday);
        } else {
            birthday = userInfo.birthday;
            birthdayText.set(birthday);
        }
        nickName = userInfo.nick;
        // Drops the last char until the weighted length is at most 24, the same limit nickWatcher
        // enforces. For example, 13 CJK chars weigh 26, so one is dropped, leaving 24.
        while (measureTextLength(nickName) > 24) {
            nickName = nickName.substring(0, nickName.length() - 1);
        }

        nick.set(nickName);
        // Sex 0 is shown as male and 1 as female, matching saveUserInfo, which sends 0 when isMale
        // is true and 1 when it is false. Any other sex is hidden: isMale stays null and the
        // loaded value is sent back until the user picks one.
        if (userInfo.sex == 0){
            sexText.set("男");
            isMale.set(true);
        } else if (userInfo.sex == 1){
            sexText.set("女");
            isMale.set(false);
        } else {
            sexText.set("不显示");
            isMale.set(null);
        }
        signature.set(userInfo.signature);
        // The counter is taken from the description field's current contents, not from userInfo.
        wordCount.set(binding.etDescription.getText().toString().length() + "/40");
        // Puts both cursors at the end of their trimmed text.
        binding.etNickname.setSelection(binding.etNickname.getText().toString().trim().length());
        binding.etDescription.setSelection(binding.etDescription.getText().toString().trim().length());
    }

    public void closePage() {
        // The keyboard is hidden before the screen closes.
        EditUtils.hideSoftInput(activity);
        if (activity != null) {
            activity.finish();
        }
    }

    public String getCurrentDate() {
        // Today's date in the same yyyy-MM-dd form that formatDate and parseDate use.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The nickname is read from the field at save time. With a cropped image pending, the save
     * runs fetchOssInfo, then uploadAvatarToOss, which calls saveUserInfo with the new key;
     * otherwise it saves at once.
     */
    public void onSaveClick(View view) {
        if (hasPickedImage) {
            nickName = nickEditText.getText().toString();
            fetchOssInfo();
        } else {
            nickName = nickEditText.getText().toString();
            saveUserInfo();
        }
    }

    public void showSexDialog() {
        EditUtils.hideSoftInput(activity);
        // Item 1 is female and item 2 is male; picking either sets isMale, which saveUserInfo maps
        // to sex 1 or 0.
        final VideoBaseDialog dialog = VideoBaseDialog.newInstance();
        dialog.setText_1("女");
        dialog.setText_2("男");
        dialog.setCallBack(new VideoBaseDialog.CallBack() {
            @Override
            public void onItemSelected(int p) {
                if (p == 1) {
                    sexText.set(dialog.getText_1());
                    isMale.set(false);
                } else if (p == 2) {
                    sexText.set(dialog.getText_2());
                    isMale.set(true);
                }
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "sex");
    }

    private void saveUserInfo() {
        JSONObject param = new JSONObject();
        param.put("avatar", avatarUrl);
        param.put("nick", nickName);
        param.put("birthday", birthday);
        // If isMale is null and a profile was loaded, the loaded sex is sent back. Otherwise false
        // gives 1 and true gives 0; null with no loaded profile also gives 0.
        param.put("sex", isMale.get() == null && userInfo != null ? userInfo.sex : Boolean.FALSE.equals(isMale.get()) ? 1 : 0);
        param.put("signature", signature.get());
        HttpClient.getApi(HomePageApi.class)
                .updateUserInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new BaseObserver(activity, true) {
                    @Override
                    public void onSuccess(Object o) {
                        onUserInfo((UserInfoModel)o);
                    }

                    public void onUserInfo(UserInfoModel userInfoModel) {
                        // On success the nickname and avatar are cached in BaseConfig, a
                        // ModifyUserEvent is posted and the screen closes.
                        UIUtils.toastMessage("修改资料成功");
                        ModifyUserEvent event = new ModifyUserEvent();
                        UserInfoModel model = new UserInfoModel();
                        BaseConfig.setNickName(nickName);
                        // An uploaded object key does not start with "http", so it is cached with
                        // HttpConstant.IMAGE_URL in front; a full URL is cached unchanged.
                        if (avatarUrl.startsWith("http")) {
                            BaseConfig.setAvatar(avatarUrl);
                        } else {
                            BaseConfig.setAvatar(HttpConstant.IMAGE_URL + avatarUrl);
                        }
                        EventBus.getDefault().post(event);
                        EditUtils.hideSoftInput(activity);
                        activity.finish();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.toastMessage(e.getMessage());
                    }
                });
    }


    /**
     * The upload can only start after this config arrives, because uploadAvatarToOss builds
     * OSSHelper from ossModel. A failure shows a toast and nothing is saved.
     */
    public void fetchOssInfo() {
        HttpClient.getApi(HomePageApi.class)
                .getOssConfig(new JSONObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull Object o) {
                        onOssModel((OSSModel)o);
                    }

                    public void onOssModel(@io.reactivex.annotations.NonNull OSSModel ossModel) {
                        MineSettingVM.this.ossModel = ossModel;
                        uploadAvatarToOss();
                    }

                    @Override
                    public void onRequestError(@io.reactivex.annotations.NonNull Throwable e) {
                        UIUtils.toastMessage(e.getMessage());
                    }
                });
    }

    private void uploadAvatarToOss() {
        ossHelper = OSSHelper.getInstance(ossModel);
        // uploadFile runs on the io thread. Its return value is treated as the object key: it is
        // stored in objectKey and avatarUrl, and saveUserInfo then sends it. An upload error shows
        // a toast and skips the save.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> e) throws Exception {
                e.onNext(ossHelper.uploadFile(imagePath));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        handleObjectKey((String)o);
                    }

                    public void handleObjectKey(@io.reactivex.annotations.NonNull String s) {
                        Log.e("objectKey","accept: " + s);
                        objectKey = s;
                        avatarUrl = s;
                        saveUserInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        UIUtils.toastMessage(throwable.getMessage());
                    }
                });
    }

    private String toRemoteUrl(MediaInfo mediaInfo) throws Exception {
        if (ossHelper == null) {
            ossHelper = OSSHelper.getInstance(ossModel);
        }
        String path = mediaInfo.getCompressPath();
        return path.contains("http://") ? path : ossHelper.uploadFile(path);
    }

    public void showBirthdayPicker() {
        EditUtils.hideSoftInput(activity);
        // Years are limited to 1950 through 2019. The picker opens on the stored birthday, or
        // today if none; parseDate yields null when the text is not yyyy-MM-dd.
        TimePickerView pickerView = new TimePickerView(activity,  Type.YEAR_MONTH_DAY);
        pickerView.setRange(1950, 2019);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                birthdayText.set(formatDate(date));
                // The label and the value sent on save get the same formatted text.
                birthday = formatDate(date);
            }
        });
        pickerView.setTitle("选择生日");
        pickerView.show(parseDate(birthday != null ? birthday : getCurrentDate()));
    }

    public static String formatDate(Date date) {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe.
        final SimpleDateFormat safeFormatter = new SimpleDateFormat("yyyy-MM-dd");
        return safeFormatter.format(date);
    }

    public static Date parseDate(String dateStr) {
        // Returns null instead of throwing when the text does not parse; the stack trace is
        // printed.
        final SimpleDateFormat safeFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = safeFormatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public void onAddPhotoClick(View view) {
        // Both camera and storage-read permission are needed. If either is missing, permissions
        // are requested with code 101 and the camera rationale, and the pick dialog is not shown
        // on this call.
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (PermissionChecker.hasPermissions(activity, permissions)) {
            showPhotoPickDialog("clickAdd");
        } else {
            PermissionChecker.requestPermissions(activity, activity.getString(R.string.rational_camera), 101, permissions);
        }
    }

    public void showPhotoPickDialog(String tag) {
        // Does nothing when the activity is null or finishing, so no dialog opens on a closing
        // screen.
        if (activity != null && !activity.isFinishing()) {
            BottomPhotoPickDialog.newInstance().show(activity.getSupportFragmentManager(), tag);
        }
    }

    public void onPhotoPickItemClick(View view, int position) {
        // Position 0 opens the camera and keeps the target file in photoFile for the 110 result.
        // Position 1 opens the single-picture gallery picker with request code 111.
        switch (position) {
            case 0:
                // The fast-click check uses lastClickTime, which is set when the camera result
                // comes back.
                if (!DoubleUtils.isFastDoubleClick(lastClickTime)){
                    photoFile = ImageHelper.openCamera(activity, System.currentTimeMillis() + ".jpg");
                }else {
                    ToastUtils.showShort("请勿重复操作相机");
                }
                break;
            case 1:
                ImageHelper.pickSinglePicture(activity, null, 111);
                break;
        }
    }

    /**
     * Request codes: 110 is the camera, 111 a single gallery pick, 113 a gallery multi-pick and 69
     * the crop result. Camera and single-pick images are passed to cropImage; only the crop result
     * changes the avatar.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 110: {//拍照
                // Recorded even on cancel, so reopening the camera right away is refused.
                lastClickTime = System.currentTimeMillis();
                final Uri originalUri;
                if (photoFile == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT < 24) {
                    originalUri = Uri.fromFile(photoFile);
                } else {
                    originalUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", photoFile);
                }
                if (photoFile == null || originalUri == null) {
                    return;
                }
                // resultCode 0 is Activity.RESULT_CANCELED: the photo file is deleted and nothing
                // is cropped.
                if (resultCode == 0) {
                    photoFile.delete();
                    return;
                }

                ImageHelper.cropImage(activity, photoFile.getAbsolutePath());

                break;
            }
            case 113: {//相册
                if (data != null) {
                    // Each picked item is converted and appended to mediaInfos; this case starts
                    // no crop.
                    localMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia lm : localMedia) {
                        MediaInfo info = MediaUtil.toMediaInfo(lm);
                        mediaInfos.add(info);
                    }
                }
                break;
            }

            case 111: {//相册图片选择
                if (data != null) {
                    // Only the first picked picture is sent to cropping.
                    localMedia.clear();
                    localMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia lm : localMedia) {
                        MediaInfo info = MediaUtil.toMediaInfo(lm);
                        mediaInfos.add(info);
                    }
                    if (localMedia != null && localMedia.size() > 0) {
                        ImageHelper.cropImage(activity, localMedia.get(0).getPath());
                    }
                }
                break;
            }
            case 69: {// crop result
                if (data != null) {
                    // The cropped file's path becomes the avatar preview and imagePath, and
                    // hasPickedImage makes the next save upload it.
                    final Uri path = UCrop.getOutput(data);
                    String pics = path.getPath();
                    final LocalMedia croppedMedia = new LocalMedia();
                    croppedMedia.setCompressPath(pics);
                    localMedia.clear();
                    localMedia.add(croppedMedia);
                    for (LocalMedia lm : localMedia) {
                        MediaInfo info = MediaUtil.toMediaInfo(lm);
                        mediaInfos.add(info);
                    }
                    avatar.set(pics);
                    hasPickedImage = true;
                    imagePath = pics;
                }
                break;
            }
        }
    }

    public void onEvent(PublishEvent publishEvent) {
        int type = publishEvent.getStatus();
        MediaInfo part = publishEvent.getMedia();
        // Only status 14 acts: its media's compressed path is sent to cropping. Other statuses are
        // ignored.
        if (type == 14) {
            ImageHelper.cropImage(activity, part.getCompressPath());
        }
    }

    /**
     * Keeps the nickname's weighted length at most 24 while the user types, by deleting the chars
     * just before the cursor.
     */
    private TextWatcher nickWatcher = new TextWatcher() {
        private int selStart;
        private int selEnd;
        private int maxLength = 24;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // len is how far the cursor moved since the last run. For example, if 12 CJK chars
            // weigh 24 and "a" is typed at the end, len is 1 and the weight is 25, so one char
            // before the cursor is removed and the weight is back to 24.
            selStart = binding.etNickname.getSelectionStart();
            selEnd = binding.etNickname.getSelectionEnd();
            int len = selStart - lastCursor;
            lastCursor = selStart;

            // Detached because setText below would otherwise call this watcher again.
            binding.etNickname.removeTextChangedListener(nickWatcher);
            if (!TextUtils.isEmpty(binding.etNickname.getText())) {
                binding.etNickname.getText().toString().trim();
                // trim the input back until it fits the weighted length limit
                while (measureTextLength(s.toString()) > maxLength) {
                    // When the last edit added two chars, such as a surrogate pair, both are
                    // removed together and lastCursor follows the new cursor. Otherwise one char
                    // is removed per pass until the text fits.
                    if (len == 2){
                        s.delete(selStart - 2, selEnd);
                        selStart = selStart - 2;
                        selEnd = selEnd - 2;
                        lastCursor = selStart;
                    } else {
                        s.delete(selStart - 1, selEnd);
                        selStart = selStart - 1;
                        selEnd = selEnd - 1;
                    }
                }
            }
            // Writes the trimmed text back and restores the cursor, then reattaches the watcher.
            binding.etNickname.setText(s);
            binding.etNickname.setSelection(selStart);
            binding.etNickname.addTextChangedListener(nickWatcher);
        }
    };

    /**
     * Copies the description into signature and refreshes the "n/40" counter on every change; no
     * cap is applied here.
     */
    private TextWatcher signatureWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            wordCount.set(binding.etDescription.getText().toString().length() + "/40");
            signature.set(binding.etDescription.getText().toString());
        }
    };

    /**
     * Weighted length. A char counts 2 if isValidXmlChar returns true or if it is 0x80 or above;
     * all other chars count 1. In effect, printable ASCII plus NUL, tab, LF and CR count 1, and
     * everything else counts 2. For example, "ab中" weighs 4, and an emoji stored as two chars also
     * weighs 4.
     */
    private int measureTextLength(String text) {
        char[] chars = text.toCharArray();
        int varlength = 0;
        for (int i = 0; i < chars.length; i++) {
            if (isValidXmlChar(chars[i])) {
                varlength += 2;
            } else if ((chars[i] >= 0x2E80 && chars[i] <= 0xFE4F)
                    || (chars[i] >= 0xA13F && chars[i] <= 0xAA40) || chars[i] >= 0x0080) {
                varlength += 2;
            } else {
                varlength++;
            }
        }
        Log.d("TextChanged", "varlength = " + varlength);
        return varlength;
    }

    /**
     * Returns true for chars outside the listed ranges: C0 controls other than NUL, tab, LF and
     * CR, the surrogate halves 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF.
     */
    private boolean isValidXmlChar(char c) {
        return !(c == 0x0000 ||
                c == 0x0009 ||
                c == 0x000A ||
                c == 0x000D ||
                (c >= 0x0020 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF));
    }
}
