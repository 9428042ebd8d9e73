package com.company.NetSDK;

import java.io.Serializable;

public class ENCRYPT_KEY_INFO implements Serializable
{
	private static final long serialVersionUID = 1L;
	public  byte key[] = new byte[8];      // Key值
	public  byte  keyType;                     // Key 类型 0 ，加密通道密钥，1 加密卡配置密钥
	/**
	 * Three 8-byte rows, each the same length as key, giving 24 bytes in total.
	 */
	public  byte [][] keyTable =new byte [3][8]; // Key表秘钥
	public    byte [] keyData=new byte[32];//32-return data prepare
}
