/*
 * Builds HTTP calls to the publicapi endpoints under the inherited baseUrl and returns each
 * response body as a string. Comment and support calls send the user token with id and cat_id,
 * while the lookup lists are plain GETs with no parameters.
 */
package com.dravonex.merck.mod.commonality.api.request;

import android.content.Context;

import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class CommonApiRequest extends ApiClient {

	public CommonApiRequest(Context context) {
		super(context);
	}
	
	public String getComments(long id, int catId, int page) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", this.getUserToken());
		params.put("id", id);
		params.put("cat_id", catId);
		params.put("page", page);
		// Page size is fixed at 10, so page picks which block of ten comments comes back.
		params.put("pagesize", 10);
		return VideoSurveyApi.get(baseUrl + "publicapi/comment", params);
	}
	
	public String postComment(long id, int catId, String content) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", this.getUserToken());
		params.put("id", id);
		params.put("cat_id", catId);
		params.put("comment", content);
		// Uses the same path as the comment listing; the POST method and the comment field make
		// this a new comment.
		return VideoSurveyApi.post(baseUrl + "publicapi/comment", params);
	}
	
	public String postSupport(long id, int catId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", this.getUserToken());
		params.put("id", id);
		params.put("cat_id", catId);
		return VideoSurveyApi.post(baseUrl + "publicapi/support", params);
	}
	
	public String getPtitles() {
		return VideoSurveyApi.get(baseUrl + "publicapi/ptitle");
	}
	
	public String getSubjects() {
		return VideoSurveyApi.get(baseUrl + "publicapi/subject");
	}
	
	public String getHospitalLevels() {
		return VideoSurveyApi.get(baseUrl + "publicapi/hospital-level");
	}
	
	public String getProvinces() {
		return VideoSurveyApi.get(baseUrl + "publicapi/province");
	}

	public String getCities(Long id) {
		// The id goes into the path, so 12 requests publicapi/city/12; a null id is joined as the
		// text null.
		return VideoSurveyApi.get(baseUrl + "publicapi/city/" + id);
	}

}
