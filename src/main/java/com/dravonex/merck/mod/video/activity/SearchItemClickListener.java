/*
 * Opens the detail screen for a tapped search result and passes its id, thumbnail and title as
 * intent extras.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.LectureSummary;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final VideoSearchListActivity activity;

	SearchItemClickListener(VideoSearchListActivity videoSearchListActivity) {
		activity = videoSearchListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第0项为下拉刷新头部，页脚不处理
		if (position != 0 && view != activity.footerView) {
			// Position 0 is the pull-refresh header, so list position n maps to items index n - 1;
			// for example, tapping position 3 opens items.get(2).
			LectureSummary item = ((LectureSummary) activity.items
					.get(position - 1));
			Intent intent = new Intent(activity.context,
					VideoDetailActivity.class);
			intent.putExtra("video_id", item.id);
			intent.putExtra("lecture_thumb", item.thumb);
			intent.putExtra("lecture_title", item.title);
			activity.startActivity(intent);
		}
	}
}
