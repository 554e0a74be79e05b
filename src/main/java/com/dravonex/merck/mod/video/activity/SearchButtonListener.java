/*
 * On a search button click, hides the keyboard, saves the typed text as the activity's keyword,
 * cancels any running search task and starts a new one in first-load mode.
 */
package com.dravonex.merck.mod.video.activity;

import android.view.View;

/**
 * 搜索按钮点击侦听
 */
class SearchButtonListener implements View.OnClickListener {

	final VideoSearchListActivity activity;

	SearchButtonListener(VideoSearchListActivity videoSearchListActivity) {
		activity = videoSearchListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.hidenSoftInput(activity.inputManager, v);
		activity.keyword = activity.searchInput.getText().toString();
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new VideoSearchLoadTask(activity,
				"load_first");
		activity.loadTask.execute();
	}
}
