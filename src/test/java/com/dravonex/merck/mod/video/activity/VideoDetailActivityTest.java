/*
 * Tests the video detail screen against the stub server. It covers the HTML body, a join button
 * shown only for some videos, one support, favourite toggling, and downloads that ask first on a
 * mobile network but start directly on Wi-Fi. A download runs through DownloadService, records its
 * state, and shows "已下载" when the screen opens again, while a 404 toasts and resets the label.
 * Playing starts the stream player or views a downloaded file, and a video without an address only
 * toasts. The static helpers fake the network, run the started service and open a detail once it
 * has loaded.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravonex.download.db.DownloadManager;
import com.dravonex.download.model.DownloadTask;
import com.dravonex.download.util.DownloadPaths;
import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.database.CacheDbManager;
import com.dravonex.merck.service.DownloadService;
import com.dravonex.merck.util.download.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VideoDetailActivityTest extends AppHarness {

	/**
	 * Every test here needs the stub token to load details.
	 */
	@Before
	public void signIn() {
		saveToken("test-token");
	}

	@Test
	public void detailShowsSurveySupportAndFavourite() {
		VideoDetailActivity detail = open(1);
		WebView content = detail.findViewById(R.id.wv_content);
		assertTrue(Shadows.shadowOf(content).getLastLoadDataWithBaseURL().data.contains("高血压的规范化管理展开"));
		// Video 1 shows the join button and video 2 hides it.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_join).getVisibility());
		TextView support = detail.findViewById(R.id.tv_footer_left);
		// The count goes from 6 to 7 after one support.
		assertEquals("赞(6)", support.getText().toString());
		detail.findViewById(R.id.ll_footer_left).performClick();
		waitFor(() -> "赞(7)".equals(support.getText().toString()));
		assertEquals("点赞成功", lastToast());

		TextView favourite = detail.findViewById(R.id.tv_footer_right);
		detail.findViewById(R.id.ll_footer_right).performClick();
		waitFor(() -> "取消收藏".equals(favourite.getText().toString()));
		detail.findViewById(R.id.ll_footer_right).performClick();
		waitFor(() -> "收藏".equals(favourite.getText().toString()));
		assertEquals("已取消收藏", lastToast());

		assertEquals(View.GONE, open(2).findViewById(R.id.btn_join).getVisibility());
	}

	@Test
	public void downloadsOnWifiOrAfterConfirmAndKeepsTheRecord() {
		// Mounted storage is needed for the download. A mobile network makes the footer ask before
		// it downloads.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		VideoDetailActivity detail = open(3);
		List<String> shown = new ArrayList<>();
		// Each footer text is recorded so that the progress shown before the final label can be
		// checked.
		detail.centerFooterText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) { shown.add(s.toString()); }
		});
		detail.centerFooter.performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Declining the dialog must start no service.
		assertNull(Shadows.shadowOf(detail.getApplication()).getNextStartedService());
		detail.centerFooter.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		runService(detail);
		waitFor(() -> shown.contains("已下载"));
		// The label just before "已下载" must be a percentage such as "100%".
		assertTrue(shown.toString(), shown.get(shown.indexOf("已下载") - 1).matches("\\d+%"));
		String path = DownloadPaths.downloadDir + "lecture_3.mp4";
		assertEquals(2092, new File(path).length());
		// The record for the file is kept with state 1, and a freshly opened screen reads it as
		// downloaded.
		assertEquals(1, record(path).state);
		assertEquals("已下载", open(3).centerFooterText.getText().toString());

		// On Wi-Fi the footer downloads without asking. Video 14's file is missing on the server,
		// so the download fails with 404 and the label goes back to "下载".
		network(ConnectivityManager.TYPE_WIFI, "WIFI");
		VideoDetailActivity missing = open(14);
		missing.centerFooter.performClick();
		runService(missing);
		waitFor(() -> "下载失败：服务器错误 404".equals(lastToast()));
		assertEquals("下载", missing.centerFooterText.getText().toString());
	}

	@Test
	public void playsStreamOrDownloadedFile() throws Exception {
		VideoDetailActivity detail = open(5);
		detail.findViewById(R.id.iv_play_video).performClick();
		Intent play = nextStarted(detail);
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		VideoPlayActivity player = start(VideoPlayActivity.class, play);
		// Without a local copy, the player gets the remote address of the video.
		assertEquals("http://portal.app.example/files/lecture_5.mp4", Shadows.shadowOf(player.videoView).getVideoURIString());

		VideoDetailActivity noUrl = open(15);
		noUrl.findViewById(R.id.iv_play_video).performClick();
		// A video with no address toasts and starts nothing.
		assertEquals("视频URL不存在！", lastToast());
		assertNull(nextStarted(noUrl));

		String path = DownloadPaths.downloadDir + "lecture_5.mp4";
		new File(DownloadPaths.downloadDir).mkdirs();
		new FileOutputStream(path).close();
		// An empty file with a download record for video 5 is enough for the screen to open the
		// local copy instead of streaming.
		new DownloadManager(detail).addTask(new DownloadTask(1, path, "t", "", 5));
		VideoDetailActivity local = open(5);
		local.findViewById(R.id.iv_play_video).performClick();
		Intent view = nextStarted(local);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The local copy is handed to a viewer as a file address.
		assertEquals("file://" + path, view.getDataString());
	}

	/** The record of the file in the app's DownloadDao. */
	static DownloadInfo record(String path) {
		DownloadInfo found = null;
		for (Object o : CacheDbManager.getInstance(RuntimeEnvironment.getApplication()).queryAllDownloads()) {
			found = path.equals(((DownloadInfo) o).fileUrl) ? (DownloadInfo) o : found;
		}
		return found;
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling lets the work posted by the button run before the test checks its effect.
		idleFor(0);
	}

	static void runService(VideoDetailActivity detail) {
		// The next started service intent must exist. It is then handed to a real DownloadService,
		// which is created and given one start command with start id 1.
		Intent intent = Shadows.shadowOf(detail.getApplication()).getNextStartedService();
		assertNotNull(intent);
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
	}

	/** A connected network; the type name is what FooterClickListener reads. */
	static void network(int type, String name) {
		// newInstance takes no type name, so the name is set by reflection to match what the
		// footer reads.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(info);
	}

	static VideoDetailActivity open(long id) {
		// The thumbnail address is built from the id, so id 3 gives ".../lecture_3.png". The wait
		// ends once the detail has loaded.
		Intent intent = new Intent().putExtra("video_id", id)
				.putExtra("lecture_thumb", "http://portal.app.example/files/lecture_" + id + ".png");
		VideoDetailActivity detail = start(VideoDetailActivity.class, intent);
		waitFor(() -> detail.videoDetail != null);
		return detail;
	}
}
