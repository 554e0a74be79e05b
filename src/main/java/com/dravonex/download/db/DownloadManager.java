/*
 * Stores video download tasks and image status records in one download table, telling them apart
 * by dataType 1 and 2. Every lookup loads all rows through all() and scans them in memory. So
 * findVideo returns the first video row with a matching id, and updateStatus changes every row
 * whose fileUrl matches, of either type. getStatusMap mixes both kinds of row, keyed by fileUrl.
 */
package com.dravonex.download.db;

import android.content.Context;

import com.dravonex.download.model.DownloadTask;
import com.dravonex.merck.database.CacheDbManager;
import com.dravonex.merck.database.DownloadDao;
import com.dravonex.merck.util.download.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载记录管理，记录保存在 DownloadDao 的 download_data 表中。
 * 视频任务：fileUrl 为本地文件路径，fileName 为图片路径，dataId 为视频id；
 * 图片状态：fileUrl 为图片地址，state 为状态。
 */
public class DownloadManager {
	/** 视频下载任务 */
	private static final int TYPE_VIDEO = 1;
	/** 图片状态记录 */
	private static final int TYPE_IMAGE = 2;

	private DownloadDao dao;

	public DownloadManager(Context context) {
		// The DAO from CacheDbManager is also the lock object for every read and write here.
		dao = CacheDbManager.getInstance(context);
	}

	/**
	 * 添加视频下载任务
	 */
	public void addTask(DownloadTask task) {
		DownloadInfo info = new DownloadInfo();
		info.state = task.state;
		info.fileUrl = task.filePath;
		info.fileName = task.imagePath;
		info.dataTitle = task.title;
		// Narrowed to int, so a videoId outside the int range is stored wrapped, and findVideo,
		// comparing against the full long, will not find it.
		info.dataId = (int) task.videoId;
		info.dataType = TYPE_VIDEO;
		save(info);
	}

	/**
	 * 视频没有下载记录
	 */
	public boolean isMissing(long videoId) {
		return findVideo(videoId) == null;
	}

	/**
	 * 视频下载记录的状态，无记录时为 -1
	 */
	public int getStatus(long videoId) {
		DownloadInfo info = findVideo(videoId);
		return info == null ? -1 : info.state;
	}

	/**
	 * 视频正在下载（记录状态为 0）
	 */
	public boolean isDownloading(long videoId) {
		// A missing record gives -1, so a video with no record is not reported as downloading.
		return getStatus(videoId) == 0;
	}

	/**
	 * 视频的本地文件路径，无记录时为 null
	 */
	public String getFilePath(long videoId) {
		DownloadInfo info = findVideo(videoId);
		return info == null ? null : info.fileUrl;
	}

	/**
	 * 所有记录的 地址 → 状态
	 */
	public HashMap<String, Integer> getStatusMap() {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (Object o : all()) {
			DownloadInfo info = (DownloadInfo) o;
			// Keys are local file paths for videos and image addresses for images; when two rows
			// share a key, the later row's state wins.
			map.put(info.fileUrl, info.state);
		}
		return map;
	}

	/**
	 * 新增图片状态记录
	 */
	public void insertStatus(String url, int status) {
		DownloadInfo info = new DownloadInfo();
		info.fileUrl = url;
		info.state = status;
		info.dataType = TYPE_IMAGE;
		save(info);
	}

	/**
	 * 修改地址为 url 的记录的状态（视频任务的地址为本地文件路径）
	 */
	public void updateStatus(String url, int status) {
		for (Object o : all()) {
			DownloadInfo info = (DownloadInfo) o;
			// equals is called on url, so url must not be null; rows whose fileUrl is null simply
			// do not match.
			if (url.equals(info.fileUrl)) {
				info.state = status;
				// Each matching row is saved separately, and each save takes the DAO lock on its
				// own.
				save(info);
			}
		}
	}

	private DownloadInfo findVideo(long videoId) {
		for (Object o : all()) {
			DownloadInfo info = (DownloadInfo) o;
			if (info.dataType == TYPE_VIDEO && info.dataId == videoId) {
				return info;
			}
		}
		return null;
	}

	// 服务的下载线程与界面共用同一个 DownloadDao，存取依次进行
	private ArrayList all() {
		// queryAllDownloads returns a raw list, and callers cast each element to DownloadInfo.
		synchronized (dao) {
			return dao.queryAllDownloads();
		}
	}

	private void save(DownloadInfo info) {
		synchronized (dao) {
			dao.saveDownload(info);
		}
	}
}
