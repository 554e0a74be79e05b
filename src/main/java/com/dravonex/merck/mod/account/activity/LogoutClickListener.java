/*
 * Logs the user out: it deletes the saved token, starts LoadingActivity, and finishes the personal
 * center with result code 9.
 */
package com.dravonex.merck.mod.account.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.activity.LoadingActivity;
import com.dravonex.merck.util.AppPrefs;

class LogoutClickListener implements View.OnClickListener {

	final PersionCenterActivity activity;

	LogoutClickListener(PersionCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 清除登录令牌，LoadingActivity 随后显示登录页
		AppPrefs.sharedPreferences.edit().remove("user_token").commit();
		Intent intent = new Intent(activity, LoadingActivity.class);
		activity.startActivity(intent);
		// 结果码9让首页一起关闭
		activity.setResult(9);
		// finish comes after setResult so that code 9 reaches the activity that opened this one.
		activity.finish();
	}
}
