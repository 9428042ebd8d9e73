package com.dordatec.mellera.v3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mellera.android.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The host's part, for the tests and the start: the stand-in server on a data file, with the app
 * pointed at it; the main looper run while the app's background requests answer; screens drawn to PNG.
 */
public final class AppHost {
	public static final String EXAMPLE_DATA = "stubs/standin/server/example-data.json";
	private static int port;

	private AppHost() {
	}

	/** (Re)starts the stand-in server on the data file, so each test begins on the same data. */
	public static void startServer(String dataFile) throws Exception {
		String url = StandInServer.start(port, dataFile);
		port = StandInServer.getPort();
		System.setProperty("server.url", url);
	}

	/** Runs the main looper until the condition holds, for at most ms milliseconds. */
	public static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Lets the main looper's clock run on, so posted delays come due. */
	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits for the activity to start another one and sets that one up, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> expected, long ms) throws InterruptedException {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
		if (started[0] == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		if (!expected.getName().equals(started[0].getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but "
					+ started[0].getComponent().getClassName() + " was started");
		}
		ActivityController<T> controller = Robolectric.buildActivity(expected, started[0]);
		return controller.setup().get();
	}

	/** The text of the toast shown last: the app shows its toasts in its own layout_toast view. */
	public static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return "";
		}
		if (toast.getView() != null) {
			TextView text = (TextView) toast.getView().findViewById(R.id.toast_text);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	public static File saveScreen(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
