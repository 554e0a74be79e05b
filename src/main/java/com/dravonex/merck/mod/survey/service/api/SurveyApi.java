package com.dravonex.merck.mod.survey.service.api;

import android.content.Context;

import com.dravonex.common.util.EmptyTextChecker;
import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class SurveyApi extends ApiClient {

	public SurveyApi(Context context) {
		super(context);
	}
	
	/**
	 * The limit is sent as "pagesize". The keyword is sent as "title" only when it is non-empty,
	 * so a blank search lists all surveys.
	 */
	public String fetchSurveyList(int page, int limit, String keyword) {
		Map<String, Object> values = new HashMap<String, Object>();
		// The user token from ApiClient goes with every list request.
		values.put("token", getUserToken());
		values.put("page", page);
		values.put("pagesize", limit);
		if(!EmptyTextChecker.isEmpty(keyword)) {
			values.put("title", keyword);
		}
		// The response string is returned unparsed; SurveySearchTask reads it.
		return VideoSurveyApi.get(baseUrl + "apisurvey/list", values);
	}
	
}
