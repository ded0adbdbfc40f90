/*
 * Entry point for picking media. It records the activity and, optionally, the fragment that will
 * receive the result, and then hands out a PictureSelectionModel per openGallery call. The model
 * reads the activity and fragment back through the package-private getters. obtainMultipleResult
 * reads the list that PictureSelectorActivity puts into the result intent.
 */
package cn.welbenix.base.widget.pictureselector.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.welbenix.base.widget.pictureselector.lib.config.PictureConfig;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频选择入口：PictureSelector.create(activity).openGallery(mimeType)...forResult(requestCode)，
 * 结果在 onActivityResult 里用 obtainMultipleResult 取出
 */
public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    /**
     * The private constructor makes the two create methods the only way to choose between an
     * activity target and a fragment target.
     */
    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /**
     * 结果交给 fragment 的 onActivityResult
     */
    public static PictureSelector create(Fragment fragment) {
        // Takes the activity from the fragment now; if the fragment is not attached yet, forResult
        // will later do nothing.
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /**
     * @param mimeType PictureMimeType.ofAll()、ofImage()、ofVideo()
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * 选择结果；没有结果时是空列表
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        }
        // A missing intent or a missing extra both give a new empty list, never null, so callers
        // can iterate right away.
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    Activity getActivity() {
        return activity;
    }

    Fragment getFragment() {
        return fragment;
    }
}
