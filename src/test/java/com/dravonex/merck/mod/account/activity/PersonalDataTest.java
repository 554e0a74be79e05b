/*
 * Walks from HomeActivity through the personal center to PersonalDataActivity and tests it against
 * the test server. The loaded profile is shown and edits are saved. A picked image is uploaded as
 * the avatar, copied to face.jpg and shown, and failed uploads or a refused load each show their
 * message. Server state is read back through AccountApi.getUserInfo after each save.
 */
package com.dravonex.merck.mod.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;

import com.dravonex.common.util.StorageUtil;
import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.activity.HomeActivity;
import com.dravonex.merck.mod.account.api.AccountApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalDataTest extends AppHarness {

	/** Home -> personal center -> personal data, as the user goes, with the form loaded. */
	private PersonalDataActivity open() {
		login();
		HomeActivity home = start(HomeActivity.class, null);
		home.findViewById(R.id.app_header_right).performClick();
		PersionCenterActivity center = start(PersionCenterActivity.class, nextStarted(home));
		center.findViewById(R.id.tv_personal_data).performClick();
		PersonalDataActivity data = start(PersonalDataActivity.class, nextStarted(center));
		// Save starts disabled and the city spinner empty; both change only after the profile and
		// lists have loaded, so each test starts from a filled form.
		waitFor(() -> data.findViewById(R.id.btn_save).isEnabled() && data.cityView.getSelectedItem() != null);
		return data;
	}

	/** Taps the avatar and answers the picker with a file of these bytes. */
	private static void pickAvatar(PersonalDataActivity data, byte[] image) throws Exception {
		data.findViewById(R.id.iv_avatar).performClick();
		// The avatar tap opens a content picker for result, which the test answers with a file URI
		// as a picker would.
		Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File file = File.createTempFile("picked", ".png");
		file.deleteOnExit();
		Files.write(file.toPath(), image);
		shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private static void tapSave(PersonalDataActivity data) {
		// Counting toasts lets the wait see a new toast even when its text matches the previous
		// one.
		int toasts = ShadowToast.shownToastCount();
		data.findViewById(R.id.btn_save).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("保存成功", lastToast());
	}

	private static JSONObject serverInfo(Activity activity) throws Exception {
		return new JSONObject(new AccountApi(activity).getUserInfo()).getJSONObject("detail");
	}

	@Test
	public void loadsSavesAndUploadsAvatar() throws Exception {
		PersonalDataActivity data = open();
		String screen = screen(data);
		for (String shown : new String[] {"test", "男", "副主任医师", "心内科", "市第一人民医院", "三级甲等", "北京", "东城区", "13800000000"}) {
			// The space and bracket follow screen()'s text-then-hint format, so the value must end
			// a view's text.
			assertTrue(screen, screen.contains(shown + " ["));
		}
		((EditText) data.findViewById(R.id.et_hospital)).setText("市第二人民医院");
		tapSave(data);
		assertEquals("市第二人民医院", serverInfo(data).getString("hospital"));
		// Saving without a new avatar leaves the server's existing thumb in place.
		assertEquals("http://portal.app.example/files/avatar.png", serverInfo(data).getString("thumb"));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 24 by 12 image lets the width check below tell the shown bitmap from the old avatar.
		ImageIO.write(new BufferedImage(24, 12, BufferedImage.TYPE_INT_RGB), "png", png);
		pickAvatar(data, png.toByteArray());
		waitFor(() -> "头像上传成功".equals(lastToast()));
		assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(StorageUtil.getAppDir() + "/face.jpg").toPath()));
		waitFor(() -> {
			Drawable shown = data.avatarView.getDrawable();
			return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 24;
		});
		tapSave(data);
		String thumb = serverInfo(data).getString("thumb");
		// After the upload, saving sends the uploaded file's address, which the server places
		// under files/upload/.
		assertTrue(thumb, thumb.startsWith("http://portal.app.example/files/upload/") && thumb.endsWith("/origin.jpg"));
	}

	@Test
	public void failedUploadShowsServerMsgOrFixedText() throws Exception {
		PersonalDataActivity data = open();
		// An empty file gets the server's own message back.
		pickAvatar(data, new byte[0]);
		waitFor(() -> "请选择上传的文件".equals(lastToast()));

		// no answer at all: the proxy points at a closed port until the server is started again
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			pickAvatar(data, new byte[] {1, 2, 3});
			waitFor(() -> "头像上传失败".equals(lastToast()));
		} finally {
			// Starting StubServer again points the proxy back at it for the save below.
			StubServer.start();
		}
		tapSave(data);
		assertEquals("http://portal.app.example/files/avatar.png", serverInfo(data).getString("thumb"));
	}

	@Test
	public void refusedLoadShowsMsgAndKeepsSaveOff() {
		// The server does not accept this token, so the load is refused with 请先登录.
		saveToken("expired");
		PersonalDataActivity data = start(PersonalDataActivity.class, null);
		waitFor(() -> "请先登录".equals(lastToast()));
		assertFalse(data.findViewById(R.id.btn_save).isEnabled());
	}
}
