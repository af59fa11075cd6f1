/*
 * Tab pager adapter that pairs each fragment with the title at the same index. The fragment list
 * alone sets the page count, so titles needs at least as many entries as there are fragments.
 */
package com.lanvomex.adapter.works;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnomex.activity.base.BaseFragment;

import java.util.ArrayList;

/**
 * 带标题的 Tab 页适配器：titles[i] 是第 i 页 Fragment 的标题（PagerSlidingTabStrip 显示）。
 */
public class WorksTabAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private ArrayList<BaseFragment> fragments;

    public WorksTabAdapter(FragmentManager fm, String[] titles, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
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
        // There is no bounds check: a titles array shorter than the fragment list throws
        // ArrayIndexOutOfBoundsException when the tab strip asks for a missing title.
        return titles[position];
    }
}
