/*
 * Stand-in for the device that starts the app: the start command's host part, not app code.
 * It starts the stand-in API server, lets Robolectric create the manifest's application and
 * launch LoadingActivity, runs the main looper past its 1-second handler, and prints what the
 * screen then shows (the texts, hints and buttons of the visible views).
 */
package launcher;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.merck.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		stubserver.StubServer.start();
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int i = 0; i < 20; i++) {
			Thread.sleep(25);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			String text = textView.getText().toString();
			CharSequence hint = textView.getHint();
			String line = view.getClass().getSimpleName() + ": " + text;
			if (text.isEmpty() && hint != null) {
				line += "[" + hint + "]";
			}
			if (!text.isEmpty() || hint != null) {
				System.out.println(line);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
