/*
 * Mail settings held as fixed-length byte buffers plus an int port. Login name, password and
 * protocol get 16 bytes each, attachment 64 and the server, sender, receiver and subject 128, so
 * any value longer than its buffer cannot fit; nothing here encodes or terminates the bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_MAIL_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte[]              SMTPServer = new byte[128];  // SMTP服务器地址
	public int                 Port;                  // 服务器端口
	public byte[]              LoginName = new byte[16];   // 登录名
	public byte[]              Password = new byte[16];    // 密码
	public byte[]              Protocol = new byte[16];  // 协议，"SMTP"
	public byte[]              Sender = new byte[128];     // 发送者
	public byte[]              Receiver = new byte[128];   // 接收者
	public byte[]              Subject = new byte[128];  // 标题
	public byte[]              Attachment = new byte[64];// 附件
}
