/*
 * Search screen for meetings. onCreate gets the input method service and a MeetingService, then
 * builds a header whose title view is the keyword box, a pull-to-refresh list over meetings and a
 * detached load-more footer. Unlike the plain list, nothing loads until the search button is
 * tapped. The listeners and MeetingSearchLoadTask share the package-private fields, and each new
 * load cancels the one held in loadTask.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.meeting.adapter.MeetingListAdapter;
import com.dravonex.merck.mod.meeting.service.MeetingService;
import com.dravonex.merck.model.Meeting;
import com.dravonex.merck.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MeetingSearchListActivity extends BaseActivity {
	Context context;
	MeetingService api;
	/**
	 * Next page to request; reset to 1 for first and refresh loads and advanced after each
	 * non-empty page.
	 */
	int page = 1;
	/**
	 * Set from keywordInput when the search button is tapped; refresh and load more reuse it
	 * rather than rereading the box.
	 */
	String keyword;
	List meetings;
	MeetingListAdapter adapter;
	InputMethodManager imm;
	EditText keywordInput;
	private Button searchButton; 
	PullToRefreshListView listView;
	ProgressBar progressBar;
	LinearLayout footerView;
    TextView loadMoreText;
    LinearLayout loadingLayout;
    MeetingSearchLoadTask loadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_search_list);
		context = this;
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		api = new MeetingService(context);
		
		initViews();
		initListeners();
	}
	
	private void initViews() {
		keywordInput = (EditText) findViewById(R.id.app_header_title);
		searchButton = (Button) findViewById(R.id.app_header_right);
		searchButton.setVisibility(View.VISIBLE);
		
		setHeaderBack();
		
		listView = (PullToRefreshListView) findViewById(R.id.lv_pull_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_list_data_load);
        
		// Inflated with no parent; the load task attaches it only after a full page of 10 results.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pulllist_footer, null);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.layout_loading_more);
		loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
		
		meetings = new ArrayList<Meeting>();
        adapter = new MeetingListAdapter(context, meetings);
        listView.setAdapter(adapter);
	}
	
	private void initListeners() {
		searchButton.setOnClickListener(new MeetingSearchClickListener(this));
		listView.setOnItemClickListener(new MeetingSearchItemClickListener(MeetingSearchListActivity.this));
		listView.setOnRefreshListener(new MeetingSearchRefreshListener(this));
		footerView.setOnClickListener(new MeetingSearchLoadMoreClickListener(this));
	}
	
}
