// Stand-in for the Ping++ payment SDK: a plain stand-in; nothing is paid. The caller's onActivityResult
// gets RESULT_OK with pay_result "fail", unless a test's own call set another result (see README). When a
// test has set "success", it tells the charge's notify_url (the app server's webhook) as Ping++ does.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class Pingpp {
	public static final int REQUEST_CODE_PAYMENT = 1;
	private static String payResult = "fail";

	/** For tests only: the pay_result the next payments answer ("success", "fail", "cancel", "invalid"). */
	public static void setPayResult(String result) {
		payResult = result;
	}

	public static void createPayment(final Activity activity, final String charge) {
		final String result = payResult;
		final Intent data = new Intent().putExtra("pay_result", result);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if ("success".equals(result)) {
					notifyPaid(charge);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
							m.setAccessible(true);
							// This calls onActivityResult directly by reflection, and no screen
							// opens. The Ping++ SDK instead starts its own payment activity, and
							// the answer comes back through the activity stack under
							// REQUEST_CODE_PAYMENT.
							m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}).start();
	}

	/** Posts the event "charge.succeeded" with the charge to its notify_url, if it has one. */
	private static void notifyPaid(String charge) {
		try {
			JSONObject object = new JSONObject(charge);
			String url = object.optString("notify_url");
			if (url.isEmpty()) {
				return;
			}
			JSONObject event = new JSONObject();
			event.put("type", "charge.succeeded");
			event.put("data", new JSONObject().put("object", object));
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(event.toString().getBytes("UTF-8"));
			out.close();
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
