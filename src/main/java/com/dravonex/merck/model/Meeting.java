/*
 * Holds a meeting notice parsed from JSON keys prefixed with meeting_. The start and end times are
 * kept as the strings given, like every other text field, and missing keys become empty strings. A
 * null object leaves all fields unset.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 会议通知
 */
public class Meeting implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public String title;
	public String thumb;
	public String startTime;
	public String endTime;
	public String address;
	public String description;

	public Meeting() {

	}

	public Meeting(JSONObject jo) {
		if (jo == null) {
			return;
		}
		id = jo.optLong("id");
		title = jo.optString("meeting_title");
		thumb = jo.optString("meeting_thumb");
		startTime = jo.optString("meeting_starttime");
		endTime = jo.optString("meeting_endtime");
		address = jo.optString("meeting_address");
		description = jo.optString("meeting_description");
	}
}
