/*
 * Runs the app from its launcher as a single Robolectric test. It starts the server on the data
 * file named by start.data, or on the example data otherwise, then launches WelcomeActivity with a
 * launcher intent and follows it to the login screen. When start.account is set, it also logs in
 * and follows to the main screen, saving a PNG of each screen it reaches.
 */
package com.dordatec.mellera.v3;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.WelcomeActivity;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.mellera.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stand-in server on the example data, then the app as Android starts it,
 * the manifest's Application and the launcher intent. Each screen reached is printed and drawn to
 * target/screens/. With -Dstart.account and -Dstart.password it also logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Prints the screen's class and the path of the PNG it was drawn to.
	 */
	private static void show(Activity screen, String name) throws Exception {
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " -> " + AppHost.saveScreen(screen, name));
	}

	@Test
	public void start() throws Exception {
		String data = System.getProperty("start.data", AppHost.EXAMPLE_DATA);
		AppHost.startServer(data);
		System.out.println("Stand-in server: " + System.getProperty("server.url") + " on " + data);

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		// The condition is never true, so this just runs the looper for half a second to let the
		// welcome screen's first answers come in before it is drawn.
		AppHost.waitFor(() -> false, 500);
		show(welcome, "1-welcome");
		// Advances the looper clock two seconds, so the welcome screen's delayed work comes due
		// before next polls for the screen it starts.
		AppHost.idleFor(2000);

		StartActivity start = AppHost.next(welcome, StartActivity.class, 5000);
		show(start, "2-login");
		String account = System.getProperty("start.account");
		if (account != null) {
			((EditText) start.findViewById(R.id.edit_account)).setText(account);
			((EditText) start.findViewById(R.id.edit_psd)).setText(System.getProperty("start.password", ""));
			start.findViewById(R.id.btn_login).performClick();
			MainActivity main = AppHost.next(start, MainActivity.class, 10000);
			// Runs the looper two seconds so the main screen's requests answer before it is drawn.
			AppHost.waitFor(() -> false, 2000);
			show(main, "3-main");
		}
	}
}
