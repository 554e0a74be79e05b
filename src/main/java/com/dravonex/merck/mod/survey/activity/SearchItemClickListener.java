/*
 * Opens SurveyDetailActivity for a tapped search result, passing only the survey id.
 */
package com.dravonex.merck.mod.survey.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.Survey;

class SearchItemClickListener implements AdapterView.OnItemClickListener{
	final SurveySearchListActivity activity;
	SearchItemClickListener(SurveySearchListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 and the footer carry no result. Other positions map one lower into results,
		// so position 1 opens results.get(0).
		if (position == 0 || view == activity.footerView) {
			return;
		}
	
		Survey data = (Survey) activity.results.get(position - 1);
		Intent intent = new Intent(activity.context, SurveyDetailActivity.class);
		intent.putExtra("param_survey_id", data.id);
		activity.startActivity(intent);
	}
}
