/*
 * Serves a caller-owned fragment list to a ViewPager by index, so the page count always follows
 * that list's size.
 */
package com.team.im.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages of fragments for a ViewPager; the pages are told when they become visible. */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint calls, so pages learn they
        // are shown through that hint rather than only through resume.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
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
}
