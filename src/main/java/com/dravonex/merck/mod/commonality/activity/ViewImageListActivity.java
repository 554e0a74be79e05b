/*
 * Pages through a list of image URLs full screen, starting at the pageIndex extra and showing a
 * "current/total" title. The urls extra feeds an ImagePagerAdapter on a ViewPager. Page changes,
 * back taps and save taps are handled by listener objects built with this activity.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ViewImageListActivity extends BaseActivity {

	private Context context;
	private ImagePagerAdapter pagerAdapter;
	ArrayList imageUrls;
	TextView titleView;
	ImageView downloadButton;
	private ImageView backButton;
	ViewPager viewPager;
	ImageLoader imageLoader;
	SaveImageTask saveTask;

	int pageIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_view_image_list);
		context = this;
		imageLoader = ImageLoader.getInstance();
		
		Bundle extras = getIntent().getExtras();
		
		if(extras!=null)
        {
			imageUrls = extras.getStringArrayList("urls");
			// getInt returns 0 when pageIndex is absent, so viewing starts at the first image.
			pageIndex = extras.getInt("pageIndex");
        }
		initViews();
		bindListeners();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the URL list goes into the saved state, while onCreate reads its values from the
		// intent extras.
		outState.putStringArrayList("urls", imageUrls);
	}

	private void initViews(){
		titleView = (TextView) findViewById(R.id.app_header_title);
		// pageIndex counts from zero, so the title shows one more; index 2 of 5 URLs reads "3/5".
		titleView.setText((pageIndex+1)+"/"+imageUrls.size());

		downloadButton = (ImageView) findViewById(R.id.iv_download);
		backButton= (ImageView) findViewById(R.id.iv_back);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new ImagePagerAdapter(this, context);
		pagerAdapter.setImageUrls(imageUrls);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(pageIndex);
	}

	private void bindListeners(){
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		downloadButton.setOnClickListener(new SaveClickListener(this));
	}
}
