package com.dravonex.merck.activity.fragment;

import android.view.View;

/**
 * Forwards a tap on the login button to MainFragment.login, which reads the form and starts
 * LoginTask.
 */
class LoginClickListener implements View.OnClickListener {
	final MainFragment fragment;

	LoginClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.login();
	}
}
