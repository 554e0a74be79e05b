package com.dravonex.merck.mod.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g;
import com.dravonex.merck.R;
import com.dravonex.merck.model.Expert;

import java.util.List;

/**
 * List adapter for Expert rows; setImageLoader must be called before any row is shown.
 */
public class VideoExpertAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items;
	private g imageLoader;
	private d_2 displayOptions;

	public VideoExpertAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	/**
	 * Display options use the default head picture for the placeholder and error images.
	 */
	public void setImageLoader(g imageLoader) {
		this.imageLoader = imageLoader;
		this.displayOptions = new f_2()
		.a(R.drawable.persion_head_default)
		.b(R.drawable.persion_head_default)
		.a()
		.b()
		.c();
	}

	/**
	 * Replaces the rows and redraws the list.
	 */
	public void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoExpertViewHolder holder = null;
		if (convertView != null) {
			holder = (VideoExpertViewHolder) convertView.getTag();
		}
		if (holder == null) {
			convertView = inflater.inflate(R.layout.video_expert_item, null);
			holder = new VideoExpertViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
			holder.department = (TextView) convertView.findViewById(R.id.tv_department);
			holder.description = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}

		Expert item = (Expert) items.get(position);
		holder.name.setText(item.name);
		holder.title.setText(item.title);
		holder.hospital.setText(item.hospital);
		holder.department.setText(item.department);
		holder.description.setText(item.description);
		imageLoader.a(item.thumb, holder.thumb, displayOptions);
		return convertView;
	}
}
