/*
 * Push notification record: device name, content, extra text, primary and backup servers, app
 * credentials, user id, language, body, title and a subscription list sized by the caller. The
 * constructor allocates all byte buffers and nested objects up front.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 手机推送通知配置
 */
public class NET_MOBILE_PUSH_NOTIFY implements Serializable {
    private static final long serialVersionUID = 1L;
    public int pushType;
    public int enable;
    public byte[] deviceName; // 设备名称
    public int level;
    public byte[] content; // 推送内容
    public byte[] extraInfo; // Extra字段
    public int status;
    public NET_PUSH_SERVER_INFO primaryServer; // 主服务器信息
    public NET_PUSH_SERVER_INFO backupServer; // 备服务器信息
    public byte[] appId; // 应用程序编号
    public byte[] appKey; // 应用程序标识
    public byte[] userId; // 用户编号
    public byte[] language; // 语言种类
    public byte[] body; // 消息体
    public byte[] title; // 消息标题
    public int messageType; // 推送消息的类型
    public int subscribeCount; // 订阅信息个数
    public NET_SUBSCRIBE_INFO[] subscribes; // 订阅信息列表

    public NET_MOBILE_PUSH_NOTIFY(int subscribeCount) {
        // The device name buffer gets 256 bytes; content and extra info get 1024 bytes each.
        this.deviceName = new byte[256];
        this.content = new byte[1024];
        this.extraInfo = new byte[1024];
        this.primaryServer = new NET_PUSH_SERVER_INFO();
        this.backupServer = new NET_PUSH_SERVER_INFO();
        this.appId = new byte[64];
        this.appKey = new byte[64];
        this.userId = new byte[64];
        this.language = new byte[64];
        // body is the largest buffer at 14336 bytes, and title gets 512.
        this.body = new byte[14336];
        this.title = new byte[512];
        // subscribeCount is stored and also sizes the list, so the two match at construction. A
        // value of 0 gives an empty list, and a negative value throws NegativeArraySizeException.
        this.subscribeCount = subscribeCount;
        this.subscribes = new NET_SUBSCRIBE_INFO[subscribeCount];
        for (int i = 0; i < subscribeCount; i++) {
            this.subscribes[i] = new NET_SUBSCRIBE_INFO();
        }
    }
}
