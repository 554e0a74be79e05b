/*
 * An ImageView that scales its image to fit inside its bounds, centred, keeping its aspect ratio.
 */
package com.dravonex.merck.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * 幻灯片页面中的图片，完整显示在页面中央
 */
public class ImageologyView extends ImageView {

	public ImageologyView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
