/*
 * Handles the button of an open survey the user has not joined. It opens SurveyDetailActivity with
 * the end flag false, which picks the join-survey page, and passes the survey's id.
 */
package com.dravonex.merck.mod.survey.adapter;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.model.Survey;
import com.dravonex.merck.mod.survey.activity.SurveyDetailActivity;

class JoinClickListener implements View.OnClickListener {
	
	final SurveyAdapter adapter;
	final Survey survey;
	
	JoinClickListener(SurveyAdapter adapter, Survey survey) {
		this.adapter = adapter;
		this.survey = survey;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SurveyDetailActivity.class);
		intent.putExtra("param_end_flag", false);
		intent.putExtra("param_survey_id", survey.id);
		adapter.context.startActivity(intent);
	}
	
}
