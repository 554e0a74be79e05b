package com.dravonex.merck.mod.video.activity;

import android.view.View;

/**
 * Each tap flips headerVisible and hides or shows the header to match; the header is visible
 * exactly when headerVisible is true.
 */
class VideoPlayToggleListener implements View.OnClickListener {
	
	final VideoPlayActivity activity;
	
	VideoPlayToggleListener(VideoPlayActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.headerVisible) {
			activity.header.setVisibility(View.GONE);
			activity.headerVisible = false;
		} else {
			activity.header.setVisibility(View.VISIBLE);
			activity.headerVisible = true;
		}
	}
	
}
