/*
 * Starts a "load_more" expert fetch on footer click after cancelling any running task, so only the
 * newest task in the shared loadTask field can update the list.
 */
package com.dravonex.merck.mod.video.activity;

import android.view.View;

class ExpertListLoadMoreListener implements View.OnClickListener {
	
	final VideoExpertListActivity activity;
	
	ExpertListLoadMoreListener(VideoExpertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new ExpertListLoadTask(activity, "load_more");
		activity.loadTask.execute();
	}
	
}
