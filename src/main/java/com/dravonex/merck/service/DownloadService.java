package com.dravonex.merck.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.download.db.DownloadManager;
import com.dravonex.download.util.DownloadPaths;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频下载服务：在后台线程下载 url 到 DownloadPaths.downloadDir + localurl，
 * 以广播通知进度（type 1, size 百分比）、完成（type 2）和失败（type 3, err_msg）。
 */
public class DownloadService extends Service {
	public static final String BROADCAST_DOWNLOAD_DATA = "com.dravonex.merck.broadcast.BROADCAST_DOWNLOAD_DATA";

	/** 下载中的视频进度：视频id → 百分比 */
	public static Map<Long, Long> progressMap = new ConcurrentHashMap<Long, Long>();

	/** 进行中的下载数，为 0 时停止服务 */
	private int running = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent.getStringExtra("url");
		String savePath = DownloadPaths.downloadDir + intent.getStringExtra("localurl");
		long id = intent.getLongExtra("id", 0);
		// 同一视频已在下载时不再重复下载
		if (progressMap.containsKey(id)) {
			return START_NOT_STICKY;
		}
		progressMap.put(id, 0L);
		synchronized (this) {
			running++;
		}
		new Thread(new DownloadRunnable(id, url, savePath)).start();
		return START_NOT_STICKY;
	}

	private synchronized void finished() {
		running--;
		if (running == 0) {
			stopSelf();
		}
	}

	private void sendData(long id, int type, long size, String errMsg) {
		Intent intent = new Intent(BROADCAST_DOWNLOAD_DATA);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		if (type == 1) {
			intent.putExtra("size", size);
		} else if (type == 3) {
			intent.putExtra("err_msg", errMsg);
		}
		sendBroadcast(intent);
	}

	/**
	 * 下载一个视频
	 */
	private class DownloadRunnable implements Runnable, VideoSurveyApi.DownloadListener {
		final long id;
		final String url;
		final String savePath;

		DownloadRunnable(long id, String url, String savePath) {
			this.id = id;
			this.url = url;
			this.savePath = savePath;
		}

		@Override
		public void run() {
			try {
				new File(DownloadPaths.downloadDir).mkdirs();
				VideoSurveyApi.download("", url, savePath, this);
				// 记录置为已下载后再移出进度，界面刷新时总能看到其一
				new DownloadManager(DownloadService.this).updateStatus(savePath, 1);
				progressMap.remove(id);
				sendData(id, 2, 0, null);
			} catch (RuntimeException e) {
				progressMap.remove(id);
				sendData(id, 3, 0, e.getMessage());
			} finally {
				finished();
			}
		}

		@Override
		public void onProgress(long done, long total) {
			if (total <= 0) {
				return;
			}
			long percent = done * 100 / total;
			// 百分比变化时才广播
			if (percent != progressMap.get(id)) {
				progressMap.put(id, percent);
				sendData(id, 1, percent, null);
			}
		}
	}
}
