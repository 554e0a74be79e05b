/*
 * Routes a tap on the avatar view to pickAvatar on the PersonalDataActivity it was built with.
 */
package com.dravonex.merck.mod.account.activity;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

	final PersonalDataActivity activity;

	AvatarClickListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.pickAvatar();
	}
}
