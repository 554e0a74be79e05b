package com.dravonex.merck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.merck.mod.account.api.AccountApi;
import com.dravonex.merck.model.LoginInfo;
import com.dravonex.merck.util.AppPrefs;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: the stand-in server through the JVM's proxy setting, a fresh server
 * state and no saved account for each test, and waiting for the app's background tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	private static HttpServer plainServer;

	@Before
	public void startServer() {
		// Runs before every test, also pointing the proxy back at the stub server after
		// answerAllWith or a test changed it.
		StubServer.start();
		// Each test starts from the server's preset data, so changes made by an earlier test do
		// not carry over.
		StubServer.reset();
	}

	@After
	public void stopPlainServer() {
		if (plainServer != null) {
			// Delay 0: stops at once without waiting for open exchanges.
			plainServer.stop(0);
			plainServer = null;
		}
	}

	/** From now on every request gets this body, as from a server that answers no JSON. */
	public static void answerAllWith(String body) throws IOException {
		// Port 0 picks a free port; the app reaches it through http.proxyPort, not by host name.
		plainServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		plainServer.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The content length is the UTF-8 byte count, not the character count.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		plainServer.start();
		System.setProperty("http.proxyPort", String.valueOf(plainServer.getAddress().getPort()));
	}

	/** Takes the device off the network. */
	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetworkUtil.getNetworkType return 0.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper, letting background tasks post back, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// Fails the test after 15 s.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs tasks posted to the main thread first, so results posted back by background
			// threads are seen by the condition.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// Gives background threads time between checks.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void idleFor(long millis) {
		// Moves the main looper's clock forward, running delayed tasks that fall due.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Saves an account as a successful login does. */
	public static void saveToken(String token) {
		AppPrefs.sharedPreferences.edit().putString("user_token", token).commit();
	}

	/** Logs the preset user in at the server and saves the token. */
	public static String login() {
		// The user preset at the stub server.
		LoginInfo info = new LoginInfo();
		info.userName = "test";
		info.password = "123456";
		try {
			String json = new AccountApi(RuntimeEnvironment.getApplication()).login(info);
			// The token sits under detail.token in the login answer.
			String token = new JSONObject(json).getJSONObject("detail").getString("token");
			saveToken(token);
			return token;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static Intent nextStarted(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the shown views, one a line. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden view and all its children are left out.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// The hint follows in brackets, so tests match "text [" against the start of a view's
			// text; a view without a hint gives "[null]".
			out.append(textView.getText()).append(" [").append(textView.getHint()).append("]\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
