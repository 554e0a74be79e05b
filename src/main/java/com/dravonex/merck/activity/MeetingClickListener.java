/*
 * Click handler that opens the meeting list screen, building the intent from the home activity's
 * stored context and starting it through that activity.
 */
package com.dravonex.merck.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.mod.meeting.activity.MeetingListActivity;

class MeetingClickListener implements View.OnClickListener {

    final HomeActivity activity;

    MeetingClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, MeetingListActivity.class);
        activity.startActivity(intent);
    }
}
