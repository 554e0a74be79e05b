/*
 * Opens VideoListActivity for the tapped module, passing its id as video_module_id; taps on the
 * header and footer are ignored.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.Module;

class VideoModuleItemClickListener implements AdapterView.OnItemClickListener {
	
	final VideoModuleListActivity activity;
	
	VideoModuleItemClickListener(VideoModuleListActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击了头部或底部，直接跳出
		if (position == 0 || view == activity.footerView) {
			return;
		}
		// Position 0 is the list header, so rows are shifted by one: position 3 reads
		// items.get(2).
		Module module = (Module) activity.items.get(position - 1);
		Intent intent = new Intent(activity.context, VideoListActivity.class);
		intent.putExtra("video_module_id", module.id);
		activity.startActivity(intent);
	}
	
}
