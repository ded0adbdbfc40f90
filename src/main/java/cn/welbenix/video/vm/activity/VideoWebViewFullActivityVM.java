/*
 * Backs the full-screen web view activity. The constructor fills the inherited activity, close and
 * back button fields from the binding, reads the intent extras, sets up the toolbar and attaches
 * the web view to the frame layout. configureWebView then loads a fixed page and schedules a
 * login-success dialog on the close button's handler.
 */
package cn.welbenix.video.vm.activity;

import cn.welbenix.video.databinding.ActivityVideoFullWebViewBinding;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.view.activity.VideoWebViewFullActivity;
import cn.welbenix.video.widgets.dialog.RecommendCampaignLoginSuccessDialog;

public class VideoWebViewFullActivityVM extends BaseVideoWebViewActivityVM {
    private ActivityVideoFullWebViewBinding binding;

    public VideoWebViewFullActivityVM(ActivityVideoFullWebViewBinding binding, VideoWebViewFullActivity activity) {
        super();
        this.activity = activity;
        this.binding = binding;
        this.closeButton = this.binding.ivClose;
        this.backButton = this.binding.ivBack;
        readIntentExtras();
        AppUtil.setupToolbar(activity, this.binding.toolbar);
        attachWebView(this.binding.flLayout);
    }

    public void configureWebView() {
        webUrl = "https://market.campaign.example/201903/playLogin";
        webView.loadUrl(webUrl);
        // loadUrl does not block, so the dialog appears 500 ms after loading starts (or once the
        // page can show it again), whether or not the page has finished.
        closeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                // DialogFragment.show commits a fragment transaction, which throws once state has
                // been saved, so the runnable reposts itself every 500 ms until it can commit or
                // the manager is destroyed.
                if (activity.getSupportFragmentManager().isStateSaved()) {
                    closeButton.postDelayed(this, 500);
                    return;
                }
                new RecommendCampaignLoginSuccessDialog().show(activity.getSupportFragmentManager(), "");
            }
        }, 500);
    }

}
