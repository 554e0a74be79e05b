package com.dravonex.merck.mod.video.activity;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dravonex.merck.R;
import com.dravonex.merck.mod.commonality.task.SupportTask;

/**
 * Handles the three buttons in the detail footer.
 */
class FooterClickListener implements View.OnClickListener {
	
	final VideoDetailActivity activity;
	
	FooterClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_footer_left:
			if (activity.commonalityHelper != null) {
				// Any earlier request of the same kind is cancelled first, so only the latest
				// click's result is shown.
				activity.commonalityHelper.cancel(true);
			}
			activity.commonalityHelper = new SupportTask(activity.context, activity.messageHandler);
			// The video id and 1L are passed to the task as its parameters.
			activity.commonalityHelper.execute(new Long[] {activity.videoId, 1L});
			break;
		case R.id.ll_footer_right:
			if (activity.dataLoader != null) {
				activity.dataLoader.cancel(true);
			}
			activity.dataLoader = new VideoFavoriteTask(activity);
			activity.dataLoader.execute(activity.videoId, 1L);
			break;
		case R.id.ll_footer_center:
			ConnectivityManager connect = (ConnectivityManager) activity.getSystemService("connectivity");
            NetworkInfo networkInfo = connect.getActiveNetworkInfo();
            // Downloads start straight away only on a network whose type name is "WIFI"; any other
            // connection, or none, asks the user to confirm first.
            if (networkInfo != null && networkInfo.getTypeName().equals("WIFI")) {
            	activity.startDownload();
            } else {
            	AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle("提示");
                b.setIcon(R.drawable.ic_launcher);
                b.setMessage("非WIFI确定要下载吗？");
                b.setPositiveButton("确定", new DownloadConfirmListener(this));
                b.setNegativeButton("取消", new DownloadCancelListener(this));
                b.create();
                b.show();
            }
			break;
		}
	}
	
}
