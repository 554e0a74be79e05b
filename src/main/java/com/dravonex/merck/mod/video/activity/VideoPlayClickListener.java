/*
 * Starts playback for the detail screen's video, or shows a toast and stops when no detail or URL
 * is loaded.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import com.dravonex.common.util.EmptyTextChecker;

class VideoPlayClickListener implements View.OnClickListener {
	
	final VideoDetailActivity activity;
	
	VideoPlayClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.videoDetail == null || EmptyTextChecker.isEmpty(activity.videoDetail.url)) {
			activity.showToast("视频URL不存在！");
			return;
		}
		File localFile = new File(activity.localFilePath);
		// play the local copy when it is available, otherwise stream the video
		if (localFile.exists() && !activity.downloadManager.isDownloading(activity.videoId) && 
				activity.downloadManager.getStatus(activity.videoId) == 1) {
			// The local copy is used only when the file exists, no download of this id is running
			// and the manager reports status 1; the path played then comes from the manager, not
			// from localFilePath.
			String filePath = activity.downloadManager.getFilePath(activity.videoId);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + filePath), "video/mp4");
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity.context, VideoPlayActivity.class);
			intent.putExtra("paramVideoUrl", activity.videoDetail.url);
			// Streaming goes through the in-app player with request code 2.
			activity.startActivityForResult(intent, 2);
		}
	}
	
}
