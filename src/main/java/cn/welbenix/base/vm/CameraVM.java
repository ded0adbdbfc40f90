/*
 * Camera screen view model that holds the activity and its generated layout binding, both passed
 * to its constructor.
 */
package cn.welbenix.base.vm;

import android.app.Activity;

import cn.welbenix.base.databinding.ActivityCameraComBinding;

public class CameraVM extends BaseVM
{

    private Activity activity;
    private ActivityCameraComBinding binding;

    public CameraVM(Activity activity,ActivityCameraComBinding binding)
    {
        this.activity = activity;
        this.binding = binding;
    }
}
