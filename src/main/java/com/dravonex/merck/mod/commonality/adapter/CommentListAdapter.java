/*
 * Binds Comment objects to list rows that show user name, content, time and avatar. The list given
 * to the constructor or setComments is held by reference and read directly, and setComments also
 * refreshes the list view. Rows are reused through a CommentViewHolder kept as each row's tag.
 * Avatars load through the ImageLoader given by setImageLoader, with a default head image while
 * loading, for an empty URI and on failure.
 */
package com.dravonex.merck.mod.commonality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.model.Comment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {


	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public void setComments(List comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	private List comments;
	
	/**
	 * This must be called before any row with a thumb is drawn, because getView uses imageLoader
	 * and options without checking them.
	 */
	public void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
		this.options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.persion_head_default)
		.showImageForEmptyUri(R.drawable.persion_head_default)
		.showImageOnFail(R.drawable.persion_head_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	public CommentListAdapter(Context context, List comments) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments == null ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		View retView = convertView;
		if (retView != null) {
			// A recycled view whose tag was never set gives a null holder, so a fresh row is
			// inflated below.
			holder = (CommentViewHolder) retView.getTag();
		} else {
			holder = null;
		}

		if (holder == null) {
			retView = inflater.inflate(R.layout.activity_comment_list_item, null);
			holder = new CommentViewHolder();
			holder.avatar = (ImageView) retView.findViewById(R.id.iv_thumb);
			holder.userName = (TextView) retView.findViewById(R.id.tv_user_name);
			holder.content = (TextView) retView.findViewById(R.id.tv_content);
			holder.inputTime = (TextView) retView.findViewById(R.id.tv_inputtime);
		}

		Comment entity = (Comment) comments.get(position);
		if (entity != null) {

			holder.content.setText(entity.content);
			holder.userName.setText(entity.userName);
			holder.inputTime.setText(entity.createdDate);

			if(entity.thumb != null)
			{
				imageLoader.displayImage(entity.thumb, holder.avatar, options);
			}
			// The holder is tagged only for a non-null comment, so a row built for a null entry is
			// inflated again when it is reused.
			retView.setTag(holder);
		}
		return retView;
	}
}
