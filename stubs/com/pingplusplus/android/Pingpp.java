// Stand-in for the Ping++ payment SDK: a plain stand-in; nothing is paid. The caller's onActivityResult
// gets RESULT_OK with pay_result "fail", unless a test's own call set another result (see README).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
	public static final int REQUEST_CODE_PAYMENT = 1;
	private static String payResult = "fail";

	/** For tests only: the pay_result the next payments answer ("success", "fail", "cancel", "invalid"). */
	public static void setPayResult(String result) {
		payResult = result;
	}

	public static void createPayment(final Activity activity, String charge) {
		final Intent data = new Intent().putExtra("pay_result", payResult);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
