/*
 * Carries one video download's state, file and image paths, title and id into
 * DownloadManager.addTask, which copies each field into a stored record.
 */
package com.dravonex.download.model;

/**
 * 视频下载任务
 */
public class DownloadTask {
	/** 状态：0 下载中，1 已下载 */
	public int state;
	/** 本地文件路径 */
	public String filePath;
	/** 视频标题 */
	public String title;
	/** 视频图片的本地路径 */
	public String imagePath;
	/** 视频id */
	public long videoId;

	public DownloadTask(int state, String filePath, String title, String imagePath, long videoId) {
		this.state = state;
		this.filePath = filePath;
		this.title = title;
		this.imagePath = imagePath;
		this.videoId = videoId;
	}
}
