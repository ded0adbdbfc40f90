package cn.welbenix.video.adapter.hopeful;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.welbenix.video.model.hopeful.ScriptCategoryModel;

import java.util.List;

/**
 * 剧本分类的 ViewPager 适配器：一个分类一页，页签标题是分类名。
 * 持有调用方的两个列表，两者长度和顺序必须一致。
 */
public class ScriptCategoryAdapter extends FragmentStatePagerAdapter {

    private List<ScriptCategoryModel> categories;
    private List<Fragment> fragments;

    public ScriptCategoryAdapter(FragmentManager fm, List<ScriptCategoryModel> categories, List<Fragment> fragments) {
        super(fm);
        this.categories = categories;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategoryName();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 分类重新加载后所有页面重建
        return POSITION_NONE;
    }
}
