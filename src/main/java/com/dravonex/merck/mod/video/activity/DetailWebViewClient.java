/*
 * Keeps link navigation inside the detail WebView by loading every URL a page tries to open into
 * that same view.
 */
package com.dravonex.merck.mod.video.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	
	final VideoDetailActivity activity;
	
	DetailWebViewClient(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
}
