/*
 * Builds a query parameter map for each of the two meeting endpoints and sends it with
 * VideoSurveyApi.get, returning the response text as is. Every request carries the user token from
 * ApiClient.
 */
package com.dravonex.merck.mod.meeting.service.api;

import android.content.Context;

import com.dravonex.common.util.EmptyTextChecker;
import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class MeetingApi extends ApiClient {

	public MeetingApi(Context context) {
		super(context);
	}
	
	public String fetchMeetingList(int page, int limit, String keyword) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("token", getUserToken());
		values.put("page", page);
		// The page size goes out under the key pagesize, not limit.
		values.put("pagesize", limit);
		// A keyword that EmptyTextChecker reports as empty is left out, so no title filter is
		// sent.
		if(!EmptyTextChecker.isEmpty(keyword)) {
			values.put("title", keyword);
		}
		return VideoSurveyApi.get(baseUrl + "apimeeting/list", values);
	}
	
	public String fetchMeeting(long meetingId) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("token", getUserToken());
		values.put("id", meetingId);
		return VideoSurveyApi.get(baseUrl + "apimeeting/show", values);
	}
	
}
