/*
 * Holds an online survey parsed from JSON keys, most of them prefixed with survey_. The joined,
 * start and end flags default to 0 when absent. createdDate comes from the date field of the
 * nested created_at object and keeps only its first ten characters when longer, or stays null
 * without that object. A null object leaves all fields unset.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 在线调查
 */
public class Survey implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;
	public String title;
	public String field;
	public String abstractText;
	public String requirement;
	public String startTime;
	public String endTime;
	public int hasJoined;
	public int startFlag;
	public int endFlag;

	public String createdDate;

	public Survey() {

	}

	public Survey(JSONObject jo) {
		if (jo == null) {
			return;
		}
		id = jo.optLong("id");
		title = jo.optString("survey_title");
		field = jo.optString("field");
		abstractText = jo.optString("survey_abstract");
		requirement = jo.optString("survey_require");
		startTime = jo.optString("survey_starttime");
		endTime = jo.optString("survey_endtime");
		hasJoined = jo.optInt("hasjoin", 0);
		startFlag = jo.optInt("start_flag", 0);
		endFlag = jo.optInt("end_flag", 0);

		JSONObject created_at = jo.optJSONObject("created_at");
		if (created_at != null) {
			createdDate = created_at.optString("date");
		}
		if (createdDate != null && createdDate.length() > 10) {
			createdDate = createdDate.substring(0, 10);
		}
	}
}
