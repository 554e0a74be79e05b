/*
 * Runs each requested download on its own thread, counts downloads in flight and stops the service
 * once that count is back to zero. sendData turns progress (type 1), completion or failure (type
 * 3) into broadcasts, and the static progressMap marks ids already under way.
 */
package com.dravonex.merck.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dravonex.download.util.DownloadPaths;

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
		// A missing id extra reads as 0, so all such intents share one progressMap key.
		long id = intent.getLongExtra("id", 0);
		// 同一视频已在下载时不再重复下载
		if (progressMap.containsKey(id)) {
			return START_NOT_STICKY;
		}
		progressMap.put(id, 0L);
		synchronized (this) {
			running++;
		}
		new Thread(new DownloadRunnable(this, id, url, savePath)).start();
		return START_NOT_STICKY;
	}

	/**
	 * Must run once per started download; with ids 5 and 6 running, the count goes 2, 1, 0 and
	 * only the second call stops the service.
	 */
	synchronized void finished() {
		running--;
		if (running == 0) {
			stopSelf();
		}
	}

	void sendData(long id, int type, long size, String errMsg) {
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
}
