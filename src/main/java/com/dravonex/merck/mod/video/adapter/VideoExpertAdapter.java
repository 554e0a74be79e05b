/*
 * Binds a list of Expert objects to video_expert_item rows. getView reuses a recycled row when its
 * tag holds a VideoExpertViewHolder, or else inflates a new row and stores a fresh holder in its
 * tag. It then fills the five text views and starts a thumb load through the ImageLoader given to
 * setImageLoader. setData swaps the whole list, and a null list gives zero rows.
 */
package com.dravonex.merck.mod.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.model.Expert;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List adapter for Expert rows; setImageLoader must be called before any row is shown.
 */
public class VideoExpertAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements must be Expert objects, because getView casts each one.
	 */
	private List items;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public VideoExpertAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	/**
	 * Display options use the default head picture for the placeholder and error images.
	 */
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		// Memory and disk caching let a thumb url that repeats across rows load from cache.
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.persion_head_default)
		.showImageForEmptyUri(R.drawable.persion_head_default)
		.showImageOnFail(R.drawable.persion_head_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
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
		// A null list reports 0 rows, so getView is never asked for a row.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever setData replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoExpertViewHolder holder = null;
		if (convertView != null) {
			holder = (VideoExpertViewHolder) convertView.getTag();
		}
		// holder is null when there is no recycled row or its tag holds no holder, and a new row
		// is inflated only in that case.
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
		// Runs on every bind, so a recycled row shows the default head until this expert's thumb
		// arrives.
		imageLoader.displayImage(item.thumb, holder.thumb, displayOptions);
		return convertView;
	}
}
