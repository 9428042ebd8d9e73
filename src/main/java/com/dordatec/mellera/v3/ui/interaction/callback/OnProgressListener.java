/*
 * Callback pair asking a listener to show or hide progress.
 */
package com.dordatec.mellera.v3.ui.interaction.callback;

public interface OnProgressListener {
    void onProgressShow();

    void onProgressDismiss();
}
