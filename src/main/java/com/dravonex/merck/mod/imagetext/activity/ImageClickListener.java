/*
 * Opens ViewImageListActivity when a pager image is tapped. It passes the adapter's whole URL list
 * as urls and the pager's current item as pageIndex, so the viewer starts on the image that was
 * showing.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravonex.merck.mod.commonality.activity.ViewImageListActivity;

class ImageClickListener implements View.OnClickListener {

	final ImagePagerAdapter pagerAdapter;

	ImageClickListener(ImagePagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("urls", pagerAdapter.imageUrls);
		bundle.putInt("pageIndex", pagerAdapter.activity.viewPager.getCurrentItem());
		Intent intent = new Intent(pagerAdapter.context, ViewImageListActivity.class);
		intent.putExtras(bundle);
		pagerAdapter.context.startActivity(intent);
	}
}
