/*
 * Serves pre-built fragments, with optional titles, to a ViewPager by position.
 */
package com.garrevio.transport.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Fixed pages; the pages learn they are shown through setUserVisibleHint.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Fragment[] fragments;

    public ViewPagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps every page's lifecycle running and only changes its
        // user-visible hint as pages change.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is given, it must be at least as long as fragments, or asking for a page
        // past its end throws.
        return titles == null ? null : titles[position];
    }
}
