/*
 * Replaces the WebView's default JavaScript alert on the survey page with a native dialog that
 * cannot be cancelled.
 */
package com.dravonex.merck.mod.video.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SurveyChromeClient extends WebChromeClient {
	
	final VideoSurveyActivity activity;
	
	SurveyChromeClient(VideoSurveyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setMessage(message);

		builder.setPositiveButton("确定", new SurveyAlertConfirmListener(this));
		builder.setCancelable(false);
		builder.create().show();

		// The JavaScript result is confirmed at once, so the page script goes on without waiting
		// for the OK button.
		result.confirm();
		return true;
	}
	
}
