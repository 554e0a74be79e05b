/*
 * Binds a list of Module objects to video_module_item rows, reusing recycled rows through the
 * VideoModuleViewHolder in their tag. Each bind puts the module's module text in the title view,
 * sets its description and loads its picture, with item_default_pic as the placeholder. setData
 * swaps the list, and a null list gives zero rows.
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
import com.dravonex.merck.model.Module;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List adapter for Module rows; the module's url is its picture. setImageLoader must be called
 * before any row is shown.
 */
public class VideoModuleAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements must be Module objects, because getView casts each one.
	 */
	private List items;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public VideoModuleAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	/**
	 * Display options use the default item picture for the placeholder and error images.
	 */
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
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
		VideoModuleViewHolder holder = null;
		if (convertView != null) {
			holder = (VideoModuleViewHolder) convertView.getTag();
		}
		// holder is null when there is no recycled row or its tag holds no holder, and a new row
		// is inflated only in that case.
		if (holder == null) {
			convertView = inflater.inflate(R.layout.video_module_item, null);
			holder = new VideoModuleViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
			holder.name = (TextView) convertView.findViewById(R.id.tv_title);
			holder.description = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}

		Module item = (Module) items.get(position);
		holder.name.setText(item.module);
		holder.description.setText(item.description);
		// Runs on every bind, so a recycled row shows item_default_pic until this module's picture
		// arrives.
		imageLoader.displayImage(item.url, holder.thumb, displayOptions);
		return convertView;
	}
}
