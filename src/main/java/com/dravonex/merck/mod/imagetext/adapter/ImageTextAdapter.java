/*
 * Binds a list of ImageText items to list rows, each showing a thumbnail, title, description, time
 * and counts. Rows are reused through a ViewHolder kept in the row's tag. Thumbnails load through
 * an ImageLoader given by setImageLoader, so that call must come before any row with a thumbnail
 * is drawn.
 */
package com.dravonex.merck.mod.imagetext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.model.ImageText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageTextAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List items;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    
    /**
     * Swapping the list refreshes the view at once through notifyDataSetChanged, and a null list
     * shows as empty.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        // One placeholder drawable covers loading, an empty URI and a failed load, and images are
        // cached both in memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.item_default_pic)
        .showImageForEmptyUri(R.drawable.item_default_pic)
        .showImageOnFail(R.drawable.item_default_pic)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
    }
    
    public ImageTextAdapter(Context context, List items) {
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null){
            holder = (ViewHolder)convertView.getTag();
        }
        // A recycled row with no holder in its tag is treated like a new one and inflated again.
        if (holder == null) {
            convertView = inflater.inflate(R.layout.activity_image_text_list_item, null);
            holder = new ViewHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.inputTime = (TextView) convertView.findViewById(R.id.tv_inputtime);
            holder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
            holder.supportCount = (TextView) convertView.findViewById(R.id.tv_support_count);
            holder.favoriteCount = (TextView) convertView.findViewById(R.id.tv_footer_right);
        } 
        
        ImageText item = (ImageText) items.get(position);
        if (item != null) {
            holder.title.setText(item.title);
            holder.content.setText(item.description);
            holder.inputTime.setText(item.time);
            // The favorite count is shown in the view with id tv_footer_right.
            holder.favoriteCount.setText(item.favoriteCount);
            holder.supportCount.setText(item.supportCount);
            if (item.thumb != null){
                imageLoader.displayImage(item.thumb, holder.thumb, displayOptions);
            }
            // The holder is stored only after a non-null item is bound, so the next reuse of this
            // row finds it.
            convertView.setTag(holder);
        }
        
        return convertView;
    }
}
