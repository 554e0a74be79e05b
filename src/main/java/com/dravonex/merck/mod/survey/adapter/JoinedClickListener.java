/*
 * For a joined survey, sends message 1 to the adapter's handler, which shows a toast instead of
 * opening a screen.
 */
package com.dravonex.merck.mod.survey.adapter;

import android.view.View;

class JoinedClickListener implements View.OnClickListener {
	final SurveyAdapter adapter;

	JoinedClickListener(SurveyAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.handler.sendEmptyMessage(1);
	}
}
