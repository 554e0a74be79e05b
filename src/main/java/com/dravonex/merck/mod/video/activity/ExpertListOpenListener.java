/*
 * Opens the expert list screen for the video shown in the detail activity, passing its id under
 * "param_video_id".
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.view.View;

class ExpertListOpenListener implements View.OnClickListener {
	
	final VideoDetailActivity activity;
	
	ExpertListOpenListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, VideoExpertListActivity.class);
		intent.putExtra("param_video_id", activity.videoId);
		activity.startActivity(intent);
	}
	
}
