package cn.welbenix.video.vm.activity;

import cn.welbenix.video.databinding.ActivityVideoWebViewBinding;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.view.activity.VideoWebViewActivity;

/**
 * View model for the normal web view page: loads the address from extra_web_url under a toolbar
 * with back and close buttons.
 */
public class VideoWebViewActivityVM extends BaseVideoWebViewActivityVM {
    private ActivityVideoWebViewBinding binding;

    public VideoWebViewActivityVM(VideoWebViewActivity activity, ActivityVideoWebViewBinding binding) {
        super();
        this.activity = activity;
        this.binding = binding;
        this.closeButton = this.binding.ivClose;
        this.backButton = this.binding.ivBack;
        readIntentExtras();
        AppUtil.setupToolbar(activity, this.binding.toolbar);
        attachWebView(this.binding.flLayout);
    }
}
