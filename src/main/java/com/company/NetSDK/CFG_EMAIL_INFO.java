/*
 * Holds email notification settings; the constructor allocates the recipient table, subject buffer
 * and health-report object, while the other buffers come from field initializers.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * EMAIL配置
 *
 */
public class CFG_EMAIL_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public CFG_EMAIL_INFO() {
		// A 100 by 256 table: up to 100 recipients, each stored in its own 256-byte row.
		this.recipients = new byte[100][256];
		this.subject = new byte[256];
		this.healthReport = new CFG_HEALTHREPORT_INFO();

	}

	public boolean enabled; // 是否使能
	public boolean sslEnabled; // 是否启用SSL传输
	public boolean tlsEnabled; // 是否启用TLS传输
	public byte[] sender = new byte[256]; // 发件人
	public byte[] user = new byte[64]; // 登陆邮箱用户名
	public byte[] password = new byte[64]; // 登陆邮箱密码
	public byte[] smtpServer = new byte[256]; // SMTP服务器
	public int port; // 端口号
	public boolean anonymous; // 是否启用匿名
	public byte[][] recipients; // 收件人列表
	public byte[] subject; // 主题
	public int timeout; // 超时时间
	public boolean attachPicture; // 是否附带图片附件
	public boolean attachVideo; // 是否附带录像附件
	public int interval; // 发送邮件间隔时间
	public CFG_HEALTHREPORT_INFO healthReport; // 健康邮件信息
	/**
	 * Separate from healthReport.enabled; both are plain fields with nothing linking them.
	 */
	public boolean healthEnabled; // 是否开启健康邮件
}
