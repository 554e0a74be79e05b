/*
 * Shows a paged, pull-to-refresh list of videos for one module. onCreate reads the module id,
 * builds the header search button, the list, the detached footer and an adapter over the shared
 * items list, binds search, item-click, refresh and footer listeners, then starts a
 * VideoListLoadTask in first-load mode. The listeners and tasks work through the package-private
 * fields (items, adapter, footer views, pageIndex, loadTask, moduleId).
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
 * 视频列表
 */
public class VideoListActivity extends BaseActivity {

	/** 视频所属模块id */
	Long moduleId;
	/** 搜索关键字 */
	String keyword;
	/** 视频接口 */
	VideoApi videoApi;
	/**
	 * Holds this activity, so that helper classes can use it as a Context.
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
	VideoListLoadTask loadTask;
	/** 分页索引 */
	int pageIndex = 1;
	/** 搜索按钮 */
	private Button searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		context = this;
		videoApi = new VideoApi(context);
		imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader is initialised with a default configuration before it is handed
		// to the adapter.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		Intent intent = getIntent();
		if (intent != null) {
			// The long extra is boxed into moduleId, and a missing extra gives 0. moduleId stays
			// null only when there is no intent.
			moduleId = intent.getLongExtra("video_module_id", 0);
		}
		initViews();
		bindListeners();

		// 加载数据
		loadTask = new VideoListLoadTask(VideoListActivity.this,
				"load_first");
		// The first load starts right away, before any user action.
		loadTask.execute();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setHeaderTitle(R.string.title_video);
		setHeaderBack();
		// The header's right button is reused as the search button and made visible here.
		searchButton = (Button) findViewById(R.id.app_header_right);
		searchButton.setBackgroundResource(R.drawable.app_header_search_sel);
		searchButton.setVisibility(View.VISIBLE);

		listView = (PullToRefreshListView) findViewById(R.id.lv_pull_list);
		progressBar = (ProgressBar) findViewById(R.id.pb_list_data_load);
		// Inflated with no parent; its loading layout and load-more text are looked up inside it.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pulllist_footer, null); // 页脚
		loadingFooter = (LinearLayout) footerView
				.findViewById(R.id.layout_loading_more);
		loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
		// The adapter is built over this same list object.
		items = new ArrayList();
		adapter = new VideoListAdapter(context, items);
		adapter.setImageLoader(imageLoader);
		listView.setAdapter(adapter);
	}

	/**
	 * 绑定事件侦听
	 */
	private void bindListeners() {
		// The search button opens the search screen through SearchOpenListener.
		searchButton.setOnClickListener(new SearchOpenListener(this));
		listView.setOnItemClickListener(new VideoItemClickListener(this));
		listView.setOnRefreshListener(new VideoListPullRefreshListener(this));
		footerView.setOnClickListener(new VideoListLoadMoreListener(this));
	}
}
