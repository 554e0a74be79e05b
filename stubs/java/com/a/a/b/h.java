// Stand-in for outside code (an obfuscated image loader library): the loader's configuration,
// handed on to Universal Image Loader 1.9.5 (ImageLoaderConfiguration).
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载器配置
 */
public class h {

	final ImageLoaderConfiguration configuration;

	private h(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	/** 按默认值为 context 建立配置 */
	public static h a(Context context) {
		return new h(ImageLoaderConfiguration.createDefault(context));
	}
}
