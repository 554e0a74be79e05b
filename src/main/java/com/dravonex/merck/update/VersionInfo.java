/*
 * Holds one version-check reply read from JSON with defaults: a null object leaves every field at
 * its default, missing strings become empty, and missing force and update become 0.
 */
package com.dravonex.merck.update;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionInfo implements Serializable {

	public VersionInfo(VersionCheckTask owner,JSONObject json) {
		this.owner = owner;		
		if (json != null) {
			url = json.optString("url");
			title = json.optString("title");
			String versionCode = json.optString("version_code");
			// version_code is kept only when it is all digits: "12" gives 12, while "1.2" or a
			// missing value leaves 0. A digit string too long for an int makes parseInt throw, and
			// the caller's catch handles that.
			if (!TextUtils.isEmpty(versionCode) && TextUtils.isDigitsOnly(versionCode)) {
				this.versionCode = Integer.parseInt(versionCode);
			}
			message = json.optString("msg");
			force = json.optInt("force");
			update = json.optInt("update");
		}
	}
	
	final VersionCheckTask owner;
	private int versionCode;
	
	public int getVersionCode() {
		return versionCode;
	}

	private static final long serialVersionUID = 1L;

	private String url;
	private String title;
	private String message;
	private int force;// 是否强制升级 1是0否
	private int update;// 1弹出更新对话框，0仅提示消息

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public int getForce() {
		return force;
	}

	public int getUpdate() {
		return update;
	}
}
