/*
 * Shows one meeting's detail. onCreate reads the meeting id and title from the launching Intent,
 * sets up the header and a transparent WebView, then starts a MeetingDetailLoadTask that fetches
 * the meeting and writes the rendered page into that WebView. The package-private fields are
 * shared state that the load task reads and writes directly.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.meeting.service.MeetingService;

/**
 * 会议详情页面
 */
public class MeetingDetailActivity extends BaseActivity {
	Context context;
	MeetingService api;
	/**
	 * Defaults to 0 when the Intent has no param_meeting_id, and is passed to getMeeting as is.
	 */
	long meetingId = 0;
	String title = "";
	WebView webView;
	String content = "";
	private MeetingDetailLoadTask loadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_detail);
		context = this;
		api = new MeetingService(context);
		
		if (getIntent() != null) {
			meetingId = getIntent().getLongExtra("param_meeting_id", 0L);
			title = getIntent().getStringExtra("param_meeting_title");
		}
		
		initViews();
		initData();
		
		// Started after initViews so that webView and title are set before onPostExecute uses
		// them.
		loadTask = new MeetingDetailLoadTask(MeetingDetailActivity.this);
		loadTask.execute();
	}

	private void initViews() {
		setHeaderTitle(title);
		setHeaderBack();  
		
		webView = (WebView) findViewById(R.id.wv_content);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getBackground().setAlpha(0);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new MeetingDetailWebViewClient(MeetingDetailActivity.this));
	}
	
	private void initData() {
	}
	
	
}
