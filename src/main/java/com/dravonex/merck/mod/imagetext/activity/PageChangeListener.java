/*
 * Keeps the detail screen's x/y page indicator in step with the pager; only onPageSelected acts.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageTextDetailActivity activity;

	PageChangeListener(ImageTextDetailActivity activity) {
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
		// Positions are 0-based, so selecting position 2 of 5 pages shows 3/5.
		activity.pageIndicator.setText(position + 1 + "/" + activity.pageCount);
	}
}
