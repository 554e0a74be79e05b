/*
 * Downloads one video to savePath on whichever thread runs it, passing itself as the listener so
 * that onProgress can update DownloadService.progressMap and call sendData. On success it updates
 * the DownloadManager record, removes the progress entry and sends a finish message. A
 * RuntimeException also removes the entry and sends the exception's message instead.
 * service.finished runs in every case.
 */
package com.dravonex.merck.service;

import com.dravonex.common.util.DownloadListener;
import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.download.db.DownloadManager;
import com.dravonex.download.util.DownloadPaths;

import java.io.File;

/**
 * 下载一个视频
 */
class DownloadRunnable implements Runnable, DownloadListener {
	final DownloadService service;
	final long id;
	final String url;
	final String savePath;

	DownloadRunnable(DownloadService service, long id, String url, String savePath) {
		this.service = service;
		this.id = id;
		this.url = url;
		this.savePath = savePath;
	}

	@Override
	public void run() {
		try {
			new File(DownloadPaths.downloadDir).mkdirs();
			// Passing this as the listener routes the download's progress callbacks to onProgress.
			VideoSurveyApi.download("", url, savePath, this);
			// 记录置为已下载后再移出进度，界面刷新时总能看到其一
			new DownloadManager(service).updateStatus(savePath, 1);
			DownloadService.progressMap.remove(id);
			service.sendData(id, 2, 0, null);
		} catch (RuntimeException e) {
			// The entry is removed on failure too, so a stale percent stays out of the map.
			DownloadService.progressMap.remove(id);
			service.sendData(id, 3, 0, e.getMessage());
		} finally {
			service.finished();
		}
	}

	@Override
	public void onProgress(long done, long total) {
		// A total of 0 or less cannot give a percentage, and returning here also avoids dividing
		// by zero.
		if (total <= 0) {
			return;
		}
		// Integer division truncates, e.g. 1536 of 2048 bytes gives 75 and 2047 of 2048 gives 99,
		// so 100 appears only once every byte is done.
		long percent = done * 100 / total;
		// 百分比变化时才广播
		if (percent != DownloadService.progressMap.get(id)) {
			DownloadService.progressMap.put(id, percent);
			service.sendData(id, 1, percent, null);
		}
	}
}
