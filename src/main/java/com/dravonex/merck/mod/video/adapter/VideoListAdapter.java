/*
 * Binds a list of LectureSummary objects to video_list_item rows in the same way as the expert
 * adapter. Recycled rows are reused through the VideoListViewHolder in their tag, and new rows are
 * inflated only when none is available. Each bind sets title, description and date, formats the
 * comment and support counts through string resources, and starts a thumb load with
 * item_default_pic as the placeholder.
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
import com.dravonex.merck.model.LectureSummary;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List adapter for LectureSummary rows; setImageLoader must be called before any row with a
 * thumbnail is shown.
 */
public class VideoListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements must be LectureSummary objects, because getView casts each one.
	 */
	private List items;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public VideoListAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	/**
	 * Display options use the default item picture for the placeholder and error images.
	 */
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		// Memory and disk caching let a thumb url that repeats across rows load from cache.
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.item_default_pic)
		.showImageForEmptyUri(R.drawable.item_default_pic)
		.showImageOnFail(R.drawable.item_default_pic)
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
		VideoListViewHolder holder = null;
		if (convertView != null) {
			holder = (VideoListViewHolder) convertView.getTag();
		}
		// holder is null when there is no recycled row or its tag holds no holder, and a new row
		// is inflated only in that case.
		if (holder == null) {
			convertView = inflater.inflate(R.layout.video_list_item, null);
			holder = new VideoListViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.description = (TextView) convertView.findViewById(R.id.tv_content);
			holder.date = (TextView) convertView.findViewById(R.id.tv_inputtime);
			holder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
			holder.supportCount = (TextView) convertView.findViewById(R.id.tv_support_count);
			convertView.setTag(holder);
		}

		LectureSummary item = (LectureSummary) items.get(position);
		holder.title.setText(item.title);
		holder.description.setText(item.description);
		holder.date.setText(item.createdDate);
		// The count is passed as a format argument to the tv_comment resource, and supportCount is
		// formatted the same way with tv_support.
		holder.commentCount.setText(context.getString(R.string.tv_comment, item.commentCount));
		holder.supportCount.setText(context.getString(R.string.tv_support, item.supportCount));
		// Runs on every bind, so a recycled row shows item_default_pic until this item's thumb
		// arrives.
		imageLoader.displayImage(item.thumb, holder.thumb, displayOptions);
		return convertView;
	}
}
