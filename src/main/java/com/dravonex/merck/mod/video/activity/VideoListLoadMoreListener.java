/*
 * A footer click starts a "load_more" video list task after cancelling any running one, so the
 * shared loadTask field holds the newest task.
 */
package com.dravonex.merck.mod.video.activity;

import android.view.View;

class VideoListLoadMoreListener implements View.OnClickListener {
	
	final VideoListActivity activity;
	
	VideoListLoadMoreListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new VideoListLoadTask(activity, "load_more");
		activity.loadTask.execute();
	}
	
}
