/*
 * Opens the detail screen for a tapped row in the video list, passing the row's id, thumbnail and
 * title.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.LectureSummary;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
	
	final VideoListActivity activity;
	
	VideoItemClickListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0 || view == activity.footerView) {
			return;
		}
		// Position 0 is filtered above and items start at position 1, so row 3 maps to items index
		// 2.
		LectureSummary summary = (LectureSummary) activity.items.get(position - 1);
		Intent intent = new Intent(activity.context, VideoDetailActivity.class);
		intent.putExtra("video_id", summary.id);
		intent.putExtra("lecture_thumb", summary.thumb);
		intent.putExtra("lecture_title", summary.title);
		activity.startActivity(intent);
	}
	
}
