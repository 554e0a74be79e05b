/*
 * Builds the login form and wires its button to login and its register link to the activity event.
 * login puts the trimmed user name and the untrimmed password into a LoginInfo and runs a new
 * LoginTask. The task's result messages reach loginHandler, where LoginResultHandler raises
 * login_submit or shows a toast.
 */
package com.dravonex.merck.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseFragment;
import com.dravonex.merck.model.LoginInfo;
import com.dravonex.merck.update.LoginTask;

/**
 * 登录页：用户名、密码，登录成功后通知 Activity "login_submit"，注册链接通知 "login_register"
 */
public class MainFragment extends BaseFragment {

	private EditText userNameEdit;
	private EditText passwordEdit;
	LoginTask loginTask;
	/**
	 * Created together with the fragment, so it binds to the looper of the constructing thread;
	 * its toast and activity calls run there.
	 */
	private Handler loginHandler = new LoginResultHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		userNameEdit = (EditText) view.findViewById(R.id.et_user_name);
		passwordEdit = (EditText) view.findViewById(R.id.et_password);
		Button loginButton = (Button) view.findViewById(R.id.btn_login);
		TextView registerText = (TextView) view.findViewById(R.id.tv_register);
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerText.setOnClickListener(new RegisterClickListener(this));
		return view;
	}

	/**
	 * 提交登录，结果由 loginHandler 处理
	 */
	void login() {
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.userName = userNameEdit.getText().toString().trim();
		// Only the user name is trimmed; spaces in the password are kept as typed.
		loginInfo.password = passwordEdit.getText().toString();
		// A new LoginTask is made for each call because an AsyncTask can run only once; loginTask
		// holds the latest one.
		loginTask = new LoginTask(getActivity(), loginHandler, loginInfo);
		loginTask.execute();
	}
}
