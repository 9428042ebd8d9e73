package com.company.NetSDK;

import java.io.Serializable;

public class RAID_STATE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	
	/**
	 * totalSize counts free plus redundant space, so freeSize is at most totalSize.
	 */
	public int                 	totalSize;              //总磁盘空间 = 可用空间 + 冗余空间
	public int                 	freeSize;               //可用空间
	public byte                	name[] = new byte[16];				//磁盘组名
	public byte                 status;                 //磁盘组状态: //已挂载
									//0-- 未挂载
									//1-- 已挂载
	public int                 	diskStates[] = new int[32];	//磁盘状态 32个bit位表示:
									//0-- 正常
									//1-- 错误
	public int                 	diskCount;              //磁盘个数
	/**
	 * The level codes 0–5 fit a signed byte. rebuildProgress below reads 100 when no rebuild is
	 * running.
	 */
	public byte                	level;    //磁盘组级别
									//0-- RAID0
									//1-- RAID1
									//2-- RAID5
									//3-- RAID6
									//4-- RAID10
									//5-- RAID1+SPARE
	public int                 	rebuildProgress;    //重建进度 0~100，普通状态为100
}
