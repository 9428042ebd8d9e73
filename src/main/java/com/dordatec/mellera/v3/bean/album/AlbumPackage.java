/*
 * Serializable album package offer with a name, a photo count, three prices (general, principal
 * and teacher), a type flag and a recommended flag. Its methods turn these into display values.
 * getPriceText and getPackageText build fixed-format strings from price and photoNum.
 * getDisplayCount, getDisplayPrice and adjustCount call UserInfo.getCurrentUser() each time to ask
 * whether the user is a parent, so their results follow whoever is current at the moment of the
 * call.
 */
package com.dordatec.mellera.v3.bean.album;

import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;

//相册套餐
public class AlbumPackage implements Serializable {
    public static final String ALBUM_PACKAGE_KEY = "albumPackage";
    public static final int TYPE_NORMAL = 0;//普通套餐,并非特惠套餐
    public static final int TYPE_SPECIAL = 1;//特惠套餐
    private static final long serialVersionUID = 1L;
    private String name;//套餐名称
    private int photoNum;//套餐张数
    private double price;//套餐价格
    /**
     * No display method here uses this price. getDisplayPrice chooses only between price and
     * teacherPrice.
     */
    private double principalPrice;//园长套餐价
    private double teacherPrice;//老师套餐价
    private int type;//套餐类型,0非特惠套餐、1特惠套餐
    private boolean recommended;//是否推荐

    public String getName() {
        return name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setTeacherPrice(double teacherPrice) {
        this.teacherPrice = teacherPrice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrincipalPrice(double principalPrice) {
        this.principalPrice = principalPrice;
    }

    public boolean isRecommended() {
        return recommended;
    }

    //返回销售价格文字
    public String getPriceText() {
        // Number formatting is left to Tools.formatDecimal, and the 元 unit is appended with no
        // space.
        String result = Tools.formatDecimal(price) + "元";
        return result;
    }

    public int getType() {
        return type;
    }

    public boolean isFree() {
        return type == TYPE_NORMAL;
    }

    public double getTeacherPrice() {
        return teacherPrice;
    }

    public double getPrincipalPrice() {
        return principalPrice;
    }

    //返回套餐文字
    public String getPackageText() {
        // For example, a photoNum of 20 gives "20张套餐(20)".
        String result = photoNum + "张套餐";
        return result + "(" + photoNum + ")";
    }

    //返回显示的套餐数量
    public int getDisplayCount() {
        // Result depends on the current user at call time. A parent sees photoNum; anyone else
        // sees photoNum + MAX_SELECT_COUNT, so 20 becomes 30.
        if (UserInfo.getCurrentUser().isParent()) {
            return photoNum;
        } else {
            return photoNum + AlbumInfo.MAX_SELECT_COUNT;
        }
    }

    //返回显示的套餐价格
    public double getDisplayPrice() {
        // Parents see price and other users see teacherPrice, decided at call time.
        return UserInfo.getCurrentUser().isParent() ? price : teacherPrice;
    }

    //返回调整后的套餐张数
    public static int adjustCount(int photoNum) {
        // For non-parents this adds MAX_SELECT_COUNT (10) plus a further 50, so 20 becomes 80.
        // Parents get the input back unchanged. Unlike getDisplayCount, it works on the argument
        // rather than this package's photoNum.
        if (!UserInfo.getCurrentUser().isParent()) {
            return photoNum + AlbumInfo.MAX_SELECT_COUNT + 50;
        } else {
            return photoNum;
        }
    }
}
