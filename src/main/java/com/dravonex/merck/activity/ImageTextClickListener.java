/*
 * Click handler that opens the image-text list screen, building the intent from the home
 * activity's stored context and starting it through that activity.
 */
package com.dravonex.merck.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.mod.imagetext.activity.ImageTextListActivity;

class ImageTextClickListener implements View.OnClickListener {

    final HomeActivity activity;

    ImageTextClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, ImageTextListActivity.class);
        activity.startActivity(intent);
    }
}
