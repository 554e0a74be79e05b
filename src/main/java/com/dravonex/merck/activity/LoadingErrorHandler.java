/*
 * Handles LoginTask replies on the loading screen: what code 1 opens the home screen, while 2 and
 * 3 show the "message" string from the message's data bundle and return to the login form; other
 * codes are ignored.
 */
package com.dravonex.merck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class LoadingErrorHandler extends Handler {
    final LoadingActivity loadingActivity;

    LoadingErrorHandler(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loadingActivity.openHome();
                break;

            case 2:
            case 3:
                Bundle data = msg.getData();

                loadingActivity.showMessage(data.getString("message"));
                loadingActivity.showLoginFragment();
                break;
            default:
                break;
        }
    }
}
