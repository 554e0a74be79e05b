// Stand-in for outside code (an obfuscated image loader library): it hands all work on to
// Universal Image Loader 1.9.5 (ImageLoader). Only the members the app calls are here.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载器：单例，先用 a(h) 初始化，再用 a(url, imageView) 显示图片。
 */
public class g {

	private static volatile g instance;

	private final ImageLoader loader = ImageLoader.getInstance();

	private g() {
	}

	/** 单例 */
	public static g a() {
		if (instance == null) {
			synchronized (g.class) {
				if (instance == null) {
					instance = new g();
				}
			}
		}
		return instance;
	}

	/** 用配置初始化；已初始化时保留原配置 */
	public synchronized void a(h config) {
		loader.init(config.configuration);
	}

	/** 按默认显示选项显示 url 的图片 */
	public void a(String url, ImageView imageView) {
		loader.displayImage(url, imageView);
	}

	/** 按给定显示选项显示 url 的图片 */
	public void a(String url, ImageView imageView, d_2 options) {
		loader.displayImage(url, imageView, options.options);
	}
}
