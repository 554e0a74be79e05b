package com.dravonex.merck.mod.video.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the submit button once the WebView leaves the survey page, e.g. after the form was sent.
 */
class SurveyWebViewClient extends WebViewClient {
	
	final VideoSurveyActivity activity;
	
	SurveyWebViewClient(VideoSurveyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Fires for every navigation inside the WebView, including the first load.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// 离开调研页面时隐藏提交按钮
		if (url != null && activity.surveyUrl != null && !activity.surveyUrl.equals(url)) {
			activity.submitButton.setVisibility(View.INVISIBLE);
		}
	}
	
}
