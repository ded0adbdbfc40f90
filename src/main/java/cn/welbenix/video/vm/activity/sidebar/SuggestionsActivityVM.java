/*
 * Backs the feedback screen: it tracks the typed opinion and up to four attached pictures, taken
 * from the album or the camera, and shows each picture as a list item followed by an add tile
 * while there is room. selectedMedia is the state shared by the list, the picker limit, preview,
 * deletion and upload. Pictures arrive through onActivityResult, and add, delete and preview
 * requests arrive through onEvent. submit checks the trimmed text first. With no pictures it posts
 * the opinion with an empty picUrlList. With pictures it fetches temporary STS credentials, turns
 * them into an OSSModel, uploads each picture to OSS, and posts once every upload has returned its
 * key.
 */
package cn.welbenix.video.vm.activity.sidebar;

import static android.app.Activity.RESULT_CANCELED;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.dao.MediaInfo;
import cn.welbenix.base.helpers.ImageHelper;
import cn.welbenix.base.helpers.OSSHelper;
import cn.welbenix.base.model.OSSModel;
import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.MediaUtil;
import cn.welbenix.base.utils.StringUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.vm.ListVM;
import cn.welbenix.base.widget.pictureselector.lib.PictureSelector;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;
import cn.welbenix.base.widget.rxbus2.com.michaelflisar.rxbus2.RxBusBuilder;
import cn.welbenix.base.widget.rxbus2.com.michaelflisar.rxbus2.rx.RxDisposableManager;
import cn.welbenix.video.BR;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.api.CommonApi;
import cn.welbenix.video.api.SidebarApi;
import cn.welbenix.video.databinding.ActivitySuggestionsBinding;
import cn.welbenix.video.event.OpinionEvent;
import cn.welbenix.video.model.VideoOssModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.view.activity.sidebar.SuggestionsActivity;
import cn.welbenix.video.vm.list.sidebar.SuggestionsAddVM;
import cn.welbenix.video.vm.list.sidebar.SuggestionsListVM;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class SuggestionsActivityVM extends BaseRvVM {
    private SuggestionsActivity activity;
    private ActivitySuggestionsBinding binding;

    public final ObservableField<String> opinion = new ObservableField<>();
    public final ObservableBoolean canSubmit = new ObservableBoolean();

    private OSSHelper ossHelper;
    private File photoFile;
    /**
     * The single list of attached pictures; every change to it must be followed by
     * refreshMediaItems for the screen to match.
     */
    private ArrayList<MediaInfo> selectedMedia = new ArrayList<>();
    /**
     * Holds the latest picker result or camera shot before each entry is converted and appended to
     * selectedMedia.
     */
    private List<LocalMedia> pictureList = new ArrayList<>();
    //pic-oss
    private String objectKey;
    private OSSModel ossModel;
    /**
     * Keeps the last String posted on the RxBus while the activity is bound; no method here reads
     * it.
     */
    private String busMessage;
    private String opinionText;

    public final List<EditText> editTexts = new ArrayList<>();
    /**
     * Recomputes canSubmit from every registered EditText on each change. notifyChange fires even
     * when the value did not change, because ObservableBoolean.set alone notifies only on a
     * change.
     */
    public final ReplyCommand<String> onTextChange = new ReplyCommand<String>(text -> {
        canSubmit.set(EditUtils.allNotEmpty(editTexts));
        canSubmit.notifyChange();
    });

    /**
     * View type 0 binds a picture item and type 1 the add tile; any other type gets no layout.
     */
    public final OnItemBind<ListVM> itemBinding = new OnItemBind<ListVM>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, ListVM item) {
            switch (item.getViewType()) {
                case 0:
                    itemBinding.set(BR.BINDING_ID, R.layout.item_suggestions);
                    break;
                case 1:
                    itemBinding.set(BR.BINDING_ID, R.layout.item_suggestions_add);
                    break;
            }
        }
    };

    public SuggestionsActivityVM(SuggestionsActivity activity, ActivitySuggestionsBinding binding) {
        this.activity = activity;
        this.binding = binding;

        addTextWatcher();
        AppUtil.setupToolbar(activity, binding.toolbar);
        // withBound ties the subscription to the activity, and release and onDestroy dispose of it
        // through RxDisposableManager.
        RxBusBuilder.create(String.class).withBound(activity).subscribe(message -> {
            busMessage = message;
        });

        // On a fresh screen selectedMedia is empty, so the list starts with the add tile alone.
        refreshMediaItems();
    }


    private void addTextWatcher() {
        binding.etOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Shows the running length against 200, for example "37/200" for a
                    // 37-character opinion.
                    binding.tvCount.setText(s.toString().length() + "/200");
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 113: pictures picked from the album
        if (requestCode == 113 && data != null) {
            pictureList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia picture : pictureList) {
                MediaInfo mediaInfo = MediaUtil.toMediaInfo(picture);
                selectedMedia.add(mediaInfo);
            }
        }

        // 110: photo taken with the camera
        if (requestCode == 110) {
            // Returning here skips refreshMediaItems, so the list is left as it was.
            if (photoFile == null) {
                return;
            }
            Uri photoUri;
            // Below API 24 a plain file URI is used; from API 24 on the URI comes from the
            // FileProvider registered under the package name plus ".FileProvider". The URI is used
            // only in the null check below.
            if (Build.VERSION.SDK_INT < 24) {
                photoUri = Uri.fromFile(photoFile);
            } else {
                photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", photoFile);
            }
            if (photoFile == null || photoUri == null) {
                return;
            }

            if (resultCode == RESULT_CANCELED) {
                // A cancelled capture deletes the prepared photo file so no empty picture is left
                // behind.
                photoFile.delete();
                return;
            }
            String photoPath = photoFile.getAbsolutePath();
            LocalMedia media = new LocalMedia();
            media.setPath(photoPath);
            media.setCompressPath(photoPath);
            // pictureList is reset to the single camera shot so earlier album picks are not
            // appended a second time.
            pictureList.clear();
            pictureList.add(media);

            for (LocalMedia picture : pictureList) {
                MediaInfo mediaInfo = MediaUtil.toMediaInfo(picture);
                selectedMedia.add(mediaInfo);
            }
        }

        refreshMediaItems();

    }

    /**
     * Rebuilds the list from scratch. With 3 pictures it holds 3 picture items plus the add tile;
     * with 4 pictures the add tile is left out.
     */
    private void refreshMediaItems() {
        items.clear();

        for (MediaInfo info : selectedMedia) {
            items.add(new SuggestionsListVM(info));
        }

        if (selectedMedia != null && selectedMedia.size() < 4) {
            items.add(new SuggestionsAddVM());
        }
    }

    //处理图片
    public void onEvent(OpinionEvent event) {
        int type = event.getType();
        MediaInfo mediaInfo = event.getMediaInfo();
        switch (type) {
            case 11:
                //添加信件图片
                pickImages();
                break;
            case 12:
                //删除信件图片
                for (MediaInfo mediaPath : selectedMedia) {
                    if (mediaInfo.getCompressPath().equals(mediaPath.getCompressPath())) {
                        // Leaving the for-each loop right after the removal keeps the iterator
                        // from being used on the changed list, which would throw
                        // ConcurrentModificationException.
                        selectedMedia.remove(mediaPath);
                        break;
                    }
                }
                refreshMediaItems();
                break;
            case 13:
                //预览信件图片
                for (int i = 0; i < selectedMedia.size(); i++) {
                    if (mediaInfo.getCompressPath().equals(selectedMedia.get(i).getCompressPath())) {
                        openPreview(i);
                        break;
                    }
                }
                break;
        }
    }

    //选择图片
    private void pickImages() {
        // Asks for only the remaining slots, for example 3 when one picture is attached, and uses
        // request code 113 so onActivityResult treats the result as album picks.
        ImageHelper.pickPicturesCount(activity, null, 113, 4 - selectedMedia.size());
    }

    //预览图片
    private void openPreview(int i) {
        // This local list shadows the pictureList field; the preview gets the compressed paths in
        // selectedMedia order, so index i opens the tapped picture.
        ArrayList<String> pictureList = new ArrayList<>();
        for (MediaInfo info : selectedMedia) {
            pictureList.add(info.getCompressPath());
        }
        Navigation.openImagePreview(pictureList, i);
    }

    public void submit() {
        // checkInput also stores the trimmed text in opinionText; a blank opinion stops submission
        // before any request is made.
        if (!checkInput()) {
            return;
        }
        if (selectedMedia != null && selectedMedia.size() != 0) {
            JSONObject jsonObject = new JSONObject();
            HttpClient.getApi(CommonApi.class)
                    .getStsPicToken(jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new BaseObserver(activity) {
                        @Override
                        public void onSuccess(@NonNull Object o) {
                            VideoOssModel stsModel = (VideoOssModel) o;
                            handleOssModel(stsModel);

                        }

                        // Copies the STS key ID, secret, security token and expiry into the
                        // OSSModel that every later OSSHelper is built from.
                        public void handleOssModel(@NonNull VideoOssModel stsModel) {
                            if (stsModel == null)
                                return;

                            OSSModel ossModel = new OSSModel();
                            ossModel.setAccessKeyId(stsModel.getAccessKeyId());
                            ossModel.setAccessKeySecret(stsModel.getAccessKeySecret());
                            ossModel.setSecurityToken(stsModel.getSecurityToken());
                            ossModel.setExpiration(stsModel.getExpiration());
                            SuggestionsActivityVM.this.ossModel = ossModel;

                            uploadPhoto();
                        }

                        @Override
                        public void onRequestError(@NonNull Throwable e) {
                        }
                    });
        } else {
            submitOpinion();
        }
    }

    private boolean checkInput() {
        opinionText = binding.etOpinion.getText().toString().trim();
        if (StringUtils.isEmpty(opinionText)) {
            UIUtils.showToast("请输入内容");
            return false;
        }

        return true;
    }

    private void submitOpinion() {
        JSONObject jsonObj = new JSONObject();
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        // The untrimmed text is sent, even though checkInput validated the trimmed copy.
        jsonObj.put("opinion", binding.etOpinion.getText().toString());
        jsonObj.put("picUrlList", jsonArray);
        HttpClient.getApi(SidebarApi.class)
                .submitFeedback(jsonObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        UIUtils.showToast("提交成功");
                        activity.finish();
                    }

                    @Override
                    public void onRequestError(@NonNull Throwable e) {

                    }
                });

    }

    private void uploadPhoto() {
        // Uploads only the first picture's file path on an IO thread and stores the returned key
        // in objectKey; uploadMediaAndSubmit then uploads every picture by its compressed path and
        // builds picUrlList from those uploads.
        ossHelper = OSSHelper.create(ossModel);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                String objectKey = ossHelper.uploadFile(selectedMedia.get(0).getFilePath());
                e.onNext(objectKey);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String objectKey) throws Exception {
                        L.debug("dev", "objectKey == " + objectKey);
                        SuggestionsActivityVM.this.objectKey = objectKey;
                        uploadMediaAndSubmit();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        UIUtils.showToast(throwable.getMessage());
                    }
                });
    }

    private void uploadMediaAndSubmit() {

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("opinion", binding.etOpinion.getText().toString());
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        // flatMap merges the per-picture uploads, so keys may arrive in any order and picUrlList
        // can differ from the on-screen order.
        Observable.fromIterable(selectedMedia)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        onSubscribeDisposable(disposable);
                    }

                    public void onSubscribeDisposable(@NonNull Disposable disposable) {


                    }
                })
                .flatMap(new Function<MediaInfo, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull MediaInfo mediaInfo) throws Exception {
                        return uploadItem(mediaInfo);
                    }

                    public ObservableSource<String> uploadItem(@NonNull MediaInfo mediaInfo) {
                        return uploadMedia(mediaInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        onUploaded(s);
                    }

                    public void onUploaded(@NonNull String objectKey) {
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String objectKey) throws Exception {
                        addUploadedUrl(objectKey);
                    }

                    public void addUploadedUrl(@NonNull String objectKey) {
                        jsonArray.add(objectKey);
                        Log.i("jsonArray", jsonArray.toString());
                        // submit once every picture has been uploaded
                        if (selectedMedia.size() == jsonArray.size()) {
                            jsonObj.put("picUrlList", jsonArray);
                            HttpClient.getApi(SidebarApi.class)
                                    .submitFeedback(jsonObj)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(activity.bindToLifecycle())
                                    .subscribe(new BaseObserver(activity) {
                                        @Override
                                        public void onSuccess(@NonNull Object o) {
                                            UIUtils.showToast("提交成功");
                                            activity.finish();
                                        }

                                        @Override
                                        public void onRequestError(@NonNull Throwable e) {

                                            UIUtils.showToast(e.getMessage());
                                        }
                                    });
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        UIUtils.showToast(throwable.getMessage());
                    }
                });
    }

    private Observable<String> uploadMedia(MediaInfo info) {
        // Each call builds a fresh OSSHelper from the current ossModel and stores it in the shared
        // ossHelper field.
        ossHelper = OSSHelper.create(ossModel);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                // The upload runs when flatMap subscribes, on an IO thread, and sends the
                // compressed file rather than the original.
                String path = info.getCompressPath();
                e.onNext(ossHelper.uploadFile(path));
            }
        }).subscribeOn(Schedulers.io());
    }

    public void release() {
        // Keyboard hiding may throw while the activity is going away, so any exception is caught
        // and logged so that the unsubscribe below still runs.
        try {
            EditUtils.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RxDisposableManager.unsubscribe(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also disposes of the activity-bound subscriptions here, so they are released whether or
        // not release was called.
        RxDisposableManager.unsubscribe(activity);
    }
}
