/*
 * Starts a background save of the image currently shown in the pager when its view is clicked.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final ViewImageListActivity activity;

    SaveClickListener(ViewImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the pager directly so the save targets the page that is visible now.
        activity.pageIndex = activity.viewPager.getCurrentItem();
        activity.saveTask = new SaveImageTask(activity, (String) activity.imageUrls.get(activity.pageIndex));
        activity.saveTask.execute();
    }

}
