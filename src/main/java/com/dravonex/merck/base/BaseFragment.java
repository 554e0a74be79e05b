/*
 * Fragment base that mirrors BaseActivity: centered toasts, header title and back-button lookups
 * inside a given view, and StatService pause and resume reporting. On attach it keeps the host
 * activity as its OnFragmentListener. The back button goes through FragmentBackListener to the
 * host's onFragmentBack, so the host must be a BaseFragmentActivity.
 */
package com.dravonex.merck.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravonex.merck.R;
import com.dravonex.merck.base.listener.OnFragmentListener;

/**
 * Fragment 基类
 * 
 */
public class BaseFragment extends Fragment {

	public OnFragmentListener fragmentListener;
	public String logTag = this.getClass().getName();

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 获取公共Actvity
	 * 
	 * @return
	 */
	protected BaseFragmentActivity getBaseActivity() {
		// Casts the host; this throws ClassCastException if the host is not a
		// BaseFragmentActivity, and returns null while the fragment is detached.
		return (BaseFragmentActivity) this.getActivity();
	}
	
	/**
	 * 设置标题
	 * 
	 * @param view
	 * @param value
	 */
	protected void setHeaderTitle(View view, String value) {
		TextView textView = (TextView) view.findViewById(R.id.app_header_title);
		if (textView != null) {
			textView.setText(value);
		}
	}

	/**
	 * 设置标题栏返回按钮
	 * 
	 * @param view
	 */
	protected void setHeaderBack(View view) {
		Button button = (Button) view.findViewById(R.id.app_header_left);
		if (button != null) {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new FragmentBackListener(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement OnFragmentListener, the cast fails and only a verbose
			// log is written. fragmentListener is then left as it was (null on a first attach), so
			// callers must check it.
			fragmentListener = (OnFragmentListener) activity;
		} catch (ClassCastException e) {
			// The activity does not implement the listener
			Log.v(logTag, activity.toString()
					+ " must implement IOnFragmentListener!");
		}
	}

	@Override
	public void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		StatService.onResume(this);
		super.onResume();
	}
}
