package com.dravonex.merck.base;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravonex.merck.activity.fragment.RegisterFragment;
import com.dravonex.merck.base.listener.OnFragmentListener;

/**
 * 承载 Fragment 的 Activity 基类
 * 
 */
public class BaseFragmentActivity extends FragmentActivity implements
		OnFragmentListener {
	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 */
	public void showMessage(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Fragment 发来的事件（如 "login_submit"），由子类处理
	 * 
	 * @param event
	 */
	public void onEventReceived(String event) {
	}

	/**
	 * 界面状态改变（如 RegisterFragment.EVENT_SHOW_LOGIN），由子类处理
	 * 
	 * @param state
	 */
	public void onStateChanged(String state) {
	}

	/**
	 * The target tag names the screen to open; it is handed on as an event.
	 */
	@Override
	public void onFragmentOpen(String targetTag) {
		// The base class ignores this, so only subclasses that handle the event react.
		onEventReceived(targetTag);
	}

	/**
	 * The tag is the logTag (class name) of the fragment whose header back was pressed. Going back
	 * from the register form shows the login form again.
	 */
	@Override
	public void onFragmentBack(String fragmentTag) {
		// Compares the fully qualified class name. Back from any other fragment is ignored.
		if (RegisterFragment.class.getName().equals(fragmentTag)) {
			onStateChanged(RegisterFragment.EVENT_SHOW_LOGIN);
		}
	}

	@Override
	protected void onPause() {
		// Subclasses overriding onPause or onResume must call super, or these StatService calls
		// lose their pairing.
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}
}
