/*
 * Starts a new search: hides the keyboard, stores the typed text as keyword, cancels any pending
 * load and runs a load_first task, which resets the page to 1 before fetching.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.view.View;

class MeetingSearchClickListener implements View.OnClickListener {
	
	final MeetingSearchListActivity activity;
	
	MeetingSearchClickListener(MeetingSearchListActivity activity) {
        super();
        this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {
		activity.hidenSoftInput(activity.imm, view);
		activity.keyword = activity.keywordInput.getText().toString();
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new MeetingSearchLoadTask(activity, "load_first");
		activity.loadTask.execute();
	}
	
}
