/*
 * Holds a module's id, module, url and description, read from JSON keys of the same names; missing
 * keys give empty strings or 0, and a null object leaves all fields unset.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 模块信息
 */
public class Module implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public String module;
	public String url;
	public String description;

	public Module() {

	}

	public Module(JSONObject jo) {
		if (jo == null) {
			return;
		}
		id = jo.optLong("id");
		module = jo.optString("module");
		url = jo.optString("url");
		description = jo.optString("description");
	}
}
