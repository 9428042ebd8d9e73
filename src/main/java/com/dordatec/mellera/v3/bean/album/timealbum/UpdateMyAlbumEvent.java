/*
 * Carries an album id and a refresh flag, both set through setters after construction and read
 * back unchanged.
 */
package com.dordatec.mellera.v3.bean.album.timealbum;

public class UpdateMyAlbumEvent {

    private String albumId;
    private boolean refresh;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getAlbumId() {
        return albumId;
    }

}
