/*
 * Caches the four views of one comment row, so getView can skip findViewById on reused rows.
 */
package com.dravonex.merck.mod.commonality.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	public TextView userName = null;
	public TextView content = null;
	public TextView inputTime = null;
	public ImageView avatar = null;
}
