/*
 * Dispatches clicks on the three footer buttons of the video detail screen by view id. The left
 * button starts a SupportTask and the right button a VideoFavoriteTask; each one cancels and
 * replaces the task the activity held before. The center button starts the download at once on
 * WIFI, or after a confirmation dialog otherwise.
 */
package com.dravonex.merck.mod.video.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dravonex.merck.R;
import com.dravonex.merck.mod.commonality.task.SupportTask;

class FooterClickListener implements View.OnClickListener {
	
	final VideoDetailActivity activity;
	
	FooterClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_footer_left:
			if (activity.supportTask != null) {
				activity.supportTask.cancel(true);
			}
			activity.supportTask = new SupportTask(activity.context, activity.messageHandler);
			activity.supportTask.execute(new Long[] {activity.videoId, 1L});
			break;
		case R.id.ll_footer_right:
			if (activity.favoriteTask != null) {
				activity.favoriteTask.cancel(true);
			}
			activity.favoriteTask = new VideoFavoriteTask(activity);
			// VideoFavoriteTask ignores these parameters and picks add or remove from
			// videoDetail.favoriteFlag.
			activity.favoriteTask.execute(activity.videoId, 1L);
			break;
		case R.id.ll_footer_center:
			ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null without a connection, and that case also goes to
            // the confirmation dialog, not straight to the download.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getTypeName().equals("WIFI")) {
            	activity.startDownload();
            } else {
            	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage("非WIFI确定要下载吗？");
                // Both dialog listeners keep this listener so the confirm button can reach the
                // activity's startDownload.
                builder.setPositiveButton("确定", new DownloadConfirmListener(this));
                builder.setNegativeButton("取消", new DownloadCancelListener(this));
                builder.create();
                builder.show();
            }
			break;
		}
	}
	
}
