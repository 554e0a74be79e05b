/*
 * Shows a paged, pull-to-refresh list of video modules. It needs no intent extras: onCreate builds
 * the list, the detached footer and an adapter over the shared items list, binds item-click,
 * refresh and footer listeners, then starts a VideoModuleLoadTask in first-load mode. The
 * listeners and tasks work through the package-private fields (items, adapter, footer views,
 * pageIndex, loadTask).
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.video.adapter.VideoModuleAdapter;
import com.dravonex.merck.mod.video.api.VideoApi;
import com.dravonex.merck.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块列表
 */
public class VideoModuleListActivity extends BaseActivity {

	/** 视频接口 */
	VideoApi videoApi;
	/**
	 * Holds this activity, so that helper classes can use it as a Context.
	 */
	Context context;

	/** 下拉列表 */
	PullToRefreshListView listView;
	/** 适配器 */
	VideoModuleAdapter adapter;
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
	VideoModuleLoadTask loadTask;
	/** 分页索引 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_module_list);
		context = this;
		videoApi = new VideoApi(context);
		imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader is initialised with a default configuration before the adapter
		// receives it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		initViews();
		bindListeners();

		// 加载数据
		loadTask = new VideoModuleLoadTask(VideoModuleListActivity.this,
				"load_first");
		// The first load starts right away when the screen is created.
		loadTask.execute();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setHeaderTitle(R.string.title_video);
		setHeaderBack();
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
		adapter = new VideoModuleAdapter(context, items);
		adapter.setImageLoader(imageLoader);
		listView.setAdapter(adapter);
	}

	/**
	 * 绑定事件侦听
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(new VideoModuleItemClickListener(this));
		listView.setOnRefreshListener(new VideoModuleRefreshListener(this));
		footerView.setOnClickListener(new VideoModuleMoreListener(this));
	}

}
