/*
 * Holds one image-text list entry parsed from tuwen_ prefixed keys. The favorite and support
 * counts are read with optString, so a numeric count becomes its text and a missing one an empty
 * string. A null object leaves all fields unset.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 图文信息
 */
public class ImageText implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;

	public String title;

	public String time;

	public String thumb;

	public String description;

	public String favoriteCount;

	public String supportCount;

	public ImageText() {

	}

	public ImageText(JSONObject jo) {
		if (jo == null) {
			return;
		}
		id = jo.optLong("id");
		title = jo.optString("tuwen_title");
		time = jo.optString("tuwen_time");
		thumb = jo.optString("tuwen_thumb");
		description = jo.optString("tuwen_description");
		favoriteCount = jo.optString("favorite_count");
		supportCount = jo.optString("support_count");
	}
}
