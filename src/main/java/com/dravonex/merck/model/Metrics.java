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
	 * 视图边距
	 */
	public int padding;

	/**
	 * 重绘缩放比例
	 */
	public float scale;
}
