/*
 * Submitting runs the page's checkform JavaScript function inside the survey WebView rather than
 * sending data from Java.
 */
package com.dravonex.merck.mod.video.activity;

import android.view.View;

class SurveySubmitListener implements View.OnClickListener {
	
	final VideoSurveyActivity activity;
	
	SurveySubmitListener(VideoSurveyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.webView.loadUrl("javascript:checkform()");
	}
	
}
