/*
 * Pages a ViewPager through a caller-supplied list of fragments, read live from the public field.
 * getCount treats a null or empty list as zero pages. getItemId keys each page by its fragment's
 * hashCode rather than by position, so FragmentPagerAdapter's stored fragment follows the
 * instance.
 */
package com.frame.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FmPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragmentList;

    public FmPagerAdapter(List<Fragment> pagerList, FragmentManager fm){
        super(fm);
        this.fragmentList = pagerList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem and getItemId are never reached with a null
        // list.
        return fragmentList != null && !fragmentList.isEmpty() ? fragmentList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter looks up already-added fragments by this id, so replacing a
        // fragment at the same index yields a new id and a new lookup.
        return fragmentList.get(position).hashCode();
    }
}
