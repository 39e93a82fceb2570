/*
 * Feeds a ViewPager from a fixed fragment list through FragmentStatePagerAdapter, with page titles
 * taken from a parallel array. A null fragment list shows no pages. A title missing for a page, or
 * a null array, gives an empty title instead of an exception.
 */
package com.dorrivik.heyou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, titled by the array given with them (same order).
 */
public class MFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public MFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with 3 fragments and titles {"A","B"}, page 2 is past the array and gets "".
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
