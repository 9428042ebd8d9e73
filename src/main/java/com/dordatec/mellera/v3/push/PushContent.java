/*
 * Holds one parsed push message, which travels inside the notification intent as a Parcelable.
 * writeToParcel and CREATOR's readFromParcel handle targetId, title, content and type in that
 * order. Bitmap and extra are not carried, so a copy read from a parcel has a null bitmap and an
 * empty extra.
 */
package com.dordatec.mellera.v3.push;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PushContent implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    private Bitmap bitmap;
    private String targetId = "";
    private String extra = "";
    private String title = "";
    private String content = "";
    /**
     * Zero is the default, and MessageReceiver's switch has no case for it.
     */
    private short type = 0;

    public static final Parcelable.Creator<PushContent> CREATOR = new Parcelable.Creator<PushContent>() {
        @Override
        public PushContent createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public PushContent[] newArray(int size) {
            return newPushContentArray(size);
        }

        // Reads must follow writeToParcel's order exactly; reordering either side mixes up the
        // fields.
        private PushContent readFromParcel(Parcel source) {
            PushContent pushContent = new PushContent();
            pushContent.targetId = source.readString();
            pushContent.title = source.readString();
            pushContent.content = source.readString();
            // The type is written as an int and narrowed back to short here.
            pushContent.type = (short)source.readInt();
            return pushContent;
        }

        public PushContent[] newPushContentArray(int size) {
            return new PushContent[size];
        }
    };

    public String getTargetId() {
        return targetId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(short type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public short getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(type);
    }
}
