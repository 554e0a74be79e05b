/*
 * Opens the person center for a result with request code 1, which HomeActivity.onActivityResult
 * checks so that a result code of 9 closes the home screen.
 */
package com.dravonex.merck.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.mod.account.activity.PersionCenterActivity;

class PersonCenterClickListener implements View.OnClickListener {

    final HomeActivity activity;

    PersonCenterClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, PersionCenterActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
