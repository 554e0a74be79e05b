/*
 * Caches one meeting row's icon and text views so getView can skip findViewById on recycled rows.
 */
package com.dravonex.merck.mod.meeting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MeetingListViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView time;
	public TextView address;
	public TextView description;
}
