/*
 * Shows one lecture video. onCreate reads the video id, thumbnail and title from the intent, sets
 * up views and listeners, then starts a VideoDetailLoadTask for that video. Helper classes in this
 * package (the handler, footer listener and download receiver) work through its package-private
 * fields. refreshViews turns videoDetail into the HTML description, survey button, support count,
 * download state and favourite state, so videoDetail must be set before it is called. While the
 * screen is resumed, a receiver listens for download broadcasts, and startDownload hands the file
 * to DownloadService and records it in DownloadManager.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravonex.common.net.DownloadStatusChecker;
import com.dravonex.download.model.DownloadTask;
import com.dravonex.download.db.DownloadManager;
import com.dravonex.download.util.DownloadPaths;
import com.dravonex.merck.R;
import com.dravonex.merck.api.ApiClient;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.commonality.task.SupportTask;
import com.dravonex.merck.model.Lecture;
import com.dravonex.merck.mod.video.api.VideoApi;
import com.dravonex.merck.service.DownloadService;

import java.io.File;
import java.util.HashMap;

/**
 * 视频详情页面
 */
public class VideoDetailActivity extends BaseActivity {

	/** DOWNLOAD视频 */
	DownloadManager downloadManager;
	/**
	 * Holds this activity, so that listeners and tasks can use it as a Context.
	 */
	Context context;

	/** 视频id */
	long videoId = 0;
	/** 视频接口 */
	VideoApi videoApi;
	/** 视频描述信息 */
	Lecture videoDetail;
	/** 专家 */
	private Button expertButton;
	/** 参加调查按钮 */
	private Button joinButton;
	/** 播放按钮 */
	private ImageView playButton;
	/** webview */
	private WebView contentView;
	/** 鼓励控件 */
	private LinearLayout leftFooter;
	private TextView leftFooterText;
	private ImageView leftFooterIcon;
	/** 下载控件 */
	LinearLayout centerFooter;
	TextView centerFooterText;
	private ImageView centerFooterIcon;
	/** 收藏控件 */
	private LinearLayout rightFooter;
	private TextView rightFooterText;
	private ImageView rightFooterIcon;
	/** 图片 */
	private String lectureThumb;
	/** 标题 */
	private String lectureTitle;
	/** 加载数据线程 */
	private VideoDetailLoadTask loadTask;
	/** 鼓励任务 */
	SupportTask supportTask;
	/** 收藏数据提交异步任务 */
	VideoFavoriteTask favoriteTask;
	/** 消息handler */
	Handler messageHandler = new DetailHandler(this);
	/** 底部栏点击侦听 */
	private View.OnClickListener footerClickListener = new FooterClickListener(this);
	/** 本地文件路径 */
	String localFilePath;
	/** 下载广播接收发 */
	private DownloadProgressReceiver downloadReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_detail);
		context = this;
		videoApi = new VideoApi(context);
		Intent intent = getIntent();
		if (intent != null) {
			// If the extra is absent, videoId stays 0.
			videoId = intent.getLongExtra("video_id", 0);
			lectureThumb = intent.getStringExtra("lecture_thumb");
			lectureTitle = intent.getStringExtra("lecture_title");
		}
		initViews();
		bindListeners();

		// Created before the load task starts, because refreshViews, startDownload and
		// getImagePath all query it.
		downloadManager = new DownloadManager(this);
		// 加载数据
		loadTask = new VideoDetailLoadTask(VideoDetailActivity.this);
		// The load runs asynchronously, and the footer icons stay in their layout state until
		// refreshViews makes them visible.
		loadTask.execute();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setHeaderTitle(R.string.title_video_detail);
		setHeaderBack();
		expertButton = (Button) findViewById(R.id.app_header_right);
		expertButton.setBackgroundResource(R.drawable.app_header_expert_sel);
		expertButton.setVisibility(View.VISIBLE);
		leftFooter = (LinearLayout) findViewById(R.id.ll_footer_left);
		leftFooterText = (TextView) findViewById(R.id.tv_footer_left);
		leftFooterIcon = (ImageView) findViewById(R.id.iv_footer_left);
		centerFooter = (LinearLayout) findViewById(R.id.ll_footer_center);
		centerFooterText = (TextView) findViewById(R.id.tv_footer_center);
		centerFooterIcon = (ImageView) findViewById(R.id.iv_footer_center);
		rightFooter = (LinearLayout) findViewById(R.id.ll_footer_right);
		rightFooterText = (TextView) findViewById(R.id.tv_footer_right);
		rightFooterIcon = (ImageView) findViewById(R.id.iv_footer_right);

		joinButton = (Button) findViewById(R.id.btn_join);
		playButton = (ImageView) findViewById(R.id.iv_play_video);
		contentView = (WebView) findViewById(R.id.wv_content);
		// The transparent color and zero alpha let the layout behind show through the description
		// page.
		contentView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		contentView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
		WebSettings webSettings = contentView.getSettings();
		// JavaScript is enabled so scripts inside the description HTML can run; single-column
		// layout with overview mode fits that HTML to the screen width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		contentView.setWebViewClient(new DetailWebViewClient(this));
	}

	/**
	 * 绑定事件侦听
	 */
	private void bindListeners() {
		expertButton.setOnClickListener(new ExpertListOpenListener(this));
		leftFooter.setOnClickListener(footerClickListener);
		centerFooter.setOnClickListener(footerClickListener);
		rightFooter.setOnClickListener(footerClickListener);
		joinButton.setOnClickListener(new SurveyOpenListener(this));
		playButton.setOnClickListener(new VideoPlayClickListener(this));
	}

	/**
	 * 数据加载成功后更新界面
	 */

	final void refreshViews() {
		// The description is loaded as HTML against ApiClient.baseUrl, so relative links and
		// images in it resolve against the API host.
		contentView.loadDataWithBaseURL(ApiClient.baseUrl,
				videoDetail.description, "text/html", "UTF-8", null);
		// Only surveyFlag 1 shows and enables the survey button; any other value removes it from
		// the layout.
		if (videoDetail.surveyFlag == 1) {
			joinButton.setEnabled(true);
			joinButton.setVisibility(View.VISIBLE);
		} else {
			joinButton.setEnabled(false);
			joinButton.setVisibility(View.GONE);
		}
		// Both strings format supportCount; supportFlag 1 selects the already-supported wording.
		if (videoDetail.supportFlag == 1) {
			leftFooterText.setText(getString(R.string.tv_support_done,
					videoDetail.supportCount));
		} else {
			leftFooterText.setText(getString(R.string.tv_support,
					videoDetail.supportCount));
		}
		// The local name is the URL's last path segment: ".../v/abc.mp4" gives downloadDir +
		// "abc.mp4". A URL with no slash gives lastIndexOf -1, so the whole URL is used.
		localFilePath = DownloadPaths.downloadDir
				+ videoDetail.url
						.substring(videoDetail.url.lastIndexOf("/") + 1);
		// The video counts as downloaded only if the file exists, the manager does not report it
		// missing and its status is 1. Otherwise, a positive progress entry shows text such as
		// "45%". In both cases the footer stops taking clicks, so no second download is started. A
		// progress of 0 or no entry leaves the download button clickable.
		if (new File(localFilePath).exists()
				&& !downloadManager.isMissing(videoId)
				&& this.downloadManager.getStatus(videoId) == 1) {
			centerFooterText.setText("已下载");
			centerFooter.setClickable(false);
			centerFooter.setFocusable(false);
		} else if (DownloadService.progressMap != null
				&& DownloadService.progressMap.containsKey(videoDetail.id)
				&& DownloadService.progressMap.get(videoDetail.id) > 0) {
			centerFooterText.setText(DownloadService.progressMap
					.get(videoDetail.id) + "%");
			centerFooter.setClickable(false);
			centerFooter.setFocusable(false);
		} else {
			centerFooterText.setText("下载");
			centerFooter.setClickable(true);
			centerFooter.setFocusable(true);
		}
		// favoriteFlag 1 shows the already-favourited text with the cancel icon; any other value
		// shows the plain favourite text and icon.
		if (videoDetail.favoriteFlag == 1) {
			rightFooterText.setText(getString(R.string.tv_favourite_done));
			rightFooterIcon
					.setImageResource(R.drawable.bottom_favourite_cancel_sel);
		} else {
			rightFooterText.setText(getString(R.string.tv_favourite));
			rightFooterIcon.setImageResource(R.drawable.bottom_favourite_sel);
		}
		leftFooterIcon.setVisibility(View.VISIBLE);
		centerFooterIcon.setVisibility(View.VISIBLE);
		rightFooterIcon.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so the receiver is only registered while the
		// screen is in the foreground.
		unregisterReceiver(downloadReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is created once and registered again on each resume.
		if (downloadReceiver == null) {
			downloadReceiver = new DownloadProgressReceiver(this);
		}
		registerReceiver(downloadReceiver, new IntentFilter(
				"com.dravonex.merck.broadcast.BROADCAST_DOWNLOAD_DATA"));
	}

	/**
	 * 开始下载
	 */
	public void startDownload() {
		// The download only starts when external storage is mounted; otherwise a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Built the same way as localFilePath in refreshViews, so the stored task and the
			// "downloaded" check point to the same file.
			String filePath = DownloadPaths.downloadDir
					+ videoDetail.url.substring(videoDetail.url
							.lastIndexOf("/") + 1);
			// 开始下载
			Intent intent = new Intent(this, DownloadService.class);
			intent.putExtra("url", videoDetail.url);
			intent.putExtra("localurl", videoDetail.url
					.substring(videoDetail.url.lastIndexOf("/") + 1));
			intent.putExtra("id", videoDetail.id);
			startService(intent);
			// A task record is added only when the manager reports this video missing, which
			// avoids a second record for the same id.
			if (downloadManager.isMissing(videoId)) {
				downloadManager.addTask(new DownloadTask(0, filePath,
						lectureTitle, getImagePath(lectureThumb), videoId));
			}
		} else {
			Toast.makeText(VideoDetailActivity.this, "SDCard不存在或者写保护", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 获得详情图片的本地路径，不可用时返回空串
	 */
	private String getImagePath(String url) {
		// The thumbnail's last URL segment is looked up as a file under external storage in the
		// MyDownload image folder.
		String imageName = url.substring(url.lastIndexOf("/") + 1);
		String path = Environment.getExternalStorageDirectory() + "";
		String dir = path + "/MyDownload/图片/";
		String file = dir + imageName;
		File imageFile = new File(file);
		int status;
		// Recorded statuses are keyed by the thumbnail URL.
		HashMap<String, Integer> statusMap = downloadManager.getStatusMap();
		if (imageFile.exists()) {
			if (statusMap.containsKey(url)) { // 有记录
				status = statusMap.get(url);
				// Statuses 1 and 2, with the file present, return the path without touching the
				// records.
				if (status == 1 || status == 2) { // 正常或者已下载，不需要更新记录
					return file;
				} else if (status == 3) { // 丢失，记录状态，需修改数据库
					int checkedStatus = DownloadStatusChecker.check(url);
					downloadManager.updateStatus(url, checkedStatus);
					if (checkedStatus != 1 && checkedStatus != 2) { // 既不正常也未下载
						downloadManager.updateStatus(url, checkedStatus);
						file = "";
					}
				} else { // 下载或暂停状态
					// Any other recorded status clears the result even though the file exists.
					file = "";
				}
			} else { // 无记录
				// A file on disk with no record still returns "".
				file = "";
			}
		} else { // 文件不存在
			// 先在内存检查
			if (statusMap.containsKey(url)) { // 有记录，以文件情况更新
				// No file but a record exists: the status is re-checked and updated, and the path
				// is returned only for a result of 1 or 2.
				int checkedStatus = DownloadStatusChecker.check(url);
				downloadManager.updateStatus(url, checkedStatus);
				if (checkedStatus != 1 && checkedStatus != 2) { // 既不正常也未下载
					downloadManager.updateStatus(url, checkedStatus);
					file = "";
				}
			} else { // 无记录，以文件情况新增
				// With neither a file nor a record, a new status row is inserted from the check,
				// using the same 1-or-2 rule.
				int checkedStatus = DownloadStatusChecker.check(url);
				downloadManager.insertStatus(url, checkedStatus);
				if (checkedStatus != 1 && checkedStatus != 2) { // 既不正常也未下载
					downloadManager.updateStatus(url, checkedStatus);
					file = "";
				}
			}
		}
		// Returns either the path or "". For example, an existing file with status 2 gives the
		// path, and an existing file with no record gives "".
		return file;
	}
}
