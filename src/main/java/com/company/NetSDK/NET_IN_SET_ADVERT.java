/*
 * Advertisement update input: an ID, a type code and a state code, all as ints.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 点位详细信息 */
public class NET_IN_SET_ADVERT  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int advertId;	//广告id
	public int advertType; //广告类型，0-图片，1-视频
	public int advertState; //广告状态，0-播放，1-下线
}
