/*
 * Handles the button of an ended survey. It opens SurveyDetailActivity with the end flag true, so
 * the result page loads and the submit button stays hidden.
 */
package com.dravonex.merck.mod.survey.adapter;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.model.Survey;
import com.dravonex.merck.mod.survey.activity.SurveyDetailActivity;

class ResultClickListener implements View.OnClickListener {
	
	final SurveyAdapter adapter;
	final Survey survey;
	
	ResultClickListener(SurveyAdapter adapter, Survey survey) {
		this.adapter = adapter;
		this.survey = survey;
	}
		

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SurveyDetailActivity.class);
		intent.putExtra("param_end_flag", true);
		intent.putExtra("param_survey_id", survey.id);
		adapter.context.startActivity(intent);
	}

}
