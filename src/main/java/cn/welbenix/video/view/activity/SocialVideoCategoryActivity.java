/*
 * Video category picker screen that supplies its layout and SocialVideoCategoryActivityVM to
 * ComBaseActivity; the view model holds all of its behaviour.
 */
package cn.welbenix.video.view.activity;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.SocialActivityVideoCategoryBinding;
import cn.welbenix.video.vm.activity.SocialVideoCategoryActivityVM;

/**
 * 选择视频分类，选中后带回发布页
 */
public class SocialVideoCategoryActivity extends ComBaseActivity<SocialActivityVideoCategoryBinding, SocialVideoCategoryActivityVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.social_activity_video_category;
    }

    @Override
    protected SocialVideoCategoryActivityVM createViewModel() {
        return new SocialVideoCategoryActivityVM(this, binding);
    }

    @Override
    public String getStatName() {
        // Fixed page name returned to the base class.
        return "视频分类";
    }
}
