/*
 * Thin facade over CommonApiRequest: every method passes its arguments through unchanged and
 * returns the raw response string. Callers such as the comment and support tasks parse that string
 * as JSON themselves.
 */
package com.dravonex.merck.mod.commonality.api;

import android.content.Context;

import com.dravonex.merck.mod.commonality.api.request.CommonApiRequest;

public class CommonApi {

	private Context context;
	private CommonApiRequest api;
	
	public CommonApi(Context context){
		this.context = context;
		// The request object is built once here with the same context and reused for every call.
		this.api = new CommonApiRequest(this.context);
	}
	
	public String getComments(long id, int catId, int page) {
		return api.getComments(id, catId, page);
	}
	
	public String postComment(long id, int catId, String content) {
		return api.postComment(id, catId, content);
	}
	
	public String postSupport(long id, int catId) {
		return api.postSupport(id, catId);
	}
	
	public String getPtitles() {
		return api.getPtitles();
	}
	
	public String getSubjects() {
		return api.getSubjects();
	}
	
	public String getHospitalLevels() {
		return api.getHospitalLevels();
	}
	
	public String getProvinces() {
		return api.getProvinces();
	}
	
	public String getCities(Long id) {
		return api.getCities(id);
	}
}
