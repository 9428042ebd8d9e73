/*
 * Holder for an image folder: its path, a display folder name, an image count, and a fileName that
 * setPath derives from the path.
 */
package com.dordatec.mellera.v3.bean.album;

/**
 * 图片文件夹
 */
public class ImageFloder {
    //相册路径
    private String path;
    private String folderName;
    //相册路径的最后一段
    private String fileName;
    //相册中的photo张数
    private int imageCount;

    public String getPath() {
        return path;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setPath(String path) {
        this.path = path;
        // The fileName keeps the slash, so "/sdcard/DCIM" gives "/DCIM". When the path has no
        // slash, fileName is left as it was. A null path throws NullPointerException at
        // lastIndexOf.
        int lastIndexOf = this.path.lastIndexOf("/");
        if (lastIndexOf != -1)
            this.fileName = this.path.substring(lastIndexOf);
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getImageCount() {
        return imageCount;
    }

}
