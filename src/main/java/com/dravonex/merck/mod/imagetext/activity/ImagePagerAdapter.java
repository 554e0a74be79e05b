/*
 * Feeds the detail screen's ViewPager with one full-size ImageologyView per URL. Each view is
 * loaded through the activity's shared ImageLoader and gets a click listener that opens the image
 * viewer. The URL list is set after construction with setImageUrls.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dravonex.merck.widget.ImageologyView;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {

	ArrayList imageUrls;
	Context context;
	final ImageTextDetailActivity activity;

	public ImagePagerAdapter(ImageTextDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void setImageUrls(ArrayList imageUrls) {
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// A null URL list counts as zero pages, so an adapter with no URLs shows nothing instead
		// of failing.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page key is the view itself, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added once the pager discards that page.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageologyView imageView = new ImageologyView(context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		String url = (String) imageUrls.get(position);
		activity.imageLoader.displayImage(url, imageView);
		imageView.setOnClickListener(new ImageClickListener(this));
		container.addView(imageView, 0);
		return imageView;
	}
}
