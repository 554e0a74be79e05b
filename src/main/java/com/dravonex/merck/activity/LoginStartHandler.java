/*
 * Runs the loading screen's delayed start messages. Code 1 shows the login form. Code 2 reads the
 * saved user name and password from shared preferences into a LoginInfo and starts a LoginTask
 * that reports to the activity's loginHandler. The task is stored on the activity so that
 * onDestroy can cancel it.
 */
package com.dravonex.merck.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.dravonex.merck.model.LoginInfo;
import com.dravonex.merck.update.LoginTask;
import com.dravonex.merck.util.AppPrefs;

class LoginStartHandler extends Handler {

    final LoadingActivity loadingActivity;

    LoginStartHandler(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loadingActivity.showLoginFragment();
                break;

            case 2:
                // 用保存的账号自动登录
                SharedPreferences preferences = AppPrefs.sharedPreferences;
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.userName = preferences.getString("user_name", null);
                loginInfo.password = preferences.getString("user_password", null);
                loadingActivity.loginTask = new LoginTask(loadingActivity.context, loadingActivity.loginHandler, loginInfo);
                loadingActivity.loginTask.execute();
                break;
            default:
                break;
        }
    }
}
