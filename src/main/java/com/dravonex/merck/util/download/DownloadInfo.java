package com.dravonex.merck.util.download;

/**
 * 下载任务记录（download_data 表的一行）
 */
public class DownloadInfo {
	public long id;
	public int state;          // 状态
	public String fileName;    // 本地文件名
	/**
	 * Saving a record with the same fileUrl replaces the earlier one.
	 */
	public String fileUrl;     // 文件地址
	public long dataId;        // 相关资源id
	public int dataType;       // 资源类型
	public String dataTitle;   // 资源标题
	public long fileSize;      // 文件大小
	public long fileRealSize;  // 已下载大小
}
