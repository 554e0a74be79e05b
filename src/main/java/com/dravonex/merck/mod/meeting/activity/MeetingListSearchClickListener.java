/*
 * Opens MeetingSearchListActivity when the header search button is tapped; no keyword or extras
 * are passed, so the search screen starts empty.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.content.Intent;
import android.view.View;

/**
 * 搜索按钮点击事件
 */
class MeetingListSearchClickListener implements View.OnClickListener {
	
	final MeetingListActivity activity;
	
	MeetingListSearchClickListener(MeetingListActivity activity) {
        this.activity = activity;
    }
	
	/**
	 * 跳转到真正搜索页面
	 */
	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity.context, MeetingSearchListActivity.class));
	}
}
