/*
 * Common activity base that keeps itself as mContext, shows centered short toasts and reports
 * pause and resume to StatService. When the current layout has a header title or back button, it
 * fills them in and wires them up. exitBy2Click and ExitResetTask together make a two-press exit.
 * The first press sets isExit and schedules a reset two seconds later, and a second press inside
 * that window finishes the activity and ends the process.
 */
package com.dravonex.merck.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravonex.merck.R;
import com.dravonex.merck.model.Metrics;

import java.util.Timer;

public class BaseActivity extends Activity {
	public String TAG = this.getClass().getName();
	public Context mContext;
	/**
	 * Set by the first exitBy2Click press and cleared by ExitResetTask after 2000 ms; it is
	 * package-visible so that task can reset it.
	 */
	boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 显示提示信息
	 * 
	 * @param resId
	 */
	public void showToast(int resId) {
		Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 设置标题
	 * 
	 * @param value
	 */
	protected void setHeaderTitle(String value) {
		TextView textView = (TextView) findViewById(R.id.app_header_title);
		if (textView != null) {
			textView.setText(value);
		}
	}

	/**
	 * Copies the default display's pixel width, height, density and densityDpi into a Metrics; for
	 * example, a density of 1.5 is reported as scale 1.5.
	 */
	public static Metrics getDevicesPix(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		Metrics myMetrics = new Metrics();
		myMetrics.width = metric.widthPixels; // 屏幕宽度（像素）
		myMetrics.height = metric.heightPixels; // 屏幕高度（像素）
		myMetrics.scale = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		myMetrics.densityDpi = metric.densityDpi;
		return myMetrics;
	}

	/**
	 * 设置标题
	 * 
	 * @param resId
	 */
	protected void setHeaderTitle(int resId) {
		TextView textView = (TextView) findViewById(R.id.app_header_title);
		if (textView != null) {
			textView.setText(resId);
		}
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param imm
	 * @param view
	 */
	public void hidenSoftInput(InputMethodManager imm, View view) {
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

	/**
	 * 设置标题栏返回按钮
	 */
	protected void setHeaderBack() {
		// findViewById returns null when the layout has no header button, so the button is then
		// left untouched.
		Button button = (Button) findViewById(R.id.app_header_left);
		if (button != null) {
			button.setVisibility(View.VISIBLE);
			button.setBackgroundResource(R.drawable.app_header_back_sel);
			button.setOnClickListener(new BackClickListener(this));
		}
	}

	/**
	 * On the first call this arms isExit and starts a 2000 ms timer; a call before the timer fires
	 * runs finish and then System.exit(0). The reset task runs on the Timer's own background
	 * thread, not the UI thread.
	 */
	protected void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new ExitResetTask(BaseActivity.this), 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

}
