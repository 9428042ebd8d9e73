/*
 * Callback receiving the street text of a tapped address row.
 */
package com.dordatec.mellera.v3.ui.score.callback;

public interface OnAddressInfoClickListener {

	public void onAddressSelected(String addressInfo);
}
