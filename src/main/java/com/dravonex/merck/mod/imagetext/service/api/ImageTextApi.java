/*
 * Builds the request parameters for the image-text endpoints under baseUrl and sends them through
 * VideoSurveyApi, using GET for the list and detail and POST for favorites. Each request carries
 * the user token from ApiClient.
 */
package com.dravonex.merck.mod.imagetext.service.api;

import android.content.Context;

import com.dravonex.common.util.EmptyTextChecker;
import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class ImageTextApi extends ApiClient {

	public ImageTextApi(final Context context) {
		super(context);
	}
	
	public String fetchList(int page, int pageSize, String title) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", getUserToken());
		params.put("page", page);
		params.put("pagesize", pageSize);
		// An empty title is left out, so the list request then carries no title filter.
		if (!EmptyTextChecker.isEmpty(title)) {
			params.put("title", title);
		}
		return VideoSurveyApi.get(this.baseUrl + "apituwen/list", params);
	}
	
	public String fetchDetail(long id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", getUserToken());
		params.put("id", id);
		return VideoSurveyApi.get(this.baseUrl + "apituwen/show", params);
	}
	
	public String postFavorite(long id, int favoriteFlag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", getUserToken());
		params.put("id", id);
		params.put("favorite_flag", favoriteFlag);
		return VideoSurveyApi.post(this.baseUrl + "apituwen/favorite", params);
	}
}
