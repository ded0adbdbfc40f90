/*
 * Starts the camera, the PictureSelector gallery and the UCrop screen for an Activity or Fragment,
 * and turns picker results back into LocalMedia lists. These entry points only launch a screen:
 * the outcome comes back later through onActivityResult under a request code, so the code used to
 * launch and the code tested when parsing must agree. openCamera returns its target File up front,
 * because the camera writes into that file rather than returning it. The picker methods differ
 * only in the settings fed to one PictureSelector builder chain, and parseResultImages and
 * parseResultVideos accept a result only for RESULT_OK with request code 112 or 114.
 */
package cn.welbenix.base.helpers;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import cn.welbenix.base.R;
import cn.welbenix.base.utils.FileUtils;
import cn.welbenix.base.widget.pictureselector.lib.PictureSelector;
import cn.welbenix.base.widget.pictureselector.lib.config.PictureMimeType;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;
import cn.welbenix.base.widget.pictureselector.lib.tools.PictureFileUtils;
import cn.welbenix.base.widget.ucrop.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageHelper {
    /**
     * Private and not called here, so the class is used only through its static methods.
     */
    private ImageHelper() {
    }

    private int requestCode;

    /**
     * Builds <external storage>/photo/<getPhotoPath> and asks a camera app to write the picture
     * there under request code 110; for example getPhotoPath "a.jpg" gives photo/a.jpg under the
     * external storage root, and the caller keeps the returned File to read once onActivityResult
     * reports 110.
     */
    public static File openCamera(Activity activity, String getPhotoPath) {
        File file = null;
        File dir = new File(Environment.getExternalStorageDirectory(),
                "photo");
        // The directory has to exist first, because createNewFile throws an IOException when the
        // parent folder is missing, which would end in the catch below.
        FileUtils.makeDirs(dir);
        file = new File(dir, getPhotoPath);
        try {
            // Removes a file left by an earlier capture with the same name, so the returned file
            // holds only what this capture writes.
            if (file.exists()) {
                file.delete();
            }
            // Its boolean result is ignored; the empty file exists from here on whether or not the
            // camera app later writes into it.
            file.createNewFile();
            int currentapiVersion = Build.VERSION.SDK_INT;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            // Before API 24 a plain file Uri can be handed to the camera app; from API 24 on,
            // sending a file Uri to another app throws FileUriExposedException, so a content Uri
            // from FileProvider is used instead.
            if (currentapiVersion < 24) {
                uri = Uri.fromFile(file);
            } else {
                // The authority is the package name plus ".FileProvider" and must match a provider
                // declared in the manifest whose paths cover the photo folder; otherwise
                // getUriForFile throws IllegalArgumentException, which lands in the catch and
                // yields null.
                uri = FileProvider.getUriForFile(
                        activity,
                        activity.getPackageName() + ".FileProvider",
                        file);
                // Uri permission grant flags cover the intent's data and ClipData but not extras,
                // so the output Uri is also put in ClipData for the camera app to gain access to
                // it.
                intent.setClipData(ClipData.newRawUri("output", uri));
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // The fixed request code 110 is what the calling Activity must test for in
            // onActivityResult.
            activity.startActivityForResult(intent, 110);
        } catch (Exception e) {
            // Any failure on the way, such as an I/O error, a FileProvider mismatch or no app able
            // to handle the capture intent, is only logged; in each of these cases no screen has
            // been started.
            e.printStackTrace();
            return null;
        }
        // Null only when the camera could not be started.
        return file;
    }

    /**
     * Same steps as the Activity overload, but the FileProvider context comes from
     * fragment.getActivity() and the capture result is delivered to this Fragment's
     * onActivityResult with request code 110.
     */
    public static File openCamera(Fragment fragment, String getPhotoPath) {
        File file = null;
        File dir = new File(Environment.getExternalStorageDirectory(),
                "photo");
        FileUtils.makeDirs(dir);

        file = new File(dir, getPhotoPath);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            int currentapiVersion = Build.VERSION.SDK_INT;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (currentapiVersion < 24) {
                uri = Uri.fromFile(file);
            } else {
                // On API 24 and later a detached fragment has no Activity, so this call throws a
                // NullPointerException that the catch turns into a null return.
                uri = FileProvider.getUriForFile(
                        fragment.getActivity(),
                        fragment.getActivity().getPackageName() + ".FileProvider",
                        file);
                intent.setClipData(ClipData.newRawUri("output", uri));
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Started through the Fragment rather than its Activity, so the Fragment's own
            // onActivityResult sees request code 110.
            fragment.startActivityForResult(intent, 110);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Ends with a call that also passes the "key_pic_select_carry_catalog" key, unlike the pickers
     * that finish with forResult(requestCode).
     */
    public static void pickPictures(Activity activity, List<LocalMedia> mSelectList, int requestCode, int iMaxSelectNum) {
        /*开始选择照片*/
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                //最大选择数量
                .maxSelectNum(iMaxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .videoMaxSecond(20)
                .videoMinSecond(3)
                .minimumCompressSize(100)
                .forResult(requestCode,"key_pic_select_carry_catalog");

    }


    /**
     * Builds the same chain as pickPictures setting for setting: images only, a camera tile, GIFs
     * allowed, 1 to iMaxSelectNum items in multiple selection mode, mSelectList passed to
     * selectionMedia(), and the catalog key on forResult. For example iMaxSelectNum 5 allows at
     * most five images.
     */
    public static void pickPicturesWithCatalog(Activity activity, List<LocalMedia> mSelectList, int requestCode, int iMaxSelectNum) {
        /*开始选择照片*/
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                //最大选择数量
                .maxSelectNum(iMaxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .videoMaxSecond(20)
                .videoMinSecond(3)
                .minimumCompressSize(100)
                .forResult(requestCode,"key_pic_select_carry_catalog");

    }


    /**
     * The limit passed to maxSelectNum() is fixed at 9 here. parseResultVideos only reads the result when
     * requestCode is 114.
     */
    public static void pickVideos(Activity activity, List<LocalMedia> mSelectList, int requestCode) {
        // Opens a video-only gallery with no camera tile and no GIFs, in multiple selection mode,
        // passing 20 and 3 to videoMaxSecond() and videoMinSecond(); forResult gets no catalog
        // key.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .videoMaxSecond(20)
                .videoMinSecond(3)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Same chain as pickVideos, except that maxSelectNum() takes the caller's count.
     */
    public static void pickVideosWithCount(Activity activity, List<LocalMedia> mSelectList, int requestCode, int iMaxSelectNum) {
        // With iMaxSelectNum 3 the gallery caps the choice at three videos; launch with request
        // code 114 for parseResultVideos to accept the result, as that parser checks only the code
        // and RESULT_OK.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(iMaxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .videoMaxSecond(20)
                .videoMinSecond(3)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Uses videoMaxSecond(30) and videoMinSecond(10), where the other pickers use 20 and 3.
     */
    public static void pickMediaWithCount(Activity activity, List<LocalMedia> mSelectList, int requestCode, int iMaxSelectNum) {
        // PictureMimeType.ofAll() puts images and videos in one gallery, with the caller's limit
        // and multiple selection. The parsers here check only the request code, so a mixed result
        // parsed by either one comes back whole, images and videos alike.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style)
                .maxSelectNum(iMaxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .videoMaxSecond(30)
                .videoMinSecond(10)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Passes no preselected list, and uses videoMaxSecond(60) and videoMinSecond(5).
     */
    public static void pickSingleMedia(Activity activity, int requestCode) {
        // maxSelectNum(1) together with selectionMode(1) limits the choice to a single image or
        // video; there is no mSelectList parameter, and the chain has no selectionMedia() call.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .videoMaxSecond(60)
                .videoMinSecond(5)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Passes no preselected list: selectionMedia(null) adds nothing to the selection.
     */
    public static void pickVideoFromFragment(Fragment fragment, int requestCode) {
        // Fixed limit of 9 videos, no camera tile, and no videoMaxSecond() or videoMinSecond()
        // call; because the selector is created from the Fragment, the result returns to that
        // Fragment under requestCode.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia((List<LocalMedia>) null)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Does not set videoMaxSecond() or videoMinSecond(), unlike pickPictures.
     */
    public static void pickPicturesFromFragment(Fragment fragment, List<LocalMedia> mSelectList, int requestCode) {
        // Fragment-started nine-image multiple picker with no camera tile and no GIFs; mSelectList
        // goes to selectionMedia(), and forResult gets only requestCode, without the catalog key.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * The limit passed to maxSelectNum() is fixed at 15, and the chain ends with the catalog key call.
     */
    public static void pickPictureWithCatalog(Activity activity, List<LocalMedia> mSelectList, int requestCode) {
        // Unlike pickPicturesWithCatalog, this one shows no camera tile, excludes GIFs and takes
        // no count parameter.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(15)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .minimumCompressSize(100)
                .forResult(requestCode, "key_pic_select_carry_catalog");
    }

    /**
     * This is the only picker here that passes false to previewVideo().
     */
    public static void pickSinglePicture(Activity activity, List<LocalMedia> mSelectList, int requestCode) {
        // One image at most, in single selection mode, with the caller's mSelectList passed to
        // selectionMedia() and the catalog key passed along with requestCode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .minimumCompressSize(100)
                .forResult(requestCode, "key_pic_select_carry_catalog");
    }


    /**
     * The only picker here whose minimum comes from the caller: iMinSelectNum goes to
     * minSelectNum() and iMaxSelectNum to maxSelectNum(), so arguments 2 and 6 ask for two to six
     * images. It has no camera tile, no GIFs, no video time limits and no catalog key.
     */
    public static void pickPicturesWithCount(Activity activity, List<LocalMedia> mSelectList, int requestCode, int iMinSelectNum, int iMaxSelectNum) {
        /*开始选择照片*/
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                //最大选择数量
                .maxSelectNum(iMaxSelectNum)
                .minSelectNum(iMinSelectNum)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }


    /**
     * Parses only when resultCode is Activity.RESULT_OK and requestCode is exactly 114; any other
     * pair returns a new empty list, so a cancelled picker gives an empty list rather than an
     * error. For example (114, RESULT_OK, data) is parsed, while (112, RESULT_OK, data) and (114,
     * RESULT_CANCELED, data) both give an empty list.
     */
    public static List<LocalMedia> parseResultVideos(int requestCode, int resultCode, Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && requestCode == 114) {
            // data is read only on this branch, so a non-matching result never touches it.
            result = PictureSelector.obtainMultipleResult(data);
        }
        return result;
    }

    /**
     * Same rule as parseResultVideos but for request code 112: a picker must be launched with 112
     * for its items to come back here, and the list is not filtered by media type.
     */
    public static List<LocalMedia> parseResultImages(int requestCode, int resultCode, Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && requestCode == 112) {
            result = PictureSelector.obtainMultipleResult(data);
        }
        return result;
    }

    /**
     * Same as pickPicturesCount with a fixed limit of 9, but passes 1 (single) to selectionMode() instead of 2.
     */
    public static void pickPicturesSingleType(Activity activity, List<LocalMedia> mSelectList, int requestCode) {
        // No camera tile, no GIFs and no catalog key; mSelectList still goes to selectionMedia()
        // as in the multiple pickers.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Multiple image picker with the caller's maximum and a minimum of 1; apart from that limit
     * its settings match pickPicturesFromFragment, but it is started from an Activity. For example
     * iMaxSelectNum 4 allows one to four images.
     */
    public static void pickPicturesCount(Activity activity, List<LocalMedia> mSelectList, int requestCode, int iMaxSelectNum) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(iMaxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                //已选择的数据
                .selectionMedia(mSelectList)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Crops the image at path and writes the output into the folder returned by
     * PictureFileUtils.getDiskCacheDir(activity).
     */
    public static void cropImage(Activity activity, String path) {
        // Options shared by every crop here: a dark toolbar and status bar, white toolbar widgets,
        // crop frame and grid shown, bottom controls hidden, compression quality 90.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(activity.getResources().getColor(R.color.color_333333));
        options.setStatusBarColor(activity.getResources().getColor(R.color.color_333333));
        options.setToolbarWidgetColor(activity.getResources().getColor(R.color.color_white));
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCompressionQuality(90);
        options.setHideBottomControls(true);
        // With free-style cropping off and withAspectRatio(1.0F, 1.0F) below, the crop box is held
        // to a square.
        options.setFreeStyleCropEnabled(false);
        boolean parseAsUri = PictureMimeType.isHttp(path);
        // The suffix taken from the source path is reused for the output, so the cropped copy is
        // named <current milliseconds><suffix> inside the disk cache folder; for example time 1000
        // with suffix S gives 1000S.
        String suffix = PictureMimeType.getLastImgType(path);
        Uri source;
        // When PictureMimeType.isHttp(path) is true, path is read as a URI string. Otherwise it is
        // treated as a file system path.
        source = parseAsUri ? Uri.parse(path) : Uri.fromFile(new File(path));
        // start(activity) is given no request code, so the Activity recognises the crop result by
        // UCrop's default code and reads the output Uri from that result, since this method
        // returns nothing.
        UCrop.of(source, Uri.fromFile(new File(PictureFileUtils.getDiskCacheDir(activity), System.currentTimeMillis() + suffix))).withAspectRatio(1.0F, 1.0F).withOptions(options).start(activity);
    }

    /**
     * Allows exactly one picture, and passes false to hideBottomControls(), showCropFrame() and showCropGrid(), unlike the general
     * pickers.
     */
    public static void pickAvatar(Activity activity, int requestCode) {
        // Also passes 50 to minimumCompressSize() where the other pickers pass 100, and calls no
        // selectionMedia(), so no earlier picks are handed to the screen.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(50)
                .forResult(requestCode);

    }

    /**
     * Fragment twin of pickAvatar with the same settings, minimumCompressSize(50) included; the
     * chosen picture returns to this Fragment's onActivityResult under requestCode.
     */
    public static void pickAvatarFromFragment(Fragment fragment, int requestCode) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(50)
                .forResult(requestCode);

    }
}
