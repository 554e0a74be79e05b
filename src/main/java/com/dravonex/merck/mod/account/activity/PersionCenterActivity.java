/*
 * Shows the personal center and attaches one click listener to each entry: personal data, the help
 * and about pages through HtmlPageClickListener, the update check, and logout. Each listener keeps
 * a reference to this activity and does its work through it, such as starting activities, running
 * the update task, or finishing with a result.
 */
package com.dravonex.merck.mod.account.activity;

import android.os.Bundle;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;

/**
 * 个人中心：个人资料、使用帮助、关于我们、检查更新、退出登录。
 * HomeActivity opens it with request code 1; result code 9 (log out) closes the home page too.
 */
public class PersionCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persion_center);
		setHeaderTitle(R.string.account_title_persion_center);
		setHeaderBack();

		findViewById(R.id.tv_personal_data).setOnClickListener(new PersonalDataClickListener(this));
		// The help and about entries share one listener class and differ only in the title
		// resource id they pass on.
		findViewById(R.id.tv_helper).setOnClickListener(new HtmlPageClickListener(this, R.string.title_ac_helper));
		findViewById(R.id.tv_about_us).setOnClickListener(new HtmlPageClickListener(this, R.string.title_ac_about_us));
		findViewById(R.id.tv_check_update).setOnClickListener(new CheckUpdateClickListener(this));
		// Logout finishes this activity with result code 9 after clearing the saved token.
		findViewById(R.id.btn_logout).setOnClickListener(new LogoutClickListener(this));
	}
}
