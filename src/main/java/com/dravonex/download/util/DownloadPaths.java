package com.dravonex.download.util;

import com.dravonex.merck.storage.StorageConfig;
import com.dravonex.merck.storage.StoragePaths;

/**
 * 下载文件的存放路径
 */
public class DownloadPaths {
	/** 视频下载目录，以分隔符结尾，后接文件名即为本地路径 */
	public static final String downloadDir = StoragePaths.downloadPath + StorageConfig.separator;
}
