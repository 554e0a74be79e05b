/*
 * Handles messages that the send task posts to the comment activity's handler. Code 1 re-enables
 * sending, clears the input and reloads the first page. Codes 2 and 3 toast the bundle's "message"
 * string.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.os.Handler;
import android.os.Message;

class CommentHandler extends Handler {

    final CommentListActivity activity;

    CommentHandler(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                activity.sendButton.setEnabled(true);
                activity.contentInput.setText("");

                if (activity.loadTask != null) {
                    // A load already running is cancelled first, so its result cannot land on top
                    // of the fresh first page.
                    activity.loadTask.cancel(true);
                }

                activity.loadTask = new CommentLoadTask(activity, "load_first");
                activity.loadTask.execute();

                break;
            }
            case 2:
            case 3: {
                activity.showToast(msg.getData().getString("message"));
                break;
            }

            default:
                break;
        }
    }
}
