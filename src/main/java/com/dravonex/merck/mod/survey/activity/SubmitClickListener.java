/*
 * Submits the survey by asking the detail WebView to run checkform() in the loaded page.
 */
package com.dravonex.merck.mod.survey.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	
	final SurveyDetailActivity activity;
	
	SubmitClickListener(SurveyDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.webView.loadUrl("javascript:checkform()");
	}
}
