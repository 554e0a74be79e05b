/*
 * Keeps the activity's current page index and its title counter in step with the pager as the user
 * swipes.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener {

    final ViewImageListActivity activity;

    PageChangeListener(ViewImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        // The title counts from 1, so position 2 of 5 URLs shows "3/5".
        activity.titleView.setText(activity.pageIndex + 1 + "/" + activity.imageUrls.size());
    }

}
