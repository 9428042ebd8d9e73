/*
 * Fragments call this to show or hide host progress, with optional text.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager;

public interface OnProgressStrListener {
	public void showProgress(String str);
	public void hideProgress(String str);
}
