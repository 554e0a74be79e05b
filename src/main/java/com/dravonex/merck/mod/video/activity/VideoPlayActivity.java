/*
 * Plays a video from the URL passed as "paramVideoUrl" in a VideoView with a media controller. It
 * keeps the playback position across recreation: the position is saved in onSaveInstanceState and
 * sought back in onRestoreInstanceState. A saved state also stops the loading spinner from being
 * shown again. Listeners handle the prepared event and clicks on the content area.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;

/**
 * 视频播放界面
 */
public class VideoPlayActivity extends BaseActivity {

	/** 上下文 */
	private Context context;
	/** 视频文件地址 */
	private String videoUrl;
	/** 视频播放 */
	VideoView videoView;
	/** 顶部标题栏 */
	RelativeLayout header;
	/** 整个内容布局 */
	private FrameLayout contentLayout;
	/** 进度条 */
	ProgressBar progressBar;
	/**
	 * The header starts out visible.
	 */
	boolean headerVisible = true;
	/** 是否已经停止过 */
	private boolean restoring = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		context = this;
		videoUrl = getIntent().getStringExtra("paramVideoUrl");
		// A saved state means the activity is being recreated, so the spinner is not shown again.
		if (savedInstanceState != null) {
			restoring = true;
		}
		initViews();
		bindListeners();
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		// The current position in milliseconds is stored under "time".
		state.putInt("time", videoView.getCurrentPosition());
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		int videoPosition = state.getInt("time");
		// onRestoreInstanceState runs after onCreate, so videoView is already set up when this
		// seek happens.
		videoView.seekTo(videoPosition);
	}

	/**
	 * 初始化控件UI显示
	 */
	private void initViews() {
		setHeaderBack();
		setHeaderTitle("视频播放");
		header = (RelativeLayout) findViewById(R.id.app_header);
		contentLayout = (FrameLayout) findViewById(R.id.fl_content);
		progressBar = (ProgressBar) findViewById(R.id.pb_progress);
		// The spinner is shown only on a fresh start; restoring is then set so that it is not
		// shown again.
		if (!restoring) {
			progressBar.setVisibility(View.VISIBLE);
			restoring = true;
		}
		videoView = (VideoView) findViewById(R.id.vv_content);
		// A null or empty URL skips playback entirely and shows a toast.
		if (!TextUtils.isEmpty(videoUrl)) {
			videoView.setVideoURI(Uri.parse(videoUrl));
			videoView.setMediaController(new MediaController(context));
			videoView.requestFocus();
			videoView.start();
		} else {
			showToast("视频文件找不到！");
		}
	}

	/**
	 * 绑定事件侦听
	 */
	private void bindListeners() {
		videoView.setOnPreparedListener(new VideoPlayPreparedListener(this));
		contentLayout.setOnClickListener(new VideoPlayToggleListener(this));
	}
}
