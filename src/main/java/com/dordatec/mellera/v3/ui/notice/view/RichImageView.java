package com.dordatec.mellera.v3.ui.notice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dordatec.mellera.v3.bean.album.UploadFile;

public class RichImageView extends ImageView {
    private String picturePath;
    private UploadFile uploadFile;


    public RichImageView(Context context) {
        this(context, null);
    }

    public RichImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public String getPicturePath() {
        return picturePath;
    }

    public UploadFile getUploadFile() {
        return uploadFile;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setUploadFile(UploadFile uploadFile) {
        this.uploadFile = uploadFile;

    }
}
