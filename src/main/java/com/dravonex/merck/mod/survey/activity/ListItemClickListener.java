/*
 * Opens SurveyDetailActivity for a tapped row of the survey list, passing only the survey id.
 */
package com.dravonex.merck.mod.survey.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.Survey;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final SurveyListActivity activity;
	ListItemClickListener(SurveyListActivity activity) {
		this.activity = activity;
	}
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// Position 0 holds no survey, and the footer is ignored. Other positions are shifted down
		// by one, so position 3 maps to surveys.get(2).
		if (position == 0 || view == activity.footerView) {
			return;
		}

		Survey data = (Survey) activity.surveys.get(position - 1);
		Intent intent = new Intent(activity.context, SurveyDetailActivity.class);
		intent.putExtra("param_survey_id", data.id);
		activity.startActivity(intent);
	}
}
