/*
 * Callback that receives a string id through onNoticeBrowse.
 */
package com.dordatec.mellera.v3.ui.information.callback;

public interface OnNoticeBrowseDialogListener {
    public void onNoticeBrowse(String id);
}
