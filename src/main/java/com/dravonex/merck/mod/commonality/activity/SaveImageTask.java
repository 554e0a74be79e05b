/*
 * Downloads one image URL to local storage off the UI thread. The activity's download button is
 * disabled while the task runs, and the result is shown as a toast once it finishes.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.os.AsyncTask;

import com.dravonex.common.util.FileUtil;
import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.storage.StoragePaths;

import java.io.File;

class SaveImageTask extends AsyncTask {

    final ViewImageListActivity activity;

    /**
     * Set by the background step on failure and read afterwards on the UI thread to pick the toast
     * text.
     */
    private Exception exception;

    private String imageUrl;

    SaveImageTask(ViewImageListActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSaveResult((File) result);
    }

    @Override
    protected void onPreExecute() {
        activity.downloadButton.setEnabled(false);
    }

    protected File saveImage(Object... params) {
        try {
            String savePath = StoragePaths.downloadPath;
            if (!FileUtil.exists(savePath)) {
                // mkdir creates only the last directory level, so the parent of downloadPath must
                // already exist.
                new File(savePath).mkdir();
            }
            // Names the file by the current millisecond count, giving a path like
            // downloadPath/<millis>.jpg.
            savePath = savePath + File.separator + System.currentTimeMillis() + ".jpg";
            return VideoSurveyApi.download("", imageUrl, savePath, null);
        } catch (Exception e) {
            exception = e;
        }
        return null;
    }

    protected void showSaveResult(File savedFile) {
        // Re-enabled on both outcomes, so another save can start.
        activity.downloadButton.setEnabled(true);
        if (exception != null)
            activity.showToast(exception.getMessage());
        else
            activity.showToast("图片已保存到SD卡");
    }

}
