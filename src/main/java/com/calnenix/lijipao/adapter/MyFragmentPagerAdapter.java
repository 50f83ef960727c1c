/*
 * Pages come from a pluggable builder that supplies both the fragment for each position and the
 * page count. Without a builder the pager has zero pages.
 */
package com.calnenix.lijipao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private MyFragmentBuilder fb;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentBuilder(MyFragmentBuilder fb) {
        this.fb = fb;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the
        // position, so the builder is not asked again for pages already made.
        return fb != null ? fb.buildFragment(position) : null;
    }

    @Override
    public int getCount() {
        return fb != null ? fb.fragmentCount() : 0;
    }

    public interface MyFragmentBuilder {
        public Fragment buildFragment(int position);
        public int fragmentCount();
    }
}
