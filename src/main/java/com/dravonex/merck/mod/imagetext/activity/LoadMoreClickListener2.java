/*
 * Starts a "load_more" search for the next page when its view is clicked. It first cancels any
 * search task still held by the activity, so only the newest task delivers its result to the list.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.view.View;

class LoadMoreClickListener2 implements View.OnClickListener {
	final ImageTextSearchListActivity activity;

	LoadMoreClickListener2(final ImageTextSearchListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (this.activity.searchTask != null) {
			this.activity.searchTask.cancel(true);
		}
		this.activity.searchTask = new ImageTextSearchTask(this.activity, "load_more");
		this.activity.searchTask.execute();
	}
}
