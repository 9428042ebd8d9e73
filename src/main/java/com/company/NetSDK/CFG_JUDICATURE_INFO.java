/*
 * Holds one court-record setting, with text buffers for case number, court, judge, address, phone,
 * remark, title and code, plus a time value. It also has several linkage switches and sixteen
 * custom-case entries, which the constructor fills.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_JUDICATURE_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                     // 是否启用
    public byte[]                caseNumber        = new byte[64];         // 案号
    public byte[]                courtName         = new byte[256]; // 法院名称
    public byte[]                judgeName         = new byte[256]; // 法官名字
    public byte[]                address           = new byte[256]; // 地址
    public byte[]                phone             = new byte[256];         // 电话号码
    public int                   channel;                    // 通道号
    public byte[]                remark            = new byte[256]; // 备注
    /**
     * Sixteen slots that the constructor fills; the loop uses the literal 16, so this size and
     * that bound must change together.
     */
    public CFG_CUSTOMCASE[]      customCases       = new CFG_CUSTOMCASE[16]; // 自定义
    public CFG_NET_TIME          time              = new CFG_NET_TIME(); // 时间
    public byte[]                code              = new byte[64]; // 编号

    /**
     * These six linkage switches and the two assist flags below are independent booleans that
     * start false; nothing in this class ties them to level or timeout.
     */
    public boolean               enableRecord;                   // 是否启用录像联动
    public boolean               enableSnap;                    // 是否启用抓图联动
    public boolean               enableAlarm;                  // 是否启用报警联动
    public boolean               enablePush;                    // 是否启用视频上墙联动
    public boolean               enableLog;                      // 是否启用日志联动
    public boolean               enableLink;                    // 是否启用语音对讲联动

    public int                   level;                 // 等级
    public int                   timeout;                // 录制时间
    public byte[]                title             = new byte[256]; // 标题
    public boolean               enableVideo;                // 是否启用视频辅助

    public boolean               enableAudio;                // 是否启用声音辅助

    /**
     * The field initializers run before this body, so customCases already exists when the loop
     * fills it with sixteen fresh CFG_CUSTOMCASE objects.
     */
    public CFG_JUDICATURE_INFO() {
        for (int i = 0; i < 16; i++) {
            customCases[i] = new CFG_CUSTOMCASE();
        }
    }
}
