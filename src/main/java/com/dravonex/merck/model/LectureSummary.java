/*
 * Holds a lecture list entry parsed from JSON. The date comes from the date field of the nested
 * created_at object and is cut to its first ten characters: a value of 19 characters keeps
 * characters 0 to 9, a value of ten characters or fewer is kept whole, and a missing created_at
 * leaves it null. The counts default to 0, and a null object leaves all fields unset.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 演讲视频信息
 */
public class LectureSummary implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;

	public String title;

	public String thumb;

	public String description;

	public int viewCount;

	public int commentCount;

	public int favoriteCount;

	public int supportCount;

	public String createdDate;

	public LectureSummary() {

	}

    public LectureSummary(JSONObject jo) {
    	if (jo == null) return;
    	id = jo.optLong("id");
    	title = jo.optString("lecture_title");
		thumb = jo.optString("lecture_thumb");
    	description = jo.optString("lecture_description");
		JSONObject created_at = jo.optJSONObject("created_at");
		if (created_at != null) {
			createdDate = created_at.optString("date");
		}
		if (createdDate != null && createdDate.length() > 10) {
			createdDate = createdDate.substring(0, 10);
		}
    	viewCount = jo.optInt("view_count");
    	commentCount = jo.optInt("comment_count");
		favoriteCount = jo.optInt("favorite_count");
		supportCount = jo.optInt("support_count");
    }
}
