package com.dordatec.mellera.v3.ui.login.openregister.callback;

/**
 * 地址列表点击
 */
public interface OnAreaListClickListener {
    
    /**
     * @param areaName 地区名称
     * @param areaCode 地区代码
     */
    void onAreaClick(String areaName, String areaCode);
}
