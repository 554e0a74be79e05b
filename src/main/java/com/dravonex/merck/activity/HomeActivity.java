/*
 * Home screen that wires four menu entries and a header button to their screens, and starts a
 * background version check when a network connection exists. onCreate looks up the header button
 * before binding listeners, because the person-center listener is attached to that button. The
 * running check is kept in loadTask so that both a new check and onDestroy can cancel it. The
 * person center is opened for a result, so a reply code from it can close this screen.
 */
package com.dravonex.merck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.update.VersionCheckTask;
import com.dravonex.merck.util.NetworkUtil;

public class HomeActivity extends BaseActivity {

	/**
	 * Set to this activity in onCreate; the click listeners read it to build their intents.
	 */
	Context context;
	private Button headerButton;
	private VersionCheckTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = this;
		initHeaderButton();
		bindClickListeners();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// 关闭首页时停止仍在进行的版本检查
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.onDestroy();
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 个人中心返回结果码9时关闭首页
        if (requestCode == 1 && resultCode == 9) {
            finish();
        }
    }

    private void initHeaderButton() {
		headerButton = (Button) findViewById(R.id.app_header_right);
		headerButton.setVisibility(View.VISIBLE);
	}

	private void bindClickListeners() {
		findViewById(R.id.tv_image_text_tutorial).setOnClickListener(new ImageTextClickListener(this));
		findViewById(R.id.tv_meeting_express).setOnClickListener(new MeetingClickListener(this));
		findViewById(R.id.tv_e_survey).setOnClickListener(new SurveyClickListener(this));
		findViewById(R.id.tv_video_tutorial).setOnClickListener(new VideoClickListener(this));
		headerButton.setOnClickListener(new PersonCenterClickListener(this));
	}

	private void loadData() {
		// 有网络连接时才执行
		if (NetworkUtil.getNetworkType(context) != 0) {
			// A previous check is cancelled first so that only one runs at a time.
			if (loadTask != null) {
				loadTask.cancel(true);
			}
			loadTask = new VersionCheckTask(context, false, 1);
			loadTask.execute();
		}
	}

}
