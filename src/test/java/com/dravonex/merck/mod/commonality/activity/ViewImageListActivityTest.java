/*
 * Opens an image-text detail, jumps its slide pager to the second slide and taps it, which must
 * start the image viewer. The viewer opens on that slide and shows its title as a 1-based
 * "position/count", updating as it pages. Its download button saves the shown image. The saved
 * copy is found by comparing bytes with the stub slide file on disk.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.mod.imagetext.activity.ImageTextDetailActivity;
import com.dravonex.merck.storage.StoragePaths;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ViewImageListActivityTest extends AppHarness {

	@Test
	public void tappedSlideOpensViewerThatPagesAndSaves() throws Exception {
		saveToken("test-token");
		ImageTextDetailActivity detail = start(ImageTextDetailActivity.class, new Intent().putExtra("param_detail_id", 1L));
		ViewPager slides = detail.findViewById(R.id.view_pager);
		waitFor(() -> slides.getAdapter() != null && slides.getChildCount() > 0);
		slides.setCurrentItem(1, false);
		// Gives the pager time to lay out its pages after the jump without animation.
		idleFor(10);
		View shown = null;
		// The pager places its pages side by side, so the page on screen is the child whose left
		// edge equals the pager's scroll offset.
		for (int i = 0; i < slides.getChildCount(); i++) {
			if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
				shown = slides.getChildAt(i);
			}
		}
		shown.performClick();
		Intent open = nextStarted(detail);
		assertEquals(ViewImageListActivity.class.getName(), open.getComponent().getClassName());

		ViewImageListActivity viewer = start(ViewImageListActivity.class, open);
		assertEquals(1, viewer.viewPager.getCurrentItem());
		// Index 1 shows as 2 of 3 pages.
		assertEquals("2/3", viewer.titleView.getText().toString());
		viewer.viewPager.setCurrentItem(2);
		assertEquals("3/3", viewer.titleView.getText().toString());

		viewer.downloadButton.performClick();
		// The button stays disabled while the image is saved, so its return to enabled marks the
		// end of the save.
		waitFor(() -> viewer.downloadButton.isEnabled());
		assertEquals("图片已保存到SD卡", lastToast());
		// The viewer's third page is expected to be this stub file.
		byte[] slide = Files.readAllBytes(new File("stubs/data/files/slide_4.png").toPath());
		File[] saved = new File(StoragePaths.downloadPath).listFiles();
		// Any file in the download folder with the same bytes passes, and a file that can't be
		// read counts as no match.
		assertTrue(Arrays.stream(saved).anyMatch(f -> {
			try {
				return Arrays.equals(slide, Files.readAllBytes(f.toPath()));
			} catch (Exception e) {
				return false;
			}
		}));
	}
}
