/*
 * Starts a fresh VersionCheckTask for the personal center each time the check-update entry is
 * tapped; an AsyncTask cannot run twice.
 */
package com.dravonex.merck.mod.account.activity;

import android.view.View;

import com.dravonex.merck.update.VersionCheckTask;

class CheckUpdateClickListener implements View.OnClickListener {

	final PersionCenterActivity activity;

	CheckUpdateClickListener(PersionCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 手动检查：总是解析版本信息，已是最新版本时也提示；0 表示不是启动时的检查
		new VersionCheckTask(activity, true, 0).execute();
	}
}
