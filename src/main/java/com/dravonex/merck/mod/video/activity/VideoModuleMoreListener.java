/*
 * Handles the load-more tap by cancelling any module load still in activity.loadTask and storing
 * and starting a load_more VideoModuleLoadTask.
 */
package com.dravonex.merck.mod.video.activity;

import android.view.View;

class VideoModuleMoreListener implements View.OnClickListener {
	
	final VideoModuleListActivity activity;
	
	VideoModuleMoreListener(VideoModuleListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new VideoModuleLoadTask(activity,"load_more");
		activity.loadTask.execute();
	}
}
