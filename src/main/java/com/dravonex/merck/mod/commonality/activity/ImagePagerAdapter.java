/*
 * Supplies a ViewPager with one zoomable PhotoView page per image URL, loading each through the
 * owning activity's imageLoader. Each page view is also the key object the pager tracks, so
 * creating, matching and removing a page all work on that same view.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter {

    final ViewImageListActivity activity;

    private ArrayList imageUrls;

    private Context context;

    public ImagePagerAdapter(ViewImageListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Replaces the list without notifying the pager, so the new count only takes effect once
     * notifyDataSetChanged is called on this adapter.
     */
    public void setImageUrls(ArrayList imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so the pager can be attached before any URLs arrive.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoView imageView = new PhotoView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        String imageUrl = (String) imageUrls.get(position);
        activity.imageLoader.displayImage(imageUrl, imageView);
        container.addView(imageView, 0);
        return imageView;
    }
}
