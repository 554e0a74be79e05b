/*
 * Pairs an id with a name, built from JSON, from explicit values, or empty; toString returns just
 * the name, which may be null.
 */
package com.dravonex.merck.model;

import org.json.JSONObject;

public class NamedItem {
	public long id;
	public String name;

	public NamedItem(JSONObject jo) {
		if (jo == null) {
			return;
		}
		id = jo.optLong("id");
		name = jo.optString("name");
	}

	public NamedItem(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public NamedItem() {

	}

	@Override
	public String toString() {
		return name;
	}
}
