// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves; written from the app's calls (see README).
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

/** Checks permissions with checkSelfPermission and asks for missing ones through a headless fragment. */
public final class XXPermissions {
	private final Activity activity;
	private String[] permissions = new String[0];

	private XXPermissions(Activity activity) {
		this.activity = activity;
	}

	public static XXPermissions with(Activity activity) {
		return new XXPermissions(activity);
	}

	public XXPermissions permission(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	/**
	 * In this stub every missing permission, special ones such as SYSTEM_ALERT_WINDOW included,
	 * goes through requestPermissions, unlike XXPermissions, which sends special permissions to
	 * their system settings pages instead.
	 */
	public void request(OnPermission callback) {
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				RequestFragment fragment = new RequestFragment();
				fragment.permissions = permissions;
				fragment.callback = callback;
				activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
				return;
			}
		}
		callback.hasPermission(new ArrayList<String>(Arrays.asList(permissions)), true);
	}

	public static class RequestFragment extends Fragment {
		String[] permissions;
		OnPermission callback;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (callback == null) // re-created by the system without a caller
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			else
				requestPermissions(permissions, 1);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			ArrayList<String> granted = new ArrayList<String>();
			ArrayList<String> denied = new ArrayList<String>();
			boolean quick = false;
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					granted.add(permissions[i]);
				} else {
					denied.add(permissions[i]);
					quick |= !shouldShowRequestPermissionRationale(permissions[i]);
				}
			}
			if (!granted.isEmpty())
				callback.hasPermission(granted, denied.isEmpty());
			if (!denied.isEmpty())
				callback.noPermission(denied, quick);
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
