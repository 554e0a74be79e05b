/*
 * Handler for the update dialog's first button. It opens the update URL with ACTION_VIEW, adding
 * NEW_TASK because the context may not be an activity, then dismisses the dialog.
 */
package com.dravonex.merck.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
	UpdateConfirmListener(VersionCheckTask task){
		this.task = task;
	}
	final VersionCheckTask task;
	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(task.versionInfo.getUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		task.context.startActivity(intent);
		if (task.dialog != null) {
			task.dialog.dismiss();
		}
	}
}
