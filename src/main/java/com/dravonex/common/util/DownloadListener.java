package com.dravonex.common.util;

/**
 * 下载进度
 */
public interface DownloadListener {
	/** done 已下载字节数，total 总字节数（未知时为 -1） */
	void onProgress(long done, long total);
}
