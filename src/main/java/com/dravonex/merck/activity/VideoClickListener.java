/*
 * Click handler that opens the video module list, building the intent from the home activity's
 * stored context and starting it through that activity.
 */
package com.dravonex.merck.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.mod.video.activity.VideoModuleListActivity;

class VideoClickListener implements View.OnClickListener {

    final HomeActivity activity;

    VideoClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, VideoModuleListActivity.class);
        activity.startActivity(intent);
    }
}
