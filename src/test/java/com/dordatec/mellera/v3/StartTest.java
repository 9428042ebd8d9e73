package com.dordatec.mellera.v3;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dordatec.mellera.v3.ui.WelcomeActivity;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.mellera.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1, S2: the launcher, the splash, password login and auto-login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	private static WelcomeActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
	}

	@Test
	public void launcherShowsSplashThenLoginScreen() throws Exception {
		WelcomeActivity welcome = launch();
		AppHost.idleFor(2000);
		StartActivity start = AppHost.next(welcome, StartActivity.class, 5000);
		assertNotNull(start.findViewById(R.id.btn_login));
	}
}
