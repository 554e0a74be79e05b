/*
 * Closes the image viewer by finishing ViewImageListActivity when its back button is tapped.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ViewImageListActivity activity;

    BackClickListener(ViewImageListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
