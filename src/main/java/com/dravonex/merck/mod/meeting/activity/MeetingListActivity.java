/*
 * Shows the paged meeting list. onCreate builds the header, a pull-to-refresh list with an adapter
 * over meetings, and a load-more footer, wires the listeners, then starts a first-page
 * MeetingListLoadTask. The listeners and load tasks read and replace the package-private fields
 * directly, and each new load cancels the task held in loadTask before starting another. The
 * footer is not attached here; the load task adds or removes it depending on how many items a page
 * returns.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

public class MeetingListActivity extends BaseActivity {
	Context context;
	MeetingService api;
	/**
	 * Next page number to request; load tasks reset it to 1 for first or refresh loads and add one
	 * after each non-empty page.
	 */
	int page = 1;
	String keyword;
	List meetings;
	MeetingListAdapter adapter;
	private Button searchButton;
	PullToRefreshListView listView;
	ProgressBar progressBar;
	LinearLayout footerView;
    TextView loadMoreText;
    LinearLayout loadingLayout;
	MeetingListLoadTask loadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_list);
		context = this;
		api = new MeetingService(context);
		
		initViews();
		initListeners();
		
		//加载首页数据
		loadTask = new MeetingListLoadTask(MeetingListActivity.this, "load_first");
		loadTask.execute();
	}
	
	private void initViews() {
		setHeaderTitle(R.string.title_meeting);
		
		setHeaderBack();
		
		searchButton = (Button) findViewById(R.id.app_header_right);
		searchButton.setBackgroundResource(R.drawable.app_header_search_sel);
		searchButton.setVisibility(View.VISIBLE);
		
		listView = (PullToRefreshListView) findViewById(R.id.lv_pull_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_list_data_load);
        
		// Inflated without a parent so the load task can add it to the list as its footer and
		// remove it again.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pulllist_footer, null);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.layout_loading_more);
		loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
		
		meetings = new ArrayList<Meeting>();
        adapter = new MeetingListAdapter(context, meetings);
        listView.setAdapter(adapter);
	}
	
	private void initListeners() {
		searchButton.setOnClickListener(new MeetingListSearchClickListener(this));
		listView.setOnItemClickListener(new MeetingListItemClickListener(MeetingListActivity.this));
		listView.setOnRefreshListener(new MeetingListRefreshListener(this));
		footerView.setOnClickListener(new MeetingListLoadMoreClickListener(this));
	}
}
