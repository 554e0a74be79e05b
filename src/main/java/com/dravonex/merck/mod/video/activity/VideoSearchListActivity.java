/*
 * Lets the user search videos in one module by keyword. onCreate reads the module id, gets the
 * input method manager, and builds the list, the detached footer and an adapter over the shared
 * items list. Unlike the other list screens, it does not start a load at creation: the first
 * VideoSearchLoadTask runs only when the search button is pressed. After that, pull-to-refresh and
 * the footer replace the task through the same loadTask field, and tasks read the keyword and
 * pageIndex fields.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Context;
import android.content.Intent;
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
import com.dravonex.merck.mod.video.adapter.VideoListAdapter;
import com.dravonex.merck.mod.video.api.VideoApi;
import com.dravonex.merck.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频搜索列表
 */
public class VideoSearchListActivity extends BaseActivity {

	/** 视频所属模块id */
	Long moduleId;
	/** 输入管理器 */
	InputMethodManager inputManager;
	/** 视频接口 */
	VideoApi videoApi;
	/**
	 * Holds this activity, so that listeners can use it as a Context.
	 */
	Context context;
	/** 下拉列表 */
	PullToRefreshListView listView;
	/** 适配器 */
	VideoListAdapter adapter;
	/** ListView的FooterView */
	LinearLayout footerView;
	/** 正在加载的布局 */
	LinearLayout loadingFooter;
	/** 加载更多文本提示 */
	TextView loadMoreText;
	/** 加载数据进度条 */
	ProgressBar progressBar;
	/** 多线程下载的图片加载器 */
	private ImageLoader imageLoader;
	/** list数据 */
	List items;

	/** 加载数据线程 */
	VideoSearchLoadTask loadTask;
	/** 分页索引 */
	int pageIndex = 1;
	/** 搜索框 */
	EditText searchInput;
	/** 搜索按钮 */
	private Button searchButton;
	/** 搜索关键字 */
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_search_list);
		context = this;
		// Kept so that the search button listener can hide the soft keyboard.
		inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		videoApi = new VideoApi(context);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives 0; moduleId stays null only when there is no intent.
			moduleId = intent.getLongExtra("video_module_id", 0);
		}
		initViews();
		bindListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// The header title view is used as the keyword input box.
		searchInput = (EditText) findViewById(R.id.app_header_title);
		searchButton = (Button) findViewById(R.id.app_header_right);
		searchButton.setVisibility(View.VISIBLE);
		setHeaderBack();

		listView = (PullToRefreshListView) findViewById(R.id.lv_pull_list);
		progressBar = (ProgressBar) findViewById(R.id.pb_list_data_load);
		// Inflated with no parent; its loading layout and load-more text are looked up inside it.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pulllist_footer, null); // 页脚
		loadingFooter = (LinearLayout) footerView
				.findViewById(R.id.layout_loading_more);
		loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
		// The adapter is built over this same list object, which the search tasks fill.
		items = new ArrayList();
		adapter = new VideoListAdapter(context, items);
		adapter.setImageLoader(imageLoader);
		listView.setAdapter(adapter);
	}

	/**
	 * 绑定事件侦听
	 */
	private void bindListeners() {
		// The search button is the only trigger for the first search.
		searchButton.setOnClickListener(new SearchButtonListener(this));
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		listView.setOnRefreshListener(new SearchRefreshListener(this));
		footerView.setOnClickListener(new SearchLoadMoreListener(this));
	}
}
