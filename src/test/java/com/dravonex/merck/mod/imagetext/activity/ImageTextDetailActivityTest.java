/*
 * Runs the image-text detail screen twice. The first run starts after the shared image loader has
 * been destroyed. It checks the three-slide pager and its indicator, the HTML body headed by the
 * title from the intent, one accepted support and a refused second one, favourite toggling, and
 * the comments launch with category and resource ids. It then checks that going back reports no
 * change. The second run answers every request with HTML, and the screen must show a toast instead
 * of a detail.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.mod.commonality.activity.CommentListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageTextDetailActivityTest extends AppHarness {

	@Test
	public void slidesBodySupportFavouriteAndComments() {
		// as after a pushed notification opened this screen first: no list set up the loader
		ImageLoader.getInstance().destroy();
		saveToken("test-token");
		ImageTextDetailActivity detail = start(ImageTextDetailActivity.class,
				new Intent().putExtra("param_detail_id", 1L).putExtra("param_detail_title", "高血压的规范化管理"));
		waitFor(() -> "1/3".equals(detail.pageIndicator.getText().toString()));
		assertEquals(3, detail.viewPager.getAdapter().getCount());
		detail.viewPager.setCurrentItem(2);
		assertEquals("3/3", detail.pageIndicator.getText().toString());
		WebView body = detail.findViewById(R.id.wv_content);
		// The body is loaded through loadDataWithBaseURL, and the title passed in the intent
		// becomes its h3 heading.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<h3>高血压的规范化管理</h3>"));

		TextView support = detail.findViewById(R.id.tv_footer_left);
		assertEquals("赞(11)", support.getText().toString());
		detail.findViewById(R.id.ll_footer_left).performClick();
		// The count goes from 11 to 12, and a second support from the same user is refused with a
		// toast.
		waitFor(() -> "赞(12)".equals(support.getText().toString()));
		assertEquals("点赞成功", lastToast());
		detail.findViewById(R.id.ll_footer_left).performClick();
		waitFor(() -> "您已经支持过了".equals(lastToast()));

		TextView favourite = detail.findViewById(R.id.tv_footer_right);
		detail.findViewById(R.id.ll_footer_right).performClick();
		// The label reads "取消收藏" while the item is a favourite and "收藏" after it is removed.
		waitFor(() -> "取消收藏".equals(favourite.getText().toString()));
		detail.findViewById(R.id.ll_footer_right).performClick();
		waitFor(() -> "收藏".equals(favourite.getText().toString()));

		detail.findViewById(R.id.ll_footer_center).performClick();
		Intent comments = nextStarted(detail);
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(2, comments.getIntExtra("cat_id", 0));
		assertEquals(1L, comments.getLongExtra("res_id", 0));

		// favourite on and off again: nothing changed, so no 200
		detail.findViewById(R.id.app_header_left).performClick();
		// The list screen reloads only on result 200, so a favourite turned on and off must leave
		// the result cancelled.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void unreadableDetailAnswerIsShownAsError() throws Exception {
		saveToken("test-token");
		// The body is not JSON, so parsing the detail fails. Any toast is enough to pass.
		answerAllWith("<html>busy</html>");
		start(ImageTextDetailActivity.class, new Intent().putExtra("param_detail_id", 1L).putExtra("param_detail_title", "t"));
		waitFor(() -> lastToast() != null);
	}
}
