/*
 * Opens the survey screen for the current video with request code 3, distinct from the 2 used when
 * starting the player.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.view.View;

class SurveyOpenListener implements View.OnClickListener {
	
	final VideoDetailActivity activity;
	
	SurveyOpenListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, VideoSurveyActivity.class);
		intent.putExtra("param_video_id", activity.videoId);
		activity.startActivityForResult(intent, 3);
	}
	
}
