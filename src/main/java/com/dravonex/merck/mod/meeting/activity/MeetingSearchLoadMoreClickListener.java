/*
 * Fetches the next page of search results for the stored keyword when the footer is tapped,
 * cancelling any pending load first; the page number is not reset.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.view.View;

class MeetingSearchLoadMoreClickListener implements View.OnClickListener {
	
	final MeetingSearchListActivity activity;
	
	MeetingSearchLoadMoreClickListener(MeetingSearchListActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new MeetingSearchLoadTask(activity, "load_more");
		activity.loadTask.execute();
	}
}
