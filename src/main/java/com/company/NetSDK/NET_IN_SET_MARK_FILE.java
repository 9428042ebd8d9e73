package com.company.NetSDK;

import java.io.Serializable;

/** 设置文件标签信息 */
public class NET_IN_SET_MARK_FILE  implements Serializable {
	/**
	 * fileType is a bit mask: OR the masks together, so 0x1 | 0x4 = 0x5 selects common and
	 * motion-alarm records. streamType must lie in 0 to 5 and markType in 0 to 2. markRemark holds
	 * 260 bytes, and both times start preallocated.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 通道号 */
	public int channel;
	
	/** 主要码流类型, 取值范围[0, 5] */
	public int streamType;
	
	/** 文件类型: 由于扩展性要求, 采用掩码方法, 可以按位或
	        	,掩码位置是0表示查询不限定此项, 不是0表示该项必须满足  
	                掩码	值	        类型	                    含义
	            0x00000000	null	无限制	             查询所有的文件
	            0x00000001	0	    普通录像	             查询指定通道的普通录像文件
	            0x00000002	1	    外部报警	             查询外部报警触发录像
	            0x00000004	2	    动检报警	             查询动检报警触发录像
	            0x00000008	3	    卡号录像	             查询卡号录像
	            0x00000010	4	    手动录像	             查询手动录像
	            0x00000020	6	    透明串口录像	         查询透明串口录像
	            0x00000040	7	    解码录像	             查询解码录像
	            0x00000080	8	    卡号叠加录像	         查询卡号叠加录像
	            0x00000100	8	    异常报警触发录像	     查询异常报警触发录像
	            0x00000200	10	    Debug信息(本地录像)   查询Debug信息(本地录像)
	            0x00000400	11	    Debug信息(远程录像)	 查询Debug信息(远程录像)
	            0x00000800	14	            语音录像  	             查询语音录像
	            0x00001000	15	    全部类型录像	         查询全部类型录像
	            0x00002000	16	    卡号叠加录像1	         查询卡号叠加录像1
		 		0x00004000（掩码）  对应值16 透明串口录像(分轨)
	 	*/
	public int fileType;
	
	/** 磁盘号 */
	public int diskNumber;
	
	/** 分区号  */
	public int partition;
	
	/** 文件序号 */
	public int fileIndex;
	
	/** 标记类型，取值范围[0, 2] 0-默认，只记录流程中手动标记信息；1-客户端标记(当前操作的用户)；2-IVSS标记(客户端自动添加,数据为IVSS标记的信息) */	
	public int markType;
		
	/** 标签备注信息*/	
	public byte[] markRemark = new byte[260];
		
	/** 锁定标志, 防止该文件被删除*/
	public byte lockFlag;
	
	/** 标记,此项可由用户定义, 一般标记比较重要的文件。*/
	public byte importantFlag;	
	
	/** 重复录像,一般标记表示集中录像的,与timesection的重复区分开*/
	public byte repeatFlag;
			
	/** 保留*/
	public byte reserveFlag;
	
	/** 文件录像开始时间 */
	public NET_TIME startTime = new NET_TIME(); 
	
	/** 文件录像结束时间 */
	public NET_TIME endTime = new NET_TIME();
	
}
