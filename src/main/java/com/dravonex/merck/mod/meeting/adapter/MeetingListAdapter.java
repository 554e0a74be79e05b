/*
 * Binds a list of Meeting objects to rows of activity_meeting_list_item. Each row shows the title,
 * the start time, address and description with fixed labels, and a left icon whose color depends
 * on the row position. Rows are recycled through a MeetingListViewHolder stored as the view's tag,
 * and setItems swaps the whole list and redraws.
 */
package com.dravonex.merck.mod.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.model.Meeting;

import java.util.List;

public class MeetingListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * A raw list whose elements getView casts to Meeting; null counts as zero rows.
	 */
	private List items;
	
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public MeetingListAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		MeetingListViewHolder holder = null;
		// A recycled row is reused only if it already carries a holder; otherwise a fresh row is
		// inflated.
		if (convertView != null) {
			holder = (MeetingListViewHolder)convertView.getTag();
		}

		if (holder == null) {
			convertView = this.inflater.inflate(R.layout.activity_meeting_list_item, null);
			holder = new MeetingListViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_tip);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.description = (TextView) convertView.findViewById(R.id.tv_description);
		}

		Meeting data = (Meeting) items.get(position);

		if (data != null) {
			holder.title.setText(data.title);
			holder.time.setText("时间：" + data.startTime);
			holder.address.setText("地址：" + data.address);
			holder.description.setText("简介：" + data.description);

			// The %3 test comes first, so positions run 0 b, 1 r, 2 y, 3 b, 4 y, 5 r, 6 b.
			if (position % 3 == 0) {
				holder.icon.setImageResource(R.drawable.lv_item_left_icon_b);
			} else if (position % 2 == 0) {
				holder.icon.setImageResource(R.drawable.lv_item_left_icon_y);
			} else {
				holder.icon.setImageResource(R.drawable.lv_item_left_icon_r);
			}

			convertView.setTag(holder);
		}
		return convertView;
	}

}
