package com.dravonex.merck.mod.imagetext.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one image-text row's child views, stored in the row's tag.
 */
class ViewHolder {
    /**
     * Fields start null and are set once, when the row is inflated.
     */
    public ImageView thumb;

    public TextView title;

    public TextView content;

    public TextView inputTime;

    public TextView commentCount;

    public TextView supportCount;

    public TextView favoriteCount;
}
