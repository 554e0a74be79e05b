package com.dravonex.common.net;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查下载地址的状态。状态码：1 正常（服务器上存在），2 已下载，3 丢失（服务器上不存在或无法访问）。
 * 这里只问服务器，所以返回 1 或 3。
 */
public class DownloadStatusChecker {

	private static final int STATUS_NORMAL = 1;
	private static final int STATUS_MISSING = 3;

	private static final int TIMEOUT = 15000;

	/**
	 * 向 url 发 GET 请求（只看响应码，不读内容），2xx 为 1，否则为 3。
	 * 请求在单独的线程上进行（可在主线程调用），调用者等待其结果。
	 */
	public static int check(final String url) {
		final int[] status = { STATUS_MISSING };
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					int code = conn.getResponseCode();
					conn.disconnect();
					if (code >= 200 && code < 300) {
						status[0] = STATUS_NORMAL;
					}
				} catch (Exception e) {
					// 无法访问按丢失处理
				}
			}
		});
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return status[0];
	}
}
