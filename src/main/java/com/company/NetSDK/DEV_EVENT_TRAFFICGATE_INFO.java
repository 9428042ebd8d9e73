/*
 * Holds one vehicle record: plate and car attributes; lane, speed and alarm data; several
 * fixed-size byte buffers; nested time, object, file, resolution and carway structures; a capture
 * time; and a block of EVENT_CARD_INFO entries. Every reference field except plateNumber is
 * created by an initializer, and the constructor then fills every cards slot, so a fresh instance
 * has a non-null value everywhere else. cardCount is a separate int, while cards is allocated with
 * 16 entries whatever cardCount holds.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车辆卡口检测事件信息
 */
public class DEV_EVENT_TRAFFICGATE_INFO implements Serializable{
    
    /**
     * Fixed at 1, so Java serialization matches streams by this value. Fields absent from a stream
     * are left at 0 or null when read, because field initializers do not run during
     * deserialization.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 车牌类型
     */
    public byte               plateType;
    /**
	 * 车牌颜色
     */
    public byte               plateColor;                   
    /**                                 
     * 车标宽度和高度的单位的比例        
     */                                 
    public int                width;
    /**                                 
     * 车标宽度和高度的单位的比例        
     */ 
    public int                height;
    /**
     * plateNumber is the one array with no initializer, and the constructor does not create it. It
     * is therefore null on a new instance and must be allocated before anything is written into
     * it.
     */
    public byte[]             plateNumber;
    /**                                
     * 车牌可信度                      
     */                                 
    public float              confidence;
    /**
     * carType and carColor are single bytes, so any code stored in them is limited to -128 to 127
     * as Java reads a byte.
     */
    public byte               carType;
    public byte               carColor;                     
    /**                                 
     * 通道号                          
     */    
    public int                channel;
    /**                             
	 * 事件发生时间戳
	 */                             
	public double             timestamp;
	/**
	 * 事件类型
	 */
	public int                eventType;
	/**                             
	 * 对应车道号                   
	 */                             
	public int                lane;
	/**
	 * 车辆行驶方向
	 */
	public int                direction;
	/**                             
	 * 车辆速度(km/h)，即千米每小时   
	 */                             
	public int                speed;
	/**                             
	 * 车牌车身不匹配个数           
	 */                             
	public int                count;
	/**                             
	 * 告警级别                     
	 */                             
	public int                level;
	/**                             
	 * 面积,按车占整个监控画面的比例 
	 */                             
	public int                size;
	/**
	 * 车标类型
	 */
	public byte               carBrand;
	/**
	 * 车辆等级
	 */ 
	public byte               vehicleClass;
	/**
	 * 车辆用途
	 */ 
	public byte               useType;
	/**
	 * 事件数据，高级规则事件扩展，按位表示 0-没有对应的智能事件动作，1-进入，2-离开(事件结束)
	 */
	public byte               status;
	/**
	 * 车辆状态，按位表示，0-正常，1-非法
	 */
	public byte               flag;                         
	/**
	 * 车门状态，按位表示，0-关，1-开
	 */
	public byte               reserved;                         
                          
	/**
	 * 规则名称
	 */
    public byte               name[]/* 规则名称 */ =new byte[128];
    
    /**
     * 事件发生的UTC时间
     */
    public NET_TIME_EX                  utcTime =new NET_TIME_EX();/*事件发生的UTC时间*/                                                                   
                                
    /**
     * 装载场景线程结构体、交通车平均速度 RealLoadPicture下载图片ID
     */
    public SDK_MSG_OBJECT               sceneObject = new SDK_MSG_OBJECT(); /*装载场景线程结构体、交通车平均速度*/
    /**                             
     * 车辆尺寸信息                 
     */                             
    public SDK_MSG_OBJECT               vehicleObject = new SDK_MSG_OBJECT();
    /**                             
     * 事件发生时产生的文件信息     
     */                             
    public SDK_EVENT_FILE_INFO          fileInfo = new SDK_EVENT_FILE_INFO();
	/**                             
	 * 违章事件代码(字符串形式)     
	 */                             
	public byte[]     licenseNumber = new byte[64];
	/**                             
	 * 串号                         
	 */                             
	public byte[]     serialNumber = new byte[16];
	/**                             
	 * 特征码                       
	 */                             
	public byte[]     imageHash = new byte[32];
	/**                             
	 * 签名                         
	 */                             
	public byte[]     signature = new byte[16];
	/**                             
	 * 图片验证码                   
	 */                             
	public byte[]     imageData = new byte[128];
	/**
	 * The buffers that follow have sizes fixed at allocation: imageGroups is 3 rows of 256 bytes,
	 * panoramaImage, closeupImage and plateImage are 256 bytes each, extraInfo is 32 and
	 * reservedBytes is 260.
	 */
	public SDK_RESOLUTION_INFO        resolution = new SDK_RESOLUTION_INFO();   		/* 分辨率信息 */

	/**                             
	 * 无序的图片组，每张大小256    
	 */                             
	public byte[][]			imageGroups = new byte[3][256];
	
	/**                             
	 * 全景图                       
	 */                             
	public byte[]			panoramaImage = new byte[256];
	 
	/**                             
	 * 特写图，车头车尾图等         
	 */                             
	public byte[]			closeupImage = new byte[256];
	
	/**                             
	 * 车牌图                       
	 */                             
	public byte[]			plateImage = new byte[256];
	/**                             
	 * 车道信息                     
	 */                             
	public SDK_SIG_CARWAY_INFO_EX     carwayInfo = new SDK_SIG_CARWAY_INFO_EX();
	/**                             
	 * 卡口事件扩展                 
	 */
	public byte[]         extraInfo = new byte[32];
	/**                             
	 * 保留字节                     
	 */                             
	public byte[]			reservedBytes = new byte[260];
	
	/**                             
	 * 抓图时间                     
	 */                             
	public NET_TIME_EX captureTime = new NET_TIME_EX();
	/**                             
	 * IC卡数量                     
	 */                             
	public int                cardCount;
	/**                             
	 * IC卡信息                     
	 */                             
	public EVENT_CARD_INFO[] cards = new EVENT_CARD_INFO[16];
	/**
	 * Field initializers have already created cards as a 16-slot array when this body runs; the
	 * loop only fills the slots.
	 */
	public DEV_EVENT_TRAFFICGATE_INFO()
	{
	    // Uses the literal 16 instead of cards.length. Resizing the cards initializer therefore
	    // requires changing this bound too, or the loop leaves null slots or overruns the array.
	    for(int i = 0; i < 16; ++i)
	    {
	        // Each slot gets its own EVENT_CARD_INFO, so filling card 0 never changes card 1.
	        this.cards[i] = new EVENT_CARD_INFO();
	    }
	}
											
 }
