/*
 * Backs the settings screen: each public method is a click action. Most of them only navigate to
 * another screen, such as feedback, the service or privacy agreement web pages, about us, or the
 * blacklist. Two act directly: one clears the app cache and shows a toast, and one shows a
 * confirmation dialog before logging out.
 */
package cn.welbenix.video.vm.activity.sidebar;

import android.util.Log;
import android.view.View;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.network.HttpConstant;
import cn.welbenix.base.utils.DataCleanUtil;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.databinding.ActivitySettingBinding;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.utils.LogoutUtils;
import cn.welbenix.video.view.activity.sidebar.SettingActivity;
import cn.welbenix.video.widgets.dialog.CommonCenterDialog;

public class SettingActivityVM extends BaseRvVM {
    /**
     * The two agreement addresses are read once from HttpConstant when the view model is created.
     */
    private String serviceAgreementUrl = HttpConstant.SERVICE_AGREEMENT_URL;
    private String privacyAgreementUrl = HttpConstant.PRIVACY_AGREEMENT_URL;
    private SettingActivity activity;
    private ActivitySettingBinding binding;

    public SettingActivityVM(SettingActivity activity, ActivitySettingBinding binding) {
        this.activity = activity;
        this.binding = binding;
        AppUtil.setupToolbar(activity, binding.toolbar);
    }
    /**
     * Takes a View parameter, unlike the others, so it can be bound as a click handler that
     * receives the clicked view.
     */
    public void openSuggestions(View view){
        Log.i("onSuggestionsClick","onSuggestionsClick");
        Navigation.openSuggestions();
    }
    public void openServiceAgreement() {
        Navigation.openVideoWebView(serviceAgreementUrl, 0);
    }

    public void openPrivacyAgreement() {
        Navigation.openVideoWebView(privacyAgreementUrl, 0);
    }

    public void openAboutUs() {
        Navigation.openAboutUs();
    }

    public void openAccountSettings() {
        // Despite its name, this action navigates to the video blacklist screen.
        Navigation.openVideoBlacklist();
    }

    public void clearCache() {
        // The cache is cleared synchronously on the calling thread, so the success toast appears
        // only after clearAllCache returns.
        DataCleanUtil.clearAllCache(BaseConfig.getAppContext());
        UIUtils.showToast("清理成功");
    }

    public void showLogoutDialog() {
        CommonCenterDialog dialog = CommonCenterDialog.newInstance();
        // The confirm slot is given the text 取消 and the cancel slot 确定; only a click reported as
        // which == 0 logs out.
        dialog.setType(1);
        dialog.setStrContent("您确定退出当前账号？");
        dialog.setStrComfirm("取消");
        dialog.setStrCancel("确定");
        dialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onDialogClick(CommonCenterDialog dialog, int which) {
                // The dialog is dismissed for every button before the logout check runs.
                dialog.dismiss();
                if (which == 0) {
                    LogoutUtils.logout();
                }
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "CommonCenterDialog");
    }

}
