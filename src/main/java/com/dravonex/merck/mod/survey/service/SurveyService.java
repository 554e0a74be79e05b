package com.dravonex.merck.mod.survey.service;

import android.content.Context;

import com.dravonex.merck.mod.survey.service.api.SurveyApi;

/**
 * Thin wrapper over SurveyApi; each call returns the raw response string from the request,
 * unparsed.
 */
public class SurveyService {
	private Context context;
	private SurveyApi api;
	
	public SurveyService(Context context) {
		this.context = context;
		// Each SurveyService builds its own SurveyApi from the same context.
		api = new SurveyApi(context);
	}
	
	/**
	 * Page, page size and keyword are passed through to the API call. The server pages by page
	 * and page size alone, so total is not sent.
	 */
	public String listSurveys(int page, int pagesize, int total, String keyword) {
		return api.fetchSurveyList(page, pagesize, keyword);
	}
	
}
