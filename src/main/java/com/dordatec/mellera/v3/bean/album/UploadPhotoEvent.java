/*
 * Carries what changed in the upload list to EventBus subscribers: a row position and four flags.
 * UploadManager sets listChanged on every event, and sets the other three only after removing a
 * finished file.
 */
package com.dordatec.mellera.v3.bean.album;

/**
 * 描述: 上传照片事件
 */

public class UploadPhotoEvent {
    /**
     * Index of the affected row; UploadManager passes -1 when no single row applies, and progress
     * events leave it at 0.
     */
    private int position;
    private boolean listChanged;
    private boolean logoUpdated;
    private boolean fileUpdated;
    private boolean albumChanged;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLogoUpdated(boolean logoUpdated) {
        this.logoUpdated = logoUpdated;
    }

    public void setFileUpdated(boolean fileUpdated) {
        this.fileUpdated = fileUpdated;
    }

    public boolean isLogoUpdated() {
        return logoUpdated;
    }

    public void setListChanged(boolean listChanged) {
        this.listChanged = listChanged;
    }

    public boolean isFileUpdated() {
        return fileUpdated;
    }

    public void setAlbumChanged(boolean albumChanged) {
        this.albumChanged = albumChanged;
    }

    public boolean isListChanged() {
        return listChanged;
    }

    public boolean isAlbumChanged() {
        return albumChanged;
    }
}
