/*
 * Holds one slide read from JSON: its id, the pptid value, the file path and the order; missing
 * keys give 0 or empty strings.
 */
package com.dravonex.merck.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 幻灯片
 *
 */
public class Slide implements Serializable {
	private static final long serialVersionUID = 1L;

    public long id;

    public long pptId;

	public String filePath;

	public int order;

    public Slide() {

    }

	public Slide(JSONObject jo) {
		if (jo == null) {
			return;
		}
		id = jo.optLong("id");
		pptId = jo.optLong("pptid");
		filePath = jo.optString("filepath");
		order = jo.optInt("order");
	}
}
