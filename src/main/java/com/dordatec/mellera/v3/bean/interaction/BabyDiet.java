/*
 * Holder for one diet record, with a partial Parcel round trip. writeToParcel writes only dietId,
 * dietName, photoUrl and calories, and CREATOR reads those four back in the same order into a new
 * BabyDiet. Every other field of a rebuilt copy keeps its default: ints and shorts 0, strings
 * null, and pageSize 8. The two sides must stay in step: adding, removing or reordering a write
 * without the matching read shifts every later value.
 */
package com.dordatec.mellera.v3.bean.interaction;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BabyDiet implements Serializable {
    private int dietId;
    private int babyId;
    private int senderId;
    private String dietName;
    private String dietDetail;
    private String photoUrl;
    private String remark;
    /**
     * calories, contentType and fat are shorts, so each holds only -32768 to 32767.
     */
    private short calories;
    private short contentType;
    private short fat;
    private String ingredients;
    private String createTime;
    private String dietDate;

    public int getDietId() {
        return dietId;
    }

    public void setDietId(int dietId) {
        this.dietId = dietId;
    }

    /**
     * The class implements Serializable only, so this method overrides nothing and runs only when
     * called directly. The order of the four writes is the order CREATOR reads them.
     */
    public void writeToParcel(Parcel outParcel, int flags) {
        outParcel.writeInt(dietId);
        outParcel.writeString(dietName);
        outParcel.writeString(photoUrl);
        // The short is widened to an int here and narrowed back with a cast in createFromParcel,
        // so for example calories 250 comes back as 250.
        outParcel.writeInt(calories);
    }

    /**
     * Always returns 0 and reads no field.
     */
    public int getDefaultValue() {
        return 0;
    }

    public int getBabyId() {
        return babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }


    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public String getDietName() {
        return dietName;
    }

    public void setDietName(String dietName) {
        this.dietName = dietName;
    }

    public String getDietDetail() {
        return dietDetail;
    }

    public void setDietDetail(String dietDetail) {
        this.dietDetail = dietDetail;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public short getCalories() {
        return calories;
    }

    public void setCalories(short calories) {
        this.calories = calories;
    }

    public short getContentType() {
        return contentType;
    }

    public void setContentType(short contentType) {
        this.contentType = contentType;
    }

    public short getFat() {
        return fat;
    }

    public void setFat(short fat) {
        this.fat = fat;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDietDate() {
        return dietDate;
    }

    public void setDietDate(String dietDate) {
        this.dietDate = dietDate;
    }


    /**
     * Reads dietId, dietName, photoUrl and calories in exactly the order writeToParcel wrote them.
     * Any field not read, such as babyId or dietDate, stays at its default in the new object.
     */
    public static final Parcelable.Creator<BabyDiet> CREATOR = new Parcelable.Creator<BabyDiet>() {
        @Override
        public BabyDiet createFromParcel(Parcel in) {
            BabyDiet t = new BabyDiet();
            t.dietId = in.readInt();
            t.dietName = in.readString();
            t.photoUrl = in.readString();
            t.calories = (short) in.readInt();
            return t;
        }

        @Override
        public BabyDiet[] newArray(int size) {
            return new BabyDiet[size];
        }
    };
    /**
     * Defaults to 8 and is not written by writeToParcel, so a copy built by CREATOR has 8 whatever
     * the source held.
     */
    private int pageSize = 8;
    public int getPageSize(){
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
