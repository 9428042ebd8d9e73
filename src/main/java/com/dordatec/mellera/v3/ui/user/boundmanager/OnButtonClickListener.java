/*
 * Single-method callback; BoundPhoneActivity answers it by showing the change page.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager;

public interface OnButtonClickListener {
	public void onButtonClick();
}
