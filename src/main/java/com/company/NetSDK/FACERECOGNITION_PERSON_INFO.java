/*
 * Face recognition record for one person: fixed-size byte buffers for name, ID, province, city and
 * UID, birth date parts, rank and type codes, 48 face picture entries, and string fields for
 * comment, group and feature value. The constructor fills all 48 picture slots so none is null.
 * facePicNum is a separate field and is not tied to the array length.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

/**
* 人脸信息结构体
*/
public class FACERECOGNITION_PERSON_INFO implements Serializable
{
	private static final long serialVersionUID = 1L;
	public byte[] personName = new byte[16]; // 姓名，不超过 15 个字节
	public short birthYear; 				 // 出生年月日 年
	public byte birthMonth;					// 出生年月日 月
	public byte birthDay;					// 出生年月日 日
	public byte[] personId = new byte[32]; // ID 信息， 不超过 31 个字节
	public byte importantRank;				//人员重要度 0~100, 0 为非法值
	public byte sex;						// 性别
	public short facePicNum; 				// 人脸照片数量
	public SDK_PIC_INFO[] facePics = new SDK_PIC_INFO[48];	// 照片信息
	public byte personType;				// 人员类型
	public byte idType;			   // ID 类型
	public byte[] province = new byte[64]; // 所在省，字符串
	public byte[] city = new byte[64];  	// 所在市，字符串
	/**
	 * Per its note the UTF-8 name ends in a zero byte and has a length aligned to 4; nothing in
	 * this class checks either.
	 */
	public byte[] personNameEx = new byte[64];//姓名，Unicode 码 UTF-8 编码，以\0 结尾，长度必须 4 对齐
	public byte[] uid = new byte[32]; 		// 人员UID
	public byte[] country = new byte[3]; 		// 国家代码
	public byte customType;				//是否自定义人员类型
	public String comment;			//备注
	public String groupId;			//库GUID
	public String groupName;			//库名
	public String featureValue; 		//人脸特征值
	public FACERECOGNITION_PERSON_INFO() 		
	{
		for(int i = 0; i < 48; i++)
		{
		    	facePics[i] = new SDK_PIC_INFO();
		}
	}
	/**
	 * Byte arrays print as number lists through Arrays.toString, not as decoded text, and the
	 * labels use names such as szPersonName instead of the field names.
	 */
	public String toString()
	{
		return "FACERECOGNITION_PERSON_INFO{" +
	    		"szPersonName=" + Arrays.toString(personName) +
	    		", wYear=" + birthYear +
	    		", byMonth=" + birthMonth +
	    		", byDay=" + birthDay +
	    		", szID=" + Arrays.toString(personId) +
	    		", bImportantRank=" + importantRank +
	    		", bySex=" + sex +
	    		", wFacePicNum=" + facePicNum +
	    		", szFacePicInfo=" + Arrays.toString(facePics) +
	    		", byType=" + personType +
	    		", byIDType=" + idType +
	    		", szProvince=" + Arrays.toString(province) +
	    		", szCity=" + Arrays.toString(city) +
	    		", szPersonNameEx=" + Arrays.toString(personNameEx) +
	    		", szUID=" + Arrays.toString(uid) +
	    		", szCountry=" + Arrays.toString(country) +
	    		", byIsCustomType=" + customType +
	    		", pszComment='" + comment + '\'' +
	    		", pszGroupID='" + groupId + '\'' +
	    		", pszGroupName='" + groupName + '\'' +
	    		", pszFeatureValue='" + featureValue + '\'' +
	    		'}';
	}
}
