/*
 * Opens MeetingDetailActivity for a tapped meeting, passing its id and title as the extras that
 * activity reads.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.Meeting;

class MeetingListItemClickListener implements AdapterView.OnItemClickListener {
	
	final MeetingListActivity activity;
	
	MeetingListItemClickListener(MeetingListActivity activity) {
        super();
        this.activity = activity;
    }
	

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Position 0 is skipped and later positions shift down by one, so a tap at position 3
		// opens meetings.get(2); a tap on the load-more footer is ignored.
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
