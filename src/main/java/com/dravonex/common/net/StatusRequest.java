/*
 * Runs one HTTP GET on its own thread for DownloadStatusChecker and leaves the result in status,
 * which the checker reads after join. A 2xx response code sets 1; any other code, and any
 * exception, leaves the initial 3.
 */
package com.dravonex.common.net;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * DownloadStatusChecker 的请求：2xx 时 status 为 1（正常），否则为 3（丢失）。
 */
class StatusRequest implements Runnable {

	private static final int STATUS_NORMAL = 1;
	private static final int STATUS_MISSING = 3;

	private static final int TIMEOUT = 15000;

	final String url;
	/**
	 * Starts as missing, so a failed or timed-out request needs no extra assignment.
	 */
	int status = STATUS_MISSING;

	StatusRequest(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int code = conn.getResponseCode();
			conn.disconnect();
			if (code >= 200 && code < 300) {
				status = STATUS_NORMAL;
			}
		} catch (Exception e) {
			// 无法访问按丢失处理
		}
	}
}
