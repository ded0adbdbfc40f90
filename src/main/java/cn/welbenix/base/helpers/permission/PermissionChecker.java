/*
 * Helpers for runtime permissions. The caller checks with hasPermissions and requests through an
 * Activity or Fragment overload; when a rationale is due and non-empty, a confirm dialog runs
 * first. The system answer must be passed into onRequestPermissionsResult, which splits it into
 * granted and denied lists for PermissionCallbacks. After a denial, the permanently-denied checks
 * tell whether the system will still prompt.
 */
package cn.welbenix.base.helpers.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请（需要时先说明用途）、把申请结果分成已授予和被拒绝两组回调
 */
public class PermissionChecker {

    /**
     * Extends the system result callback, so an implementing Activity still gets the raw result
     * and must forward it to onRequestPermissionsResult.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /**
     * Stops at the first permission not granted; an empty perms list returns true.
     */
    public static boolean hasPermissions(Context context, @NonNull String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, @NonNull String... perms) {
        // The answer arrives in the activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * 有权限曾被拒绝过时先弹出 rationale 说明，确认后再申请
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          @NonNull final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // OR across all permissions, so one that needs a rationale is enough to show the
            // dialog.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        // A null or empty rationale skips the dialog even when the system recommends one.
        if (!showRationale || TextUtils.isEmpty(rationale)) {
            requestPermissions(activity, requestCode, perms);
            return;
        }
        // Cancel only dismisses the dialog: nothing is requested, so no result and no callback
        // follow.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(activity, requestCode, perms);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Same flow as the Activity version, but the request goes through the fragment, so the answer
     * arrives in the fragment's onRequestPermissionsResult.
     */
    public static void requestPermissions(final Fragment fragment, String rationale, final int requestCode,
                                          @NonNull final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (!showRationale || TextUtils.isEmpty(rationale)) {
            fragment.requestPermissions(perms, requestCode);
            return;
        }
        // The fragment must be attached, since the dialog is built on its activity.
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(rationale)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.requestPermissions(perms, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 在 onRequestPermissionsResult 里转交，授予的和被拒绝的分别回调（为空的一组不回调）
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, PermissionCallbacks callbacks) {
        // Permissions [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] give granted [CAMERA]
        // and denied [RECORD_AUDIO].
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions; empty arrays produce neither
        // callback.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Granted is always reported before denied when both are non-empty.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * 被拒绝且选了“不再询问”（系统不再弹出说明）的权限至少有一个
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, @NonNull List<String> perms) {
        // The system also returns false for a permission never asked for, so pass only the denied
        // list from onPermissionsDenied; an empty list returns false.
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fragment form of the same check, with the same rule about passing only denied permissions.
     */
    public static boolean isPermanentlyDenied(Fragment fragment, @NonNull List<String> perms) {
        for (String perm : perms) {
            if (!fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限的中文名，用于提示；不认识的权限为空串
     */
    public static String getPermissionName(String permission) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (permission == null) {
            return "";
        }
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            // Fine and coarse location share one name, as do the two storage permissions below.
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置信息";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.READ_CONTACTS:
                return "通讯录";
            default:
                return "";
        }
    }

    public static String getPermissionLabel(String permission) {
        // Same result as getPermissionName.
        return getPermissionName(permission);
    }
}
