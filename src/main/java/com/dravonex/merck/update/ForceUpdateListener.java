/*
 * Handler for the update dialog's second button. When force is 1 it opens the update URL in a
 * viewer and leaves the dialog showing; otherwise it only dismisses the dialog.
 */
package com.dravonex.merck.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ForceUpdateListener implements View.OnClickListener {
	ForceUpdateListener(VersionCheckTask task){
		this.task = task;
	}
	final VersionCheckTask task;
	@Override
	public void onClick(View v) {
		if (task.versionInfo.getForce() == 1) {
			Uri uri = Uri.parse(task.versionInfo.getUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			task.context.startActivity(intent);
		} else {
			if (task.dialog != null) {
				task.dialog.dismiss();
			}
		}
	}
}
