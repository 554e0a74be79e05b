/*
 * Timer task that clears the activity's isExit flag, which closes the two-second window of the
 * double-press exit.
 */
package com.dravonex.merck.base;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {
	ExitResetTask(BaseActivity activity) {
		this.activity = activity;
	}

	final BaseActivity activity;

	@Override
	public void run() {
		activity.isExit = false;
	}
}
