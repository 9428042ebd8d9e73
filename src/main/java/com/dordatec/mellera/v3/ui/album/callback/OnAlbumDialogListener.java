/*
 * Callback for a two-button album dialog, passing the affected photo's position.
 */
package com.dordatec.mellera.v3.ui.album.callback;

/**
 * 相册对话框回调接口
 */
public interface OnAlbumDialogListener {

    void onPositiveClick(int photoPosition);

    void onNegativeClick(int photoPosition);
}
