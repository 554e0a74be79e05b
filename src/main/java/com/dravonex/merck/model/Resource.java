/*
 * Holds a basic resource record with its category id and the related resource's id and title,
 * parsed from JSON. createdDate comes from the date field of the nested created_at object, is cut
 * to its first ten characters when longer, and stays null if that object is missing. A null object
 * leaves all fields unset.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 资源基本信息
 *
 */
public class Resource implements Serializable{
	private static final long serialVersionUID = 1L;

	public long id;
    public int catId;   // 资源类型id
    public long resourceId;
    public String resourceTitle;
	public String createdDate;

    public Resource() {

    }

    public Resource(JSONObject jo) {
    	if (jo == null) return;
		id = jo.optLong("id");
		catId = jo.optInt("cat_id");
		resourceId = jo.optLong("resource_id");
		resourceTitle = jo.optString("resourece_title");
		JSONObject created_at = jo.optJSONObject("created_at");
		if (created_at != null) {
			createdDate = created_at.optString("date");
		}
		if (createdDate != null && createdDate.length() > 10) {
			createdDate = createdDate.substring(0, 10);
		}
    }
}
