/*
 * Holds one face recognition candidate: the matched library person, similarity and rank as bytes,
 * time, place bytes, hit flag, scene image and channel.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

public class CANDIDATE_INFO implements Serializable{

    private static final long serialVersionUID = 1L;

	public FACERECOGNITION_PERSON_INFO personInfo; // 库人员信息
    /**
     * Java bytes are signed, so a stored value above 127 reads as negative; mask with 0xFF to get
     * the 0–255 range.
     */
    public byte similarity;                        // 相似度 
    public byte range;                                // 排名
    // 辅助信息
    public NET_TIME time;                          // 时间
    public byte[] address;                         // 地点
    public boolean hit;                               // 是否命中
    public SDK_PIC_INFO_EX3 sceneImage;            // 候选对象图片
    public int channelId;                               // 通道号

    public CANDIDATE_INFO(){
        personInfo = new FACERECOGNITION_PERSON_INFO();
        time = new NET_TIME();
        address = new byte[260];
        sceneImage = new SDK_PIC_INFO_EX3();
    }

	/**
	 * Prints the address as a list of byte numbers rather than text, and labels fields with
	 * prefixed names instead of the Java field names.
	 */
	@Override
	public String toString() {
		return "CANDIDATE_INFO{stPersonInfo=" + personInfo + 
				", bySimilarity=" + similarity + 
				", byRange=" + range + 
				", stTime=" + time + 
				", szAddress=" + Arrays.toString(address) + 
				", bIsHit=" + hit + 
				", stuSceneImage=" + sceneImage + 
				", nChannelID=" + channelId + "}";
	}
}
