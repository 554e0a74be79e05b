/*
 * Survey search screen: the header title view is an editable keyword field, and the right header
 * button starts a search. Like the list screen, it keeps shared package fields (keyword, page,
 * results, footer views and searchTask) that the search listeners read and replace. Nothing loads
 * when the screen is created; the list stays empty until the search button is pressed.
 */
package com.dravonex.merck.mod.survey.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.dravonex.merck.mod.survey.adapter.SurveyAdapter;
import com.dravonex.merck.mod.survey.service.SurveyService;
import com.dravonex.merck.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 调研搜索结果
 */
public class SurveySearchListActivity extends BaseActivity {
	
	Context context;
	EditText keywordInput;
	SurveyService service;
	SurveyAdapter adapter;
	SurveySearchTask searchTask;
	List results;
	PullToRefreshListView listView;
	LinearLayout footerView;
	TextView footerText;
	LinearLayout footerLoading;
	ProgressBar loadingBar;
	/**
	 * Fetched once in onCreate; SearchClickListener passes it to hidenSoftInput.
	 */
	InputMethodManager inputMethodManager;
	
	/**
	 * Set from the input field on each search click.
	 */
	String keyword;
	int total = 0;
	/**
	 * Page counter for search results, starting at 1.
	 */
	int page = 1;
	
	private Button searchButton;
	Handler handler = new SearchMessageHandler(SurveySearchListActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_search_list);
		
		context = this;
		// Obtained before the listeners are bound, so it is ready by the first click.
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		service = new SurveyService(context);
		
		initViews();
		bindListeners();
		
	}
	
	private void initViews() {
		
		// In this layout the header title id is an EditText, used as the keyword box.
		keywordInput = (EditText) findViewById(R.id.app_header_title);
		searchButton = (Button) findViewById(R.id.app_header_right);
		searchButton.setVisibility(View.VISIBLE);
		
		setHeaderBack();
		
		listView = (PullToRefreshListView) findViewById(R.id.lv_pull_list);
		loadingBar = (ProgressBar) findViewById(R.id.pb_list_data_load);
		
		// The footer is inflated but not attached here; it gets its own load-more listener in
		// bindListeners.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pulllist_footer, null);
		footerLoading = (LinearLayout) footerView.findViewById(R.id.layout_loading_more);
		footerText = (TextView) footerView.findViewById(R.id.tv_load_more);
		
		// Starts empty and is shared with the adapter.
		results = new ArrayList();
		adapter = new SurveyAdapter(context, results, handler);
		listView.setAdapter(adapter);
	}
	
	private void bindListeners() {
		
		searchButton.setOnClickListener(new SearchClickListener(SurveySearchListActivity.this));
		
		listView.setOnItemClickListener(new SearchItemClickListener(SurveySearchListActivity.this));
		
		listView.setOnRefreshListener(new SearchRefreshListener(SurveySearchListActivity.this));
		
		footerView.setOnClickListener(new SearchLoadMoreListener(SurveySearchListActivity.this));
	}
	
}
