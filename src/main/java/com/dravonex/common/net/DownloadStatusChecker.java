package com.dravonex.common.net;

/**
 * 检查下载地址的状态。状态码：1 正常（服务器上存在），2 已下载，3 丢失（服务器上不存在或无法访问）。
 * 这里只问服务器，所以返回 1 或 3。
 */
public class DownloadStatusChecker {

	/**
	 * 向 url 发 GET 请求（只看响应码，不读内容），2xx 为 1，否则为 3。
	 * 请求在单独的线程上进行（可在主线程调用），调用者等待其结果。
	 */
	public static int check(String url) {
		// The request runs on its own thread; join blocks the caller until it ends, which can take
		// about 30 s with both 15 s timeouts.
		StatusRequest request = new StatusRequest(url);
		Thread thread = new Thread(request);
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			// The interrupt flag is set again for the caller. The request thread is not stopped.
			Thread.currentThread().interrupt();
		}
		return request.status;
	}
}
