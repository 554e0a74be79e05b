/*
 * Shows the comments for one resource, named by the res_id and cat_id intent extras, in a
 * pull-to-refresh list with a post box. onCreate creates the API client and image loader, sets up
 * views and listeners, then starts a first-page CommentLoadTask. The package-private fields are
 * state shared with the listener, handler and task classes. loadTask and sendTask each hold the
 * latest task of their kind.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.commonality.adapter.CommentListAdapter;
import com.dravonex.merck.mod.commonality.api.CommonApi;
import com.dravonex.merck.mod.commonality.task.DetailTask;
import com.dravonex.merck.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {


	Context context;
	//主体id
	long resId;

	//主体分类
	int catId;

	EditText contentInput;
	Button sendButton;
	PullToRefreshListView listView;
	ProgressBar loadingBar;
	LinearLayout footerView; 	// 下拉ListView底部
	TextView loadMoreText;		// 更多
	LinearLayout loadingFooter;	//正在加载更多...


	CommentListAdapter adapter;
    private ImageLoader imageLoader;
    CommonApi api;


	/**
	 * On a first load or a refresh, CommentLoadTask sets this to null and then to a new list, so
	 * the adapter is given the new reference through setComments.
	 */
	List comments;
	int currentPage = 1;

    CommentLoadTask loadTask;
	DetailTask sendTask;


	/**
	 * SendClickListener hands this to each DetailTask. Because it is created as a field, it runs
	 * CommentHandler on the thread that built the activity.
	 */
	Handler handler = new CommentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_comment_list);
		context = this;
		api = new CommonApi(context);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		Intent intent = getIntent();
		if(intent != null)
		{
			// When an extra is missing, its id stays 0.
			resId = intent.getLongExtra("res_id", 0);
			catId = intent.getIntExtra("cat_id", 0);
		}

		initViews();
		bindListeners();
		loadTask = new CommentLoadTask(this, "load_first");
		loadTask.execute();
	}

	private void initViews(){

		setHeaderTitle(R.string.title_comment);
		setHeaderBack();
		contentInput = (EditText) findViewById(R.id.et_content);
		sendButton = (Button) findViewById(R.id.btn_send);
		listView = (PullToRefreshListView) findViewById(R.id.lv_pull_list);
		loadingBar = (ProgressBar) findViewById(R.id.pb_list_data_load);

		// The footer is inflated without a parent and is not attached here. CommentLoadTask adds
		// or removes it after each load, depending on how many rows came back.
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pulllist_footer, null);
		loadingFooter = (LinearLayout) footerView.findViewById(R.id.layout_loading_more);
		loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);

		comments = new ArrayList();
		adapter = new CommentListAdapter(this,comments);
		adapter.setImageLoader(imageLoader);
		listView.setAdapter(adapter);
	}

	private void bindListeners(){

		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
	}

}
