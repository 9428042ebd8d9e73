// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves; written from the app's calls (see README).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
	/** @param isAll whether every requested permission is granted */
	void hasPermission(List<String> granted, boolean isAll);

	/** @param quick whether one of them is denied for good (the system no longer asks) */
	void noPermission(List<String> denied, boolean quick);
}
