/*
 * Launch screen that waits one second and then either shows the login form or signs in with saved
 * credentials. The delayed messages go to LoginStartHandler, which either swaps in the login
 * fragment or starts a LoginTask whose replies come back through LoadingErrorHandler. Fragment
 * events from login or registration move the user on to the home screen or swap between the login
 * and register fragments. onDestroy drops pending delayed messages and cancels the login task, so
 * neither acts on a closed screen.
 */
package com.dravonex.merck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dravonex.common.util.EmptyTextChecker;
import com.dravonex.merck.R;
import com.dravonex.merck.activity.fragment.MainFragment;
import com.dravonex.merck.activity.fragment.RegisterFragment;
import com.dravonex.merck.base.BaseFragmentActivity;
import com.dravonex.merck.update.LoginTask;
import com.dravonex.merck.util.AppPrefs;

public class LoadingActivity extends BaseFragmentActivity {

	Context context;
	private Fragment mainFragment;
	private Fragment registerFragment;
	LoginTask loginTask;
	private Handler handler = new LoginStartHandler(this);

	/**
	 * Passed to LoginTask as its reply target; LoadingErrorHandler maps what codes 1, 2 and 3 to
	 * opening home or returning to the login form.
	 */
	Handler loginHandler = new LoadingErrorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_loading);
		context = this;
		// 没有登录令牌时显示登录页，否则自动登录
		if (EmptyTextChecker.isEmpty(AppPrefs.sharedPreferences.getString("user_token", null))) {
			handler.sendEmptyMessageDelayed(1, 1000);
		} else {
			handler.sendEmptyMessageDelayed(2, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// 离开启动页后不再显示登录页或自动登录
		handler.removeCallbacksAndMessages(null);
		if (loginTask != null) {
			loginTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onEventReceived(String event) {
		// A finished login and a finished registration both go straight to home, and finish in
		// openHome removes this screen so Back does not return to it.
		if ("login_submit".equals(event)
				|| "register_submit".equals(event)) {
			openHome();
		} else if ("login_register".equals(event)) {
			showRegisterFragment();
		}
	}

	@Override
	public void onStateChanged(String state) {
		if (RegisterFragment.EVENT_SHOW_LOGIN.equals(state)) {
			showLoginFragment();
		}
	}

	final void openHome() {
		Intent intent = new Intent(context, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	final void showLoginFragment() {
		// The fragment is created once and reused when the user comes back from registration.
		if (mainFragment == null) {
			mainFragment = new MainFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.fl_content, mainFragment);
		// commitAllowingStateLoss lets the swap run even after the activity has saved its state,
		// as a late handler message or login reply may do; a plain commit would throw in that
		// case.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showRegisterFragment() {
		if (registerFragment == null) {
			registerFragment = new RegisterFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.fl_content, registerFragment);
		fragmentTransaction.commit();
	}

}
