/*
 * Loads every link the detail WebView follows back into that same view; returning true stops the
 * default handling.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	
	final ImageTextDetailActivity activity;

	DetailWebViewClient(ImageTextDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
