package com.dordatec.mellera.v3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.bean.database.LocalDataBase;
import com.dordatec.mellera.v3.bean.database.UploadPhotoDBUtils;
import com.dordatec.mellera.v3.bean.database.UploadTaskDBUtils;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.push.MessageReceiver;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.HttpUtils;
import com.mellera.android.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The host's part, for the tests and the start: the stand-in server on a data file, with the app
 * pointed at it; the main looper run while the app's background requests answer; screens drawn to PNG.
 */
public final class AppHost {
	public static final String EXAMPLE_DATA = "stubs/standin/server/example-data.json";
	private static int port;
	/** The screens that the app opened in this test, to close after it. */
	private static final List<ActivityController<?>> SCREENS = new ArrayList<ActivityController<?>>();

	private AppHost() {
	}

	/**
	 * (Re)starts the stand-in server on the data file, so each test begins on the same data, and
	 * begins the app as freshly installed: its preferences, current user, database (with the uploads
	 * queued in it), upload queue and event bus (with the screens registered on it) are kept in statics
	 * that outlive each test's application.
	 */
	public static void startServer(String dataFile) throws Exception {
		Field preference = PublicPreference.class.getDeclaredField("instance");
		preference.setAccessible(true);
		preference.set(null, null);
		UserInfo.clearCurrentUser();
		for (Field kept : new Field[] { com.dordatec.mellera.v3.service.UploadService.class.getDeclaredField("uploadManager"),
				EventBus.class.getDeclaredField("defaultInstance"), DatabaseAccessFactory.class.getDeclaredField("dbFactory"),
				LocalDataBase.class.getDeclaredField("instance"), UploadTaskDBUtils.class.getDeclaredField("uploadTaskDBUtils"),
				UploadPhotoDBUtils.class.getDeclaredField("uploadPhotoDBUtils") }) {
			kept.setAccessible(true);
			kept.set(null, null);
		}
		// The chat stand-in outlives the test too: a new process has no conversations and no screen listening.
		Field listeners = EMChatManager.class.getDeclaredField("messageListeners");
		Field conversations = EMChatManager.class.getDeclaredField("conversations");
		listeners.setAccessible(true);
		conversations.setAccessible(true);
		((List<?>) listeners.get(EMClient.getInstance().chatManager())).clear();
		((Map<?, ?>) conversations.get(EMClient.getInstance().chatManager())).clear();
		// Made now on this test's application, so that an answer still under way from the test before, which
		// asks for the preferences, finds these and not that test's.
		Application app = RuntimeEnvironment.getApplication();
		PublicPreference.getInstance(app);
		// Screens bind the upload service; Android would hand them the binder that the service gives.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
				Robolectric.setupService(UploadService.class).onBind(null));
		String url = StandInServer.start(port, dataFile);
		port = StandInServer.getPort();
		System.setProperty("server.url", url);
	}

	/** (Re)starts the server on the data, written to data.json in the folder, beside the files folder it may hold. */
	public static void startServer(JSONObject data, File dir) throws Exception {
		File file = new File(dir, "data.json");
		Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
		startServer(file.getPath());
	}

	/**
	 * After a test, as when its user leaves the app: the answers still under way come in to its screens,
	 * then the screens it opened close, so that none of its work reaches the next test.
	 */
	public static void settle() throws Exception {
		Field pool = HttpUtils.class.getDeclaredField("POOL");
		pool.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
		for (long end = System.currentTimeMillis() + 5000; (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty())
				&& System.currentTimeMillis() < end;)
			Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
		for (ActivityController<?> screen : SCREENS)
			screen.pause().stop().destroy();
		SCREENS.clear();
	}

	/** The example data file, as the tests read their expected values from it. */
	public static JSONObject exampleData() throws Exception {
		return JSON.parseObject(new String(Files.readAllBytes(Paths.get(EXAMPLE_DATA)), StandardCharsets.UTF_8));
	}

	/** The person with this account in the data, for a test to change before the server starts on it. */
	public static JSONObject person(JSONObject data, String account) {
		for (Object person : data.getJSONArray("people"))
			if (((JSONObject) person).getString("account").equals(account))
				return (JSONObject) person;
		throw new AssertionError("no person " + account);
	}

	/**
	 * Runs the main looper until the condition holds, for at most ms milliseconds; its clock goes on
	 * with real time, so delays the app posts come due as they would on a device.
	 */
	public static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
		// A started intent with no component is the system's permission request, not a screen of the app.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null, ms);
		if (started[0] == null || started[0].getComponent() == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		if (!expected.getName().equals(started[0].getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but "
					+ started[0].getComponent().getClassName() + " was started");
		}
		ActivityController<T> controller = Robolectric.buildActivity(expected, started[0]);
		SCREENS.add(controller);
		return controller.setup().get();
	}

	/** Logs in on the login screen, as a user does, and returns the screen that the login opens. */
	public static <T extends Activity> T login(String account, String password, Class<T> opens) throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		((EditText) start.findViewById(R.id.edit_account)).setText(account);
		((EditText) start.findViewById(R.id.edit_psd)).setText(password);
		start.findViewById(R.id.btn_login).performClick();
		return next(start, opens, 10000);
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

	/** Logs in and taps an item of the me tab; returns the screen it opens. */
	public static <T extends Activity> T fromMeTab(String account, int item, Class<T> opens) throws Exception {
		MainActivity main = login(account, "123456", MainActivity.class);
		main.findViewById(R.id.tab_me).performClick();
		main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(item).performClick();
		return next(main, opens, 5000);
	}

	/** Sends a push to the app's MessageReceiver as the push service delivers it. */
	public static void push(String payload) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent().setClass(app, MessageReceiver.class).putExtra("action", 10001).putExtra("payload", payload.getBytes()));
		idleFor(100);
	}

	/** The rows of a list's own adapter, without its header and footer views. */
	public static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The text of the TextView with the id under the view. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the TextView with the id on the screen. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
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
