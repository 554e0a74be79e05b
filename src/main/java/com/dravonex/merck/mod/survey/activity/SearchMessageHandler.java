/*
 * Handler given to the search screen's adapter. Message code 1, sent when a joined survey's button
 * is tapped, shows an already-joined toast.
 */
package com.dravonex.merck.mod.survey.activity;

import android.os.Handler;
import android.os.Message;

class SearchMessageHandler extends Handler {
	final SurveySearchListActivity activity;
	SearchMessageHandler(SurveySearchListActivity activity) {
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.showToast("您已参加过调研！");
		}
	}
}
