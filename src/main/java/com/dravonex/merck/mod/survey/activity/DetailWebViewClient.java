/*
 * Watches navigation in the survey WebView to keep the submit button in step with the page on
 * screen.
 */
package com.dravonex.merck.mod.survey.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	final SurveyDetailActivity activity;
	DetailWebViewClient(SurveyDetailActivity activity) {
		this.activity = activity;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// 离开调研页面时隐藏提交按钮
		if (url != null && activity.url != null && !activity.url.equals(url) && !activity.ended) {
			activity.submitButton.setVisibility(View.INVISIBLE);
		}
	}
}
