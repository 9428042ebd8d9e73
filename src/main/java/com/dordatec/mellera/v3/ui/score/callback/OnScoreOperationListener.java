/*
 * A single no-argument callback, onScoreOperation, with no return value.
 */
package com.dordatec.mellera.v3.ui.score.callback;

public interface OnScoreOperationListener {

	public void onScoreOperation();
}
