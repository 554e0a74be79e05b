/*
 * Uploads the face.jpg avatar image from the app directory to the account server on a background
 * thread, then reports the outcome to PersonalDataActivity. doInBackground delegates to
 * uploadAvatar, and its JSON result goes through onPostExecute to showResult. On success
 * showResult updates the activity's login info and reloads its avatar view.
 */
package com.dravonex.merck.mod.account.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.artifex.mupdfdemo.AsyncTask;
import com.dravonex.common.util.StorageUtil;
import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.mod.account.api.request.AccountRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AvatarUploadTask extends AsyncTask<Object, Float, JSONObject> {

    final PersonalDataActivity activity;

    AvatarUploadTask(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(Object... params) {
        return uploadAvatar(params);
    }

    protected void onPostExecute(JSONObject result) {
        showResult(result);
    }

    protected JSONObject uploadAvatar(Object... params) {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject result = null;
        try {
            // The request sends an empty parameter map and puts the file under the form field
            // "file_upload". Any failure is caught below, including a response that is not JSON.
            result = new JSONObject(VideoSurveyApi.uploadFile(AccountRequest.baseUrl + "apiuser/upload", map, new File(StorageUtil.getAppDir() + "/face.jpg"), "file_upload"));
        } catch (Exception ex) {
            ex.printStackTrace();
            // An empty object keeps showResult from getting null. optBoolean then yields false,
            // and the failure toast shows its default text.
            result = new JSONObject();
        }

        return result;
    }

    protected void showResult(JSONObject result) {

        boolean success = result.optBoolean("success", false);
        if (success) {
            Toast toast = Toast.makeText(activity, "头像上传成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            activity.loginInfo.thumb = result.optString("thumb");
            String filepath = result.optString("filepath");
            // The server's filepath is used as a prefix, with "origin.jpg" appended and nothing
            // inserted between them.
            activity.avatarLoader.displayImage(filepath + "origin.jpg", activity.avatarView, activity.displayOptions);
        } else {
            Toast toast = Toast.makeText(activity, result.optString("msg", "头像上传失败"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        super.onPostExecute(result);
    }
}
