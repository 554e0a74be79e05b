/*
 * Caches the five child views of one survey row, so SurveyAdapter looks them up only when it
 * inflates a new row.
 */
package com.dravonex.merck.mod.survey.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SurveyViewHolder {
	public ImageView icon;

	public TextView title;

	public TextView domain;

	public TextView abstractText;

	public Button joinButton;

}
