/*
 * Binds a list of Survey objects to list rows, reusing row views through a SurveyViewHolder stored
 * as each view's tag. Each row's button is chosen from the survey's state and gets a new listener
 * on every bind. A tap either opens SurveyDetailActivity or sends message 1 to the Handler
 * supplied by the owning activity.
 */
package com.dravonex.merck.mod.survey.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.model.Survey;

import java.util.List;

public class SurveyAdapter extends BaseAdapter {
	Context context;
	Handler handler;
	private LayoutInflater inflater;
	private List items;

	/**
	 * Replaces the backing list, which may be null, and redraws. Callers pass their activity's own
	 * list.
	 */
	public void setItems(List list) {
		this.items = list;
		notifyDataSetChanged();
	}

	public SurveyAdapter(Context context, List list, Handler handler) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = list;
		this.handler = handler;
	}

	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	/**
	 * Ids are row positions, not survey ids.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		SurveyViewHolder holder = null;

		// A recycled view is reused only if it carries a holder; otherwise a new row is inflated.
		if (convertView != null)
			holder = (SurveyViewHolder) convertView.getTag();

		if (holder == null) {
			convertView = inflater.inflate(R.layout.activity_survey_list_item,
					null);

			holder = new SurveyViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_tip);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.domain = (TextView) convertView.findViewById(R.id.tv_field);
			holder.abstractText = (TextView) convertView
					.findViewById(R.id.tv_abstract);
			holder.joinButton = (Button) convertView
					.findViewById(R.id.btn_join);
		}

		Survey survey = (Survey) items.get(position);
		if (survey != null) {

			holder.title.setText(survey.title);
			holder.domain.setText("专业领域：" + survey.field);
			holder.abstractText.setText("调研说明：" + survey.abstractText);

			// Icons cycle by position: multiples of 3 get the _b icon, other even positions _y,
			// and the rest _r. For example, positions 0 to 5 give b, r, y, b, y, r.
			if (position % 3 == 0) {
				holder.icon.setImageResource(R.drawable.lv_item_left_icon_b);
			} else if (position % 2 == 0) {
				holder.icon.setImageResource(R.drawable.lv_item_left_icon_y);
			} else {
				holder.icon.setImageResource(R.drawable.lv_item_left_icon_r);
			}

			// Ended surveys come first: endFlag 1 shows the result button even when hasJoined is
			// also 1.
			if (survey.endFlag == 1) {
				holder.joinButton.setText("查看结果");
				holder.joinButton
						.setOnClickListener(new ResultClickListener(this, survey));
			} else if (survey.hasJoined == 1) {
				holder.joinButton.setText("已参加");
				holder.joinButton.setOnClickListener(new JoinedClickListener(this));
			} else {
				holder.joinButton.setText("我要参加");
				holder.joinButton.setOnClickListener(new JoinClickListener(this, survey));
			}

			// The holder is stored on the view so the next reuse can skip the findViewById
			// lookups.
			convertView.setTag(holder);
		}
		return convertView;
	}
}
