/*
 * Holds the counts and the favorite and support flags for one image-text item; the flags come from
 * iFavoriteflag and iSupportflag. Unlike ImageText, the counts here are ints, so missing or
 * non-numeric values become 0. A null object leaves all fields at their defaults.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 图文状态信息
 *
 */
public class ImageTextStats implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;

	public String title;

	public String description;

    public int commentCount;

    public int supportCount;

    public int favoriteFlag;

    public int supportFlag;

    public ImageTextStats() {

    }

    public ImageTextStats(JSONObject jo) {
		if (jo == null) {
			return;
		}
		id = jo.optLong("id");
		title = jo.optString("tuwen_title");
		description = jo.optString("tuwen_description");
		commentCount = jo.optInt("comment_count");
		supportCount = jo.optInt("support_count");
		favoriteFlag = jo.optInt("iFavoriteflag");
		supportFlag = jo.optInt("iSupportflag");
    }
}
