package com.company.NetSDK;

import java.io.Serializable;

public class EVENT_COMM_ATTACHMENT implements Serializable
{
	private static final long serialVersionUID = 1L;
    public int   type;   //   0x00000001:  	安全帽 	0x00000002: 反光衣	0x00000003: 烟雾	0x00000004: 烟头	0x00000005: 火焰	0x00000006: 路面积水   0x0000 0007 路面坑洞		
	/**
	 * rect is created here, so every attachment slot has a box to fill even when type is unset.
	 */
	public NET_RECT rect =new NET_RECT(); // 矩形区域
  }
