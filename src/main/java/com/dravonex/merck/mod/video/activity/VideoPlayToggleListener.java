package com.dravonex.merck.mod.video.activity;

import android.view.View;

/**
 * Each tap flips autoPlay and hides or shows the header to match; the header is visible exactly
 * when autoPlay is true.
 */
class VideoPlayToggleListener implements View.OnClickListener {
	
	final VideoPlayActivity activity;
	
	VideoPlayToggleListener(VideoPlayActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.autoPlay) {
			activity.header.setVisibility(View.GONE);
			activity.autoPlay = false;
		} else {
			activity.header.setVisibility(View.VISIBLE);
			activity.autoPlay = true;
		}
	}
	
}
