/*
 * Posts the text in the comment box as a comment on the activity's resource. Empty text gets a
 * toast. Otherwise the send button is disabled, any earlier DetailTask is cancelled, and a new one
 * is started with the activity's handler, whose code-1 message turns the button back on.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.view.View;

import com.dravonex.common.util.EmptyTextChecker;
import com.dravonex.merck.mod.commonality.task.DetailTask;
import com.dravonex.merck.model.Comment;

class SendClickListener implements View.OnClickListener {

    final CommentListActivity activity;

    SendClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Comment comment = new Comment();
        comment.catId = activity.catId;
        comment.resId = activity.resId;
        comment.content =activity.contentInput.getText().toString();

        if (EmptyTextChecker.isEmpty(comment.content)) {
            activity.showToast("发表内容不能为空！");


        } else {
            activity.sendButton.setEnabled(false);
            if (activity.sendTask != null)
                activity.sendTask.cancel(true);

            activity.sendTask = new DetailTask(activity.context, activity.handler, comment);
            activity.sendTask.execute();
        }
    }
}
