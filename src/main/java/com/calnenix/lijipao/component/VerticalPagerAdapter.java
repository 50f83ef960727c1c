package com.calnenix.lijipao.component;

import android.support.v4.view.PagerAdapter;

/**
 * The adapter of a VerticalViewPager. It keeps the PagerAdapter contract unchanged: pages are
 * only shown top to bottom instead of side by side.
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
