package cn.welbenix.base.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import cn.welbenix.base.R;
import cn.welbenix.base.databinding.ActivityWebviewBinding;
import cn.welbenix.base.vm.WebViewVM;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 描述：通用网页
 * Intent extra "bundle" (Bundle): url, title, type (0/10/11 toolbar, 20 white title bar, 21 yellow
 * title bar without title). The page itself is driven by WebViewVM; results and Back go to it.
 */
public class WebViewActivity extends RxAppCompatActivity {

    private ActivityWebviewBinding binding;
    private WebViewVM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        viewModel = new WebViewVM(this, binding);
        binding.setViewModel(viewModel);
    }

    /**
     * Makes toolbar the action bar with title as its title.
     */
    public void setupToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        viewModel.handleBackPress();
    }
}
