/*
 * Opens MeetingDetailActivity for a tapped search result, passing its id and title as extras.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.Meeting;

class MeetingSearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final MeetingSearchListActivity activity;
	
	MeetingSearchItemClickListener(MeetingSearchListActivity activity) {
        super();
        this.activity = activity;
    }
	
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Position 0 is ignored and later positions map to meetings.get(position - 1), so position
		// 1 opens the first result; taps on the load-more footer do nothing.
		if (position == 0) {  
            return;  
        }  
        if(view == activity.footerView) {
        	return;
		}
		
		Meeting meeting = (Meeting) activity.meetings.get(position - 1);
		Intent intent = new Intent(activity.context, MeetingDetailActivity.class);
		intent.putExtra("param_meeting_id", meeting.id);
		intent.putExtra("param_meeting_title", meeting.title);
		activity.startActivity(intent);
	}
	
}
