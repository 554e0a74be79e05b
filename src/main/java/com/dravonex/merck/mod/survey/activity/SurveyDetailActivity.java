/*
 * Shows one survey in a WebView: either the form for taking part, or the results if the survey has
 * ended. onCreate builds the page url from the intent's survey id and end flag plus the stored
 * user token. DetailLoadTask then fetches that url once, and its outcome decides whether loadPage
 * displays it. The header submit button is shared state: loadPage makes it visible for open
 * surveys, while DetailLoadTask and DetailWebViewClient hide it.
 */
package com.dravonex.merck.mod.survey.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.survey.service.SurveyService;
import com.dravonex.merck.mod.survey.service.api.SurveyApi;
import com.dravonex.merck.util.AppPrefs;

/**
 * Activity 调研详情 
 */
public class SurveyDetailActivity extends BaseActivity {
	
	Context context;
	WebView webView;
	/**
	 * True when the screen is opened to view results. It comes from param_end_flag and defaults to
	 * false.
	 */
	boolean ended;
	/**
	 * Full page address including the token query. It stays null if the activity has no intent.
	 */
	String url;
	Button submitButton;
	
	private SurveyService service;
	private long surveyId = 0;
	private DetailLoadTask loadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_detail);
		
		context = this;
		service = new SurveyService(context);
		
		if (getIntent() != null) {
			// A missing id defaults to 0, which still gives a url ending in /0.
			surveyId = getIntent().getLongExtra("param_survey_id", 0);
			ended = getIntent().getBooleanExtra("param_end_flag", false);
			
			String token = AppPrefs.sharedPreferences.getString("user_token", "");
			
			// For id 42 on an open survey the url is baseUrl + apisurvey/join-survey/42?token=...;
			// an ended survey uses apisurvey/result/42 instead.
			if (ended) {
				url = SurveyApi.baseUrl + "apisurvey/result/" + surveyId + "?token=" + token;
			}else{
				url = SurveyApi.baseUrl + "apisurvey/join-survey/" + surveyId + "?token=" + token;
			}
		}
		
		// The views must exist before the task starts, because DetailLoadTask's result handling
		// uses submitButton and webView.
		initViews();
		bindListeners();
		
		loadTask = new DetailLoadTask(SurveyDetailActivity.this);
		loadTask.execute();
	}

	private void initViews() {
		setHeaderTitle(R.string.title_survey_detail);
		setHeaderBack();
		
		submitButton = (Button) findViewById(R.id.app_header_right);
		submitButton.setText("提交");
		submitButton.setBackgroundResource(R.drawable.app_header_btn_sel);
		
		if (ended) {
			submitButton.setVisibility(View.INVISIBLE);
			
			setHeaderTitle("调研结果");
		}
		
		webView = (WebView) findViewById(R.id.wv_content);
		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
		webView.getSettings().setJavaScriptEnabled(true);
		//为了让触发onPageStarted方法
		webView.setWebViewClient(new DetailWebViewClient(SurveyDetailActivity.this));
		//WebChromeClient可以处理alert等一些情况
		webView.setWebChromeClient(new DetailChromeClient(SurveyDetailActivity.this));
	}
	
	private void bindListeners() {
		submitButton.setOnClickListener(new SubmitClickListener(SurveyDetailActivity.this));
	}
	
	/**
	 * Called by DetailLoadTask on success or on a parse failure. It shows the submit button only
	 * for open surveys, then loads url.
	 */
	final void loadPage() {
		if (!ended) {
			submitButton.setVisibility(View.VISIBLE);
		} else {
			submitButton.setVisibility(View.INVISIBLE);
		}
		webView.loadUrl(url);
	}
	
}
