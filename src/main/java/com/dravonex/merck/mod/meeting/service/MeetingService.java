/*
 * Thin service layer for meetings: each call goes straight to a MeetingApi built from the same
 * Context, and the raw response string is returned unparsed.
 */
package com.dravonex.merck.mod.meeting.service;

import android.content.Context;

import com.dravonex.merck.mod.meeting.service.api.MeetingApi;

public class MeetingService {
	private Context context;
	private MeetingApi api;
	
	public MeetingService(Context context) {
		this.context = context;
		api = new MeetingApi(context);
	}
	
	public String listMeetings(int page, int limit, String keyword) {
		return api.fetchMeetingList(page, limit, keyword);
	}
	
	public String getMeeting(long meetingId) {
		return api.fetchMeeting(meetingId);
	}
	
}
