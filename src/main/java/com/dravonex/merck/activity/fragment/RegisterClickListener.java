package com.dravonex.merck.activity.fragment;

import android.view.View;

import com.dravonex.merck.base.BaseFragmentActivity;

/**
 * Passes a tap on the register link to the hosting activity as the login_register event; the
 * activity must be a BaseFragmentActivity.
 */
class RegisterClickListener implements View.OnClickListener {
	final MainFragment fragment;

	RegisterClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		((BaseFragmentActivity) fragment.getActivity()).onEventReceived("login_register");
	}
}
