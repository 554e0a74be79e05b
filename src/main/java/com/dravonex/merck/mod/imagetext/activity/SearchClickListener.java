/*
 * Begins a new search when its button is clicked: it hides the keyboard, reads the keyword from
 * the input box, cancels any running search and runs a "load_first" task, which starts at page 1.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final ImageTextSearchListActivity activity;
	
	SearchClickListener(final ImageTextSearchListActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {	// 响应按钮点事件
		this.activity.hidenSoftInput(this.activity.inputMethodManager, v);// 隐藏手机键盘
		this.activity.keyword = this.activity.searchInput.getText().toString();
		
		if (this.activity.searchTask != null) {
			this.activity.searchTask.cancel(true);	
		}
		this.activity.searchTask = new ImageTextSearchTask(this.activity, "load_first");
		this.activity.searchTask.execute();
	}
}
