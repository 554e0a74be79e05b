package com.dravonex.merck.activity.fragment;

import android.view.View;

/**
 * Forwards a tap on the register button to RegisterFragment.submit, which collects the form and
 * starts RegisterTask.
 */
class SubmitClickListener implements View.OnClickListener {
	final RegisterFragment fragment;

	SubmitClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.submit();
	}
}
