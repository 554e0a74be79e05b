/*
 * Main-thread handler given to SurveyAdapter. Message code 1, sent when a joined survey's button
 * is tapped, shows an already-joined toast.
 */
package com.dravonex.merck.mod.survey.activity;

import android.os.Handler;
import android.os.Message;

class ListMessageHandler extends Handler {
	final SurveyListActivity activity;

	ListMessageHandler(SurveyListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.showToast("您已参加过调研！");
		}
	}
}
