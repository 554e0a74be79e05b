// Stand-in for outside code (an obfuscated image loader library): the builder of display options
// (d_2), handed on to Universal Image Loader 1.9.5 (DisplayImageOptions.Builder).
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 显示选项构建器：a(res) 加载中图片，b(res) 加载失败及地址为空时的图片，a() 内存缓存，b() 磁盘缓存，c() 生成。
 */
public class f_2 {

	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** 加载中显示的图片 */
	public f_2 a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	/** 加载失败或地址为空时显示的图片 */
	public f_2 b(int imageRes) {
		builder.showImageOnFail(imageRes);
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	/** 缓存在内存 */
	public f_2 a() {
		builder.cacheInMemory(true);
		return this;
	}

	/** 缓存在磁盘 */
	public f_2 b() {
		builder.cacheOnDisk(true);
		return this;
	}

	/** 生成显示选项 */
	public d_2 c() {
		return new d_2(builder.build());
	}
}
