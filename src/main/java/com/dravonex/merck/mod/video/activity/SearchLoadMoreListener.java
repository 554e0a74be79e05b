/*
 * A footer click cancels the search task the activity holds and replaces it with a new task in
 * load-more mode.
 */
package com.dravonex.merck.mod.video.activity;

import android.view.View;

class SearchLoadMoreListener implements View.OnClickListener {

	final VideoSearchListActivity activity;

	SearchLoadMoreListener(VideoSearchListActivity videoSearchListActivity) {
		activity = videoSearchListActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new VideoSearchLoadTask(activity,
				"load_more");
		activity.loadTask.execute();
	}
}
