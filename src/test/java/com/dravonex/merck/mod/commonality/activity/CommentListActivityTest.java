/*
 * Drives the comment list for one resource, given as category 2 and resource 1. It covers the
 * first page of ten comments, the toast for an empty send, and a posted comment that appears at
 * the top and clears the input. It then loads a short second page that removes the footer, pulls
 * to refresh back to one page with the footer, and checks that an offline load-more puts the "load
 * more" text back and hides the spinner. The pull and row helpers come from the image-text list
 * test.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.model.Comment;

import org.junit.Test;

import static com.dravonex.merck.mod.imagetext.activity.ImageTextListActivityTest.pull;
import static com.dravonex.merck.mod.imagetext.activity.ImageTextListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CommentListActivityTest extends AppHarness {

	@Test
	public void listsPostsLoadsMoreAndRefreshes() {
		saveToken("test-token");
		CommentListActivity page = start(CommentListActivity.class, new Intent().putExtra("cat_id", 2).putExtra("res_id", 1L));
		// Ten rows is a full page, which is why the footer is still attached.
		waitFor(() -> page.comments.size() == 10);
		assertTrue(screen(page).contains("内容很实用，第12条评论。"));
		// its writer has no avatar: the default head shows
		ImageView avatar = page.listView.getChildAt(1).findViewById(R.id.iv_thumb);
		assertNotNull(avatar.getDrawable());
		assertEquals(1, page.listView.getFooterViewsCount());

		page.sendButton.performClick();
		assertEquals("发表内容不能为空！", lastToast());

		page.contentInput.setText("很有帮助");
		page.sendButton.performClick();
		// Row 1 is the newest comment, just under the pull header at position 0. The send button
		// becomes enabled again once the post has finished.
		waitFor(() -> page.sendButton.isEnabled() && "很有帮助".equals(row(page.listView, 1, R.id.tv_content)));
		assertEquals("", page.contentInput.getText().toString());

		page.footerView.performClick();
		// Thirteen is ten plus three, and a short page means nothing is left, so the footer is
		// removed.
		waitFor(() -> page.comments.size() == 13);
		assertEquals(0, page.listView.getFooterViewsCount());
		// Index 12 is the last row, which holds the oldest comment.
		assertEquals("内容很实用，第1条评论。", ((Comment) page.comments.get(12)).content);

		pull(page.listView);
		waitFor(() -> page.comments.size() == 10 && page.listView.getFooterViewsCount() == 1);

		// With no network, the failed load must put the load-more text back rather than leave the
		// spinner showing.
		offline();
		page.footerView.performClick();
		waitFor(() -> page.loadMoreText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.loadingFooter.getVisibility());
	}
}
