package com.dravonex.merck.mod.video.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the picture, title and description views of one module row.
 */
class VideoModuleViewHolder {
	ImageView thumb;
	TextView name;
	TextView description;
}
