// Stand-in for outside code (an obfuscated image loader library): display options, handed on to
// Universal Image Loader 1.9.5 (DisplayImageOptions). Built by f_2.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片显示选项
 */
public class d_2 {

	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}
