package com.dravonex.merck.model;

/**
 * 图像对象信息
 * 
 * 
 */
public class Metrics {
	/**
	 * 图像宽
	 */
	public int width;

	/**
	 * 图像高
	 */
	public int height;

	/**
	 * 屏幕密度 dpi
	 */
	public int densityDpi;

	/**
	 * 重绘缩放比例
	 */
	public float scale;
}
