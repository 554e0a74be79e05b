/*
 * Holds an expert's profile, read from JSON keys with an expert_ prefix; the title comes from
 * expert_ptitle. Missing keys give empty strings or 0, and a null object leaves all fields unset.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 专家信息
 */
public class Expert implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;

	public String name;

	public String thumb;

	public String hospital;

	public String department;

	public String title;

	public String description;

	public Expert() {

	}

    public Expert(JSONObject jo) {
    	if (jo == null) return;
    	id = jo.optLong("expert_id");
    	name = jo.optString("expert_name");
    	thumb = jo.optString("expert_thumb");
    	hospital = jo.optString("expert_hospital");
    	department = jo.optString("expert_department");
    	title = jo.optString("expert_ptitle");
    	description = jo.optString("expert_description");
    }
}
