/*
 * Lists surveys page by page in a pull-to-refresh list, with a load-more footer and a header
 * search button. Its package-visible fields are shared state: ListLoadTask reads page and keyword
 * and writes surveys, page and the footer, while the listeners read surveys and replace loadTask.
 * onCreate wires up the views and listeners, then starts the first load.
 */
package com.dravonex.merck.mod.survey.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.survey.adapter.SurveyAdapter;
import com.dravonex.merck.mod.survey.service.SurveyService;
import com.dravonex.merck.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 调研 
 */
public class SurveyListActivity extends BaseActivity {
	
	Context context;
	ListLoadTask loadTask;
	
	SurveyService service;
	SurveyAdapter adapter;
	/**
	 * Current rows. ListLoadTask may set this to null or to a new list, then passes it to the
	 * adapter with setItems.
	 */
	List surveys;
	PullToRefreshListView listView;
	LinearLayout footerView;
	LinearLayout footerLoading;
	TextView footerText;
	ProgressBar loadingBar;
	
	/**
	 * Not assigned in this class, so list requests carry whatever value it holds, null by default.
	 */
	String keyword;
	/**
	 * Passed through to listSurveys; nothing here changes it from 0.
	 */
	int total = 0;
	/**
	 * Next page to request, counting from 1. ListLoadTask resets it to 1 on reloads and increments
	 * it after each non-empty page.
	 */
	int page = 1;
	
	private Button searchButton;
	/**
	 * Created when the field is initialized, so it already exists when initViews hands it to the
	 * adapter.
	 */
	Handler handler = new ListMessageHandler(SurveyListActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_list);
		
		context = this;
		service = new SurveyService(context);
		
		initViews();
		bindListeners();
		
		loadTask = new ListLoadTask(SurveyListActivity.this, "load_first");
		loadTask.execute();
	}
	
	private void initViews() {
		setHeaderTitle(R.string.title_survey);
		setHeaderBack();
		
		searchButton = (Button) findViewById(R.id.app_header_right);
		searchButton.setBackgroundResource(R.drawable.app_header_search_sel);
		searchButton.setVisibility(View.VISIBLE);
		
		listView = (PullToRefreshListView) findViewById(R.id.lv_pull_list);
		loadingBar = (ProgressBar) findViewById(R.id.pb_list_data_load);
		
		// The footer is inflated but not added to the list here; ListLoadTask adds it once a full
		// page of 10 arrives.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pulllist_footer, null);
		footerLoading = (LinearLayout) footerView.findViewById(R.id.layout_loading_more);
		footerText = (TextView) footerView.findViewById(R.id.tv_load_more);
		
		// The adapter starts with an empty list so it can show zero rows before the first load.
		surveys = new ArrayList();
		adapter = new SurveyAdapter(context, surveys, handler);
		listView.setAdapter(adapter);
	}
	
	private void bindListeners() {
		
		searchButton.setOnClickListener(new OpenSearchListener(SurveyListActivity.this));
		
		listView.setOnItemClickListener(new ListItemClickListener(SurveyListActivity.this));
		
		listView.setOnRefreshListener(new ListRefreshListener(SurveyListActivity.this));
		
		footerView.setOnClickListener(new LoadMoreListener(SurveyListActivity.this));
	}
	
}
