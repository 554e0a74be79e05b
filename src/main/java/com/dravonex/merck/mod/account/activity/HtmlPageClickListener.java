/*
 * Opens ReadHtmlActivity, passing the string resource id the listener was built with as the
 * extra_title_id extra; the personal center builds two of these listeners.
 */
package com.dravonex.merck.mod.account.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.mod.commonality.activity.ReadHtmlActivity;

/**
 * Opens ReadHtmlActivity; the title id also chooses the page (使用帮助 or 关于我们).
 */
class HtmlPageClickListener implements View.OnClickListener {

	final PersionCenterActivity activity;
	final int titleId;

	HtmlPageClickListener(PersionCenterActivity activity, int titleId) {
		this.activity = activity;
		this.titleId = titleId;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ReadHtmlActivity.class);
		// This key must match the one ReadHtmlActivity reads, or the page gets no title id.
		intent.putExtra("extra_title_id", titleId);
		activity.startActivity(intent);
	}
}
