/*
 * RAID array status: type, member count, progress and speed as floats, plus 32 member names of 128
 * bytes and 32 member detail objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:阵列设备信息
 */
public class SDK_STORAGE_RAID implements Serializable {
    private static final long serialVersionUID = 1L;
    public int raidType; // RAID类型
    public int memberCount; // 成员个数
    public float progress; // 初始化进度
    public int status; // 阵列设备状态
    public float speed; // RAID恢复的速度
    public float rebuildProgress; // RAID重构进度
    public byte[][] memberBuffers; // 成员节点名称
    public NET_RAID_MEMBER_INFO[] members;  // 详细的成员信息
    /**
     * memberBuffers takes 32 × 128 = 4096 bytes; both arrays stay 32 long whatever memberCount
     * holds.
     */
    public SDK_STORAGE_RAID() {
        this.memberBuffers = new byte[32][128];
        this.members = new NET_RAID_MEMBER_INFO[32];
        for (int i = 0; i < 32; i++) {
            this.members[i] = new NET_RAID_MEMBER_INFO();
        }
    }
}
