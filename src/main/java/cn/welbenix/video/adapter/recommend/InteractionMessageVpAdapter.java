/*
 * Feeds a ViewPager from two parallel lists that are held by reference, not copied. Fragments and
 * the page count come from the fragment list. getPageTitle indexes the title list with the same
 * position, so it needs at least as many entries as there are fragments.
 */
package cn.welbenix.video.adapter.recommend;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class InteractionMessageVpAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragmentArray;
    private ArrayList<String> mTitleArray;

    public InteractionMessageVpAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentArray, ArrayList<String>
            mTitleArray) {
        super(fm);
        this.mFragmentArray = mFragmentArray;
        this.mTitleArray = mTitleArray;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentArray.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentArray.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A shorter title list throws IndexOutOfBoundsException here for the later pages.
        return mTitleArray.get(position);
    }
}
