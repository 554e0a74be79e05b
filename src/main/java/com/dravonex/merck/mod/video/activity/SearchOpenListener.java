/*
 * Opens the video search screen from the video list, passing the list's moduleId under
 * "video_module_id".
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.view.View;

class SearchOpenListener implements View.OnClickListener {
	
	final VideoListActivity activity;
	
	SearchOpenListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, VideoSearchListActivity.class);
		intent.putExtra("video_module_id", activity.moduleId);
		activity.startActivity(intent);
	}
	
}
