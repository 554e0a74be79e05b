/*
 * Holds one comment on a resource and fills it from a JSON object. Keys that are missing give
 * empty strings or 0, and a null object leaves every field at its default. The date comes from the
 * date field of the nested created_at object, so it stays null when that object is absent.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 评论信息
 *
 */
public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

    public long resId;	//相关资源id

	public int catId;   // 资源类型id

	public long commentId; //评论id

	public String content; //评论内容

	public long userId; //用户id

	public String userName; //用户昵称

	public String thumb; //头像

	public String createdDate; //评论时间

    public Comment() {

    }

    public Comment(JSONObject jo) {
    	if (jo == null) return;
    	resId = jo.optLong("res_id");
    	catId = jo.optInt("cat_id");
    	commentId = jo.optLong("comment_id");
    	content = jo.optString("comment");
    	userId = jo.optLong("user_id");
    	userName = jo.optString("user_name");
		thumb = jo.optString("thumb");
		JSONObject created_at = jo.optJSONObject("created_at");
		if (created_at != null) {
			createdDate = created_at.optString("date");
		}
    }
}
