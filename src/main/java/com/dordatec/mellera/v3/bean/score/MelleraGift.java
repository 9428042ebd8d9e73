/*
 * Represents a score-mall gift that is filled from server JSON. parseList takes the result array
 * from Tools.getResultArray and creates one gift per element, filling each with fromJson and
 * keeping the array order. fromJson reads every field through org.json opt lookups, so a missing
 * key leaves 0 or an empty string instead of failing. Besides the parsed data, the public fields
 * selected, visible, awardNicknames and awardIndex hold mutable display state. nextAwardNickname
 * steps through awardNicknames using awardIndex.
 */
package com.dordatec.mellera.v3.bean.score;

import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MelleraGift implements Serializable {
    private static final long serialVersionUID = 1L;

    public static int DEFAULT_FLAG_ON = 1;
    public static int DEFAULT_FLAG_OFF = 0;

    /**
     * convertWay is compared against these values, and fromJson reads it from the JSON key
     * converWay.
     */
    public static final int CONVERT_WAY_NONE = 0;
    public static final int CONVERT_WAY_MONEY = 1;
    public static final int CONVERT_WAY_MIXED = 2;

    public static String PRODUCT_DETAIL_KEY = "product_detail";
    private String name;
    private int type;
    private int convertNum;
    private int allowNum;
    private String photo;
    private String thumbnail;
    /**
     * The price fields stay strings. getPartOfPayAmount turns partOfPay into a double with
     * AppCommonUtil.parseDoubleSafe.
     */
    private String originalPrice;
    private String rushPrice;
    private String partOfPay;
    private int isExchange;
    private int partOfScore;
    private int pureScore;
    private int pScore;
    private int pNum;
    private int oScore;
    private int iNum;
    private int canBuy;
    private int moneyStock;
    private int scoreStock;
    private int convertWay;
    private String detail;
    private String introduct;
    private int originalNum;
    /**
     * fromJson fills both leftTime and remainingTime from the same "leftTime" key. After that,
     * each setter changes only its own field.
     */
    private int leftTime;
    private String id;
    private int productId;
    private int remainingTime;
    private String tag;
    /**
     * fromJson does not fill this list. Award names parsed from "awardList" go into awardNicknames
     * instead.
     */
    private List<String> awardList;
    /**
     * fromJson never sets needCredit, so it stays 0 unless setNeedCredit is called.
     */
    private int needCredit;

    public boolean selected = false;
    public boolean visible = true;
    public List<String> awardNicknames = new ArrayList<String>();
    /**
     * Starts at -1 so that the first nextAwardNickname call moves to index 0.
     */
    public int awardIndex = -1;

    /**
     * Every element of the result array must be a JSON object. optJSONObject returns null for
     * anything else, and fromJson dereferences its argument straight away.
     */
    public static List<MelleraGift> parseList(String json) {
        List<MelleraGift> list = new ArrayList<MelleraGift>();
        JSONArray infos = Tools.getResultArray(json);
        for (int i = 0; i < infos.length(); i++) {
            JSONObject info = infos.optJSONObject(i);
            MelleraGift goods = new MelleraGift();
            goods.fromJson(info);
            list.add(goods);
        }
        return list;
    }

    public int getScoreStock() {
        return scoreStock;
    }

    public int getMoneyStock() {
        return moneyStock;
    }

    public double getPartOfPayAmount() {
        return AppCommonUtil.parseDoubleSafe(getPartOfPay());
    }

    public int getConvertWay() {
        return convertWay;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    /**
     * Traced with two nicknames: the index goes -1→0→1→2→0. The calls therefore return the masked
     * first name, the masked second name, "" (because 2 is out of range), and then start over.
     * With an empty list, every call returns "".
     */
    public String nextAwardNickname() {
        awardIndex = awardIndex > awardNicknames.size() - 1 ? 0 : awardIndex + 1;
        if (awardIndex < awardNicknames.size()) {
            return AppCommonUtil.maskString(awardNicknames.get(awardIndex));
        } else {
            return "";
        }
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Overwrites every scalar field it reads and returns this, so parseList can build and fill a
     * gift in one step. Calling it again on the same object replaces the earlier values.
     */
    public MelleraGift fromJson(JSONObject info) {
        setId(info.optString("id"));
        setProductId(info.optInt("productId"));
        setOriginalPrice(info.optString("originalPrice"));
        setThumbnail(info.optString("thumbnail"));
        setLeftTime(info.optInt("leftTime"));
        setRemainingTime(info.optInt("leftTime"));
        setOriginalNum(info.optInt("originalNum"));
        setName(info.optString("name"));
        setConvertNum(info.optInt("convertNum"));
        setRushPrice(info.optString("rushPrice"));
        // Keys mix spellings such as is_exchange, partOfpay, pscore and converWay. Lookups are
        // case-sensitive and fall back to defaults without error, so each key must match the
        // incoming JSON exactly.
        setIsExchange(info.optInt("is_exchange"));
        setPartOfPay(info.optString("partOfpay"));
        setPureScore(info.optInt("pureScore"));
        setPartOfScore(info.optInt("partOfScore"));
        setPhoto(info.optString("photo"));
        setType(info.optInt("type"));
        setPScore(info.optInt("pscore"));
        setPNum(info.optInt("pnum"));
        setOScore(info.optInt("oscore"));
        setINum(info.optInt("inum"));
        setCanBuy(info.optInt("canBuy"));
        setDetail(info.optString("detail"));
        setIntroduct(info.optString("introduct"));
        setMoneyStock(info.optInt("moneyStock"));
        setScoreStock(info.optInt("scoreStock"));
        setConvertWay(info.optInt("converWay"));

        JSONArray awardArray = info.optJSONArray("awardList");
        if (awardArray != null) {
            // Clearing first stops a repeated fromJson from adding names twice. When "awardList"
            // is absent, the earlier names are kept. awardIndex is not reset, but
            // nextAwardNickname wraps it back into range. Each award entry must be an object,
            // since optJSONObject returns null otherwise.
            awardNicknames.clear();
            for (int j = 0; j < awardArray.length(); j++) {
                JSONObject awardInfo = awardArray.optJSONObject(j);
                awardNicknames.add(awardInfo.optString("nickname"));
            }
        }

        return this;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setAwardList(List<String> awardList) {
        this.awardList = awardList;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setNeedCredit(int needCredit) {
        this.needCredit = needCredit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setAllowNum(int allowNum) {
        this.allowNum = allowNum;
    }

    public void setIntroduct(String introduct) {
        this.introduct = introduct;
    }

    public int getNeedCredit() {
        return needCredit;
    }

    public void setConvertNum(int convertNum) {
        this.convertNum = convertNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setPartOfPay(String partOfPay) {
        this.partOfPay = partOfPay;
    }

    public List<String> getAwardList() {
        return awardList;
    }

    public void setOriginalNum(int originalNum) {
        this.originalNum = originalNum;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getIntroduct() {
        return introduct;
    }

    public void setPartOfScore(int partOfScore) {
        this.partOfScore = partOfScore;
    }

    public void setRushPrice(String rushPrice) {
        this.rushPrice = rushPrice;
    }

    public int getAllowNum() {
        return allowNum;
    }

    public void setPureScore(int pureScore) {
        this.pureScore = pureScore;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getConvertNum() {
        return convertNum;
    }

    public void setOScore(int oScore) {
        this.oScore = oScore;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setPNum(int pNum) {
        this.pNum = pNum;
    }

    public int getOriginalNum() {
        return originalNum;
    }

    public void setINum(int iNum) {
        this.iNum = iNum;
    }

    public String getPartOfPay() {
        return partOfPay;
    }

    public void setPScore(int pScore) {
        this.pScore = pScore;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public String getRushPrice() {
        return rushPrice;
    }

    public void setScoreStock(int scoreStock) {
        this.scoreStock = scoreStock;
    }

    public int getPartOfScore() {
        return partOfScore;
    }

    public void setMoneyStock(int moneyStock) {
        this.moneyStock = moneyStock;
    }

    public int getPureScore() {
        return pureScore;
    }

    public void setConvertWay(int convertWay) {
        this.convertWay = convertWay;
    }

    public String getPhoto() {
        return photo;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }

    public int getOScore() {
        return oScore;
    }

    public int getPNum() {
        return pNum;
    }

    public int getINum() {
        return iNum;
    }

    public int getPScore() {
        return pScore;
    }

    public int getCanBuy() {
        return canBuy;
    }

}
