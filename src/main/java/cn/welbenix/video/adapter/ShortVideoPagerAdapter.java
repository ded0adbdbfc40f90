/*
 * Supplies category pages to a ViewPager from two parallel lists, fragments and titles, read at
 * the same position. Being a state pager adapter, it saves the state of pages it destroys.
 */
package cn.welbenix.video.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.welbenix.video.model.VideoCategoryModel;

import java.util.List;

public class ShortVideoPagerAdapter extends FragmentStatePagerAdapter {

    private List<VideoCategoryModel> titleModelList;
    private List<Fragment> fragmentList;


    public ShortVideoPagerAdapter(FragmentManager fm, List<VideoCategoryModel> titleModelList, List<Fragment> fragmentList) {
        super(fm);
        this.titleModelList = titleModelList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null; a non-empty list must hold an entry for every position
        // up to getCount.
        return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
    }



    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty title list must hold an entry for each fragment position.
        return titleModelList == null || titleModelList.size() == 0 ? "" : titleModelList.get(position).getCategoryName();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed on notifyDataSetChanged, so the pager rebuilds
        // its pages from the current lists.
        return POSITION_NONE;
    }
}
