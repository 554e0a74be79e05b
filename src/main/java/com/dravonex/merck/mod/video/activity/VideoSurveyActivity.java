/*
 * Shows the survey page for one video inside a WebView with a submit button. onCreate builds the
 * survey URL from the video id and the stored user token, sets up the WebView and its clients,
 * then runs a SurveySubmitTask. loadSurvey is the step that shows the submit button and loads the
 * URL, so the button is made visible there.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.survey.service.api.SurveyApi;
import com.dravonex.merck.mod.video.api.VideoApi;
import com.dravonex.merck.util.AppPrefs;

/**
 * 视频参加调查
 */
public class VideoSurveyActivity extends BaseActivity {

	/** 视频api */
	private VideoApi videoApi;
	/** 参加调查url */
	String surveyUrl;
	/**
	 * Holds this activity, so that helper classes can use it as a Context.
	 */
	Context context;
	/**
	 * Stays 0 when the extra is absent.
	 */
	private long videoId = 0;
	/** 加载数据线程 */
	private SurveySubmitTask loadTask;
	/** webview */
	WebView webView;
	/** 提交按钮 */
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_survey);
		context = this;
		videoApi = new VideoApi(context);
		if (getIntent() != null) {
			videoId = getIntent().getLongExtra("param_video_id", 0);
			// A missing token becomes an empty string, so the URL ends in "token=".
			String userToken = AppPrefs.sharedPreferences.getString(
					"user_token", "");
			// For example, video id 42 gives SurveyApi.baseUrl + "apilecture/survey?id=42&token="
			// + the token. With no intent, surveyUrl stays null.
			surveyUrl = SurveyApi.baseUrl + "apilecture/survey?id=" + videoId
					+ "&token=" + userToken;
		}
		initViews();
		bindListeners();
		loadTask = new SurveySubmitTask(VideoSurveyActivity.this);
		loadTask.execute();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setHeaderTitle(R.string.title_video_survey);
		setHeaderBack();
		submitButton = (Button) findViewById(R.id.app_header_right);
		// The header's right button is relabelled as the submit button.
		submitButton.setText("提交");
		submitButton.setBackgroundResource(R.drawable.app_header_btn_sel);
		webView = (WebView) findViewById(R.id.wv_content);
		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		webView.getBackground().setAlpha(0); // 设置填充透明度//范围：0-255
		// JavaScript is enabled so the survey page's scripts can run in the WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SurveyWebViewClient(this));
		webView.setWebChromeClient(new SurveyChromeClient(this));
	}

	/**
	 * 绑定事件侦听
	 */
	private void bindListeners() {
		submitButton.setOnClickListener(new SurveySubmitListener(this));
	}

	/**
	 * 加载URL
	 */
	final void loadSurvey() {
		// This is the only place the submit button is made visible, together with loading the URL.
		submitButton.setVisibility(View.VISIBLE);
		webView.loadUrl(surveyUrl);
	}
}
