/*
 * Describes one input source of a spliced display as a flat set of public fields: geometry,
 * channel and stream, device identity and login data, and many fixed-size byte buffers. The
 * constructor allocates every buffer and the nested authenticator, so callers can write into them
 * without null checks.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:拼接屏输入源信息
 */
public class SDK_SPLIT_SOURCE implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean enabled; // 该输入源是否启用
    public int sourceType; // 输入源类型
    public int widthValue; // 宽度
    public int heightValue; // 高度
    public int positionX; // x坐标
    public int positionY; // y坐标
    public int channelNo; // 通道号
    public byte[] idBuffer;
    public int streamType; // 码流
    public byte[] macBuffer; // 设备唯一标识
    public int deviceId; // 设备id
    public int  portNo; // 设备端口号
    public int  protocolType; // 协议类型
    public int  userId; // 用户ID
    public int  loginType; // 登录类型
    public boolean  isOnline; // 是否在线
    public byte  colorMode; // 颜色模式
    public byte  audioMode; // 音频模式
    public byte[] keyBuffer; // 密钥
    public byte[] urlBuffer; // URL地址
    public byte[] pathBuffer; // 路径
    public int sceneId; // 场景编号
    public byte reserved1; // 保留字段
    public byte reserved2; // 保留字段
    public byte reserved3; // 保留字段
    public byte reserved4; // 保留字段
    /**
     * x1Value and y1Value are separate from positionX and positionY; nothing in this class relates
     * the two pairs.
     */
    public int x1Value;
    public int y1Value;
    public boolean optionEnabled;
    public byte[] tokenBuffer; // token
    public byte[] saltBuffer; // 盐值
    public byte[] certBuffer; // 证书
    public byte[] passwordBuffer; // 密码
    public byte[] hashBuffer; // 哈希值
    public byte[] addressBuffer; // 设备地址
    public byte[] pathListBuffer; // 路径
    public SDK_CASCADE_AUTHENTICATOR authenticator; // 认证信息
    /**
     * groupCount and groupBuffers are independent: the array always has 8 rows of 260 bytes
     * whatever groupCount holds, so a count above 8 has no row to match.
     */
    public int groupCount;
    public byte[][] groupBuffers; // 组名称
    /**
     * Same relation as groupCount: extraBuffers always has 8 rows of 260 bytes, and nothing here
     * checks extraCount against that.
     */
    public int extraCount;
    public byte[][] extraBuffers;
    public byte[] dataBuffer; // 数据
    public byte[] extBuffer;
    /**
     * The buffers total 5368 bytes per instance; groupBuffers and extraBuffers take 8 × 260 = 2080
     * bytes each and the rest range from 8 to 260 bytes. Sizes are fixed here, so a longer value
     * does not fit its buffer.
     */
    public SDK_SPLIT_SOURCE() {
        this.idBuffer = new byte[16];
        this.macBuffer = new byte[8];
        this.keyBuffer = new byte[8];
        this.urlBuffer = new byte[64];
        this.pathBuffer = new byte[64];
        this.tokenBuffer = new byte[64];
        this.saltBuffer = new byte[16];
        this.certBuffer = new byte[128];
        this.passwordBuffer = new byte[32];
        this.hashBuffer = new byte[32];
        this.addressBuffer = new byte[260];
        this.pathListBuffer = new byte[260];
        this.authenticator = new SDK_CASCADE_AUTHENTICATOR();
        this.groupBuffers = new byte[8][260];
        this.extraBuffers = new byte[8][260];
        this.dataBuffer = new byte[128];
        this.extBuffer = new byte[128];
    }
}
