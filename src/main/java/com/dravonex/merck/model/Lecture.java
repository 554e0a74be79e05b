/*
 * Holds a lecture's detail fields, parsed from JSON keys that are mostly prefixed with lecture_.
 * Here created_at is read as a plain string, while LectureSummary reads it as a nested object with
 * a date field; optString on a nested object gives that object's JSON text. The counts and the
 * three flags are ints that default to 0 when absent. A null object leaves all fields unset.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 演讲信息
 *
 */
public class Lecture implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;

	public String title;

	public String description;

	public String url;

    public String createdAt;

	public int viewCount;

	public int commentCount;

	public int favoriteCount;

	public int supportCount;

	public int supportFlag;

	public int favoriteFlag;

	public int surveyFlag;

    public Lecture() {

    }

    public Lecture(JSONObject jo) {
    	if (jo == null) return;
    	id = jo.optLong("id");
    	title = jo.optString("lecture_title");
    	description = jo.optString("lecture_description");
    	url = jo.optString("lecture_url");
		createdAt = jo.optString("created_at");
		viewCount = jo.optInt("view_count");
    	commentCount = jo.optInt("comment_count");
		favoriteCount = jo.optInt("favorite_count");
		supportCount = jo.optInt("support_count");
		supportFlag = jo.optInt("support_flag");
		favoriteFlag = jo.optInt("favorite_flag");
		surveyFlag = jo.optInt("survey_flag");
    }
}
