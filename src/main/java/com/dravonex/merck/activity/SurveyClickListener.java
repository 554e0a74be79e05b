/*
 * Click handler that opens the survey list screen, building the intent from the home activity's
 * stored context and starting it through that activity.
 */
package com.dravonex.merck.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.mod.survey.activity.SurveyListActivity;

class SurveyClickListener implements View.OnClickListener {

    final HomeActivity activity;

    SurveyClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, SurveyListActivity.class);
        activity.startActivity(intent);
    }
}
