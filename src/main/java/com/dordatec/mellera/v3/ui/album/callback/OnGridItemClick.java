/*
 * Callback fired when one photo in the album grid is clicked.
 */
package com.dordatec.mellera.v3.ui.album.callback;

import com.dordatec.mellera.v3.bean.album.PhotoInfo;

/**
 * 相册中点击某张相片的回调接口
 */
public interface OnGridItemClick {

    void onPhotoClick(PhotoInfo photo);
}
