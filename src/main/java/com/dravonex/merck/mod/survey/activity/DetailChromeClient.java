/*
 * Replaces the WebView's JavaScript alert with a native AlertDialog that cannot be cancelled and
 * shows the page message with one confirm button.
 */
package com.dravonex.merck.mod.survey.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailChromeClient extends WebChromeClient {
	final SurveyDetailActivity activity;
	
	DetailChromeClient(SurveyDetailActivity activity) {
		this.activity = activity;
	}
	// message - 要显示的提示。 result - 交互结果。
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				view.getContext());
		builder.setMessage(message).setPositiveButton("确定",
				new AlertOkListener(this));

		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
		// The JsResult is confirmed right after the dialog is shown, and true is returned, so the
		// page script resumes without waiting for the button.
		result.confirm();
		return true;
	}
}
