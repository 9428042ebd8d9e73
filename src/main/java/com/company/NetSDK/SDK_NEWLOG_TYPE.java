/*
 * Integer codes for log entry types, grouped by value range: 0 to 9 and 0xA name broad log
 * categories, while values from 0x100 upward name single events in blocks (0x1xx, 0x2xx, 0x3xx,
 * 0x4xx, 0x5xx, 0x6xx, 0x7xx and 0x8xx to 0x9xx). Only static constants are declared, and static
 * fields are not part of Java serialized state, so a serialized instance carries no data. Callers
 * compare a log record's integer type against these values.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_NEWLOG_TYPE implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;	
	
	/**
	 * ALL is 0, the value an int field holds before anything is assigned to it.
	 */
	public final static int ALL = 0;            //全部
	public final static int SYSTEM = 1;            //系统日志
	public final static int CONFIG = 2;            //配置日志
	public final static int FILE = 3;            //文件日志
	public final static int ALARM = 4;            //报警日志
	public final static int RECORD = 5;            //录像日志
	public final static int ACCOUNT = 6;            //账号日志
	public final static int CLEAR = 7;            //清除日志
	public final static int QUERY = 8;            //日志查询
	public final static int BACKUP = 9;            //日志备份
	/**
	 * Start and end codes here come in adjacent pairs that differ only in the lowest bit: 0x100
	 * and 0x101, likewise 0x500/0x501 and 0x600/0x601 below. For these pairs, start | 1 gives the
	 * matching end code.
	 */
	public final static int SWITCH_EVENT_START = 0x100;        //开关量事件(+长度)
	public final static int SWITCH_EVENT_END = 0x101;        //开关量事件(-长度)
	/**
	 * The 0x200 block runs without gaps from 0x200 to 0x217; a new code here would take 0x218 so
	 * that no existing value shifts.
	 */
	public final static int LOGIN = 0x200;        //登入系统
	public final static int LOGOUT = 0x201;        //登出系统
	public final static int LOGIN_FAILED = 0x202;        //登入失败
	public final static int CLOSE_LOG = 0x203;        //关闭日志
	public final static int OPEN_LOG = 0x204;        //开启日志
	public final static int SET_EXPORT_OPTIONS = 0x205;        //设置导出选项
	public final static int SET_LOCAL_EXPORT_PATH = 0x206;        //设置本地导出路径
	public final static int SET_LOGIN_OPTIONS = 0x207;        //设置登陆选项
	public final static int WIFI_CONFIG = 0x208;        //WIFI配置
	public final static int ADD_USER = 0x209;        //增加用户
	public final static int DELETE_USER = 0x20A;        //删除用户
	public final static int MODIFY_USER = 0x20B;        //修改用户
	public final static int ADD_GROUP = 0x20C;        //添加组
	public final static int DELETE_GROUP = 0x20D;        //删除组
	public final static int MODIFY_GROUP = 0x20E;        //修改组
	public final static int MODIFY_PASSWORD = 0x20F;        //修改用户密码
	public final static int RESTORE_DEFAULTS = 0x210;        //恢复缺省设置
	public final static int AUTO_MAINTAIN = 0x211;        //自动维护
	public final static int SHUTDOWN = 0x212;        //关闭系统
	public final static int REBOOT = 0x213;        //重启系统
	public final static int TIMED_SHUTDOWN = 0x214;        //定时关闭机器
	public final static int TIMED_POWER_ON = 0x215;        //定时开机
	public final static int FORCED_SHUTDOWN = 0x216;        //强制关闭机器
	public final static int SET_TIME = 0x217;        //设置时间
	/**
	 * The 0x300 block runs without gaps from 0x300 to 0x31A; the configuration pairs start
	 * separately at 0x3A0.
	 */
	public final static int CONFIG_EXPORT = 0x300;        //配置导出
	public final static int CONFIG_IMPORT = 0x301;        //配置导入
	public final static int FILE_QUERY = 0x302;        //文件查询
	public final static int DOWNLOAD_ERROR = 0x303;        //下载错误
	public final static int DOWNLOAD = 0x304;        //下载
	public final static int UPLOAD = 0x305;        //上传
	public final static int UPLOAD_VIDEO = 0x306;        //上传视频
	public final static int UPLOAD_PICTURE = 0x307;        //上传图片
	public final static int UPGRADE = 0x308;        //升级
	public final static int QUERY_SEND_STREAM = 0x309;        //查询发送码流
	public final static int ISCSI_DISPLAY = 0x30A;        //ISCSI显示
	public final static int PLAYBACK_LOCK = 0x30B;        //回放锁定
	public final static int PLAYBACK_UNLOCK = 0x30C;        //回放解锁
	public final static int START_RECORD = 0x30D;        //启动录像
	public final static int STOP_RECORD = 0x30E;        //停止录像
	public final static int REMOTE_RECORD_CONTROL = 0x30F;        //远程录像控制
	public final static int UPGRADE_ERROR = 0x310;        //升级错误
	public final static int FILE_EDIT = 0x311;        //文件编辑
	public final static int START_UPLOAD = 0x312;        //开始上传
	public final static int STOP_UPLOAD = 0x313;        //停止上传
	public final static int RECORD_DOWNLOAD = 0x314;        //录像下载
	public final static int RECORD_STOP_DOWNLOAD = 0x315;        //录像停止下载
	public final static int COMM_PORT_DOWNLOAD_START = 0x316;        //通信端口下载开始
	public final static int COMM_PORT_DOWNLOAD_STOP = 0x317;        //通信端口下载停止
	public final static int UPLOAD_AUDIO = 0x318;        //上传音频
	public final static int UPLOAD_PICTURE_SUCCESS = 0x319;        //上传图片成功
	public final static int UPLOAD_PICTURE_FAILED = 0x31A;        //上传图片失败
	/**
	 * Each configuration area takes an even start code and the next odd end code, for example
	 * CONFIG_NETWORK 0x3A6 (934) and CONFIG_NETWORK_END 0x3A7 (935). The series runs through
	 * 0x3B1.
	 */
	public final static int CONFIG_RECORD = 0x3A0;        //配置录像
	public final static int CONFIG_RECORD_END = 0x3A1;        //配置录像(-长度)
	public final static int CONFIG_PREVIEW = 0x3A2;        //配置预览
	public final static int CONFIG_PREVIEW_END = 0x3A3;        //配置预览(-长度)
	public final static int CONFIG_ENCODE = 0x3A4;        //配置编码
	public final static int CONFIG_ENCODE_END = 0x3A5;        //配置编码(-长度)
	public final static int CONFIG_NETWORK = 0x3A6;        //配置网络
	public final static int CONFIG_NETWORK_END = 0x3A7;        //配置网络(-长度)
	public final static int CONFIG_SERIAL = 0x3A8;        //配置串口
	public final static int CONFIG_SERIAL_END = 0x3A9;        //配置串口(-长度)
	public final static int CONFIG_ALARM = 0x3AA;        //配置报警
	public final static int CONFIG_ALARM_END = 0x3AB;        //配置报警(-长度)
	public final static int CONFIG_GENERAL = 0x3AC;        //配置通用
	public final static int CONFIG_GENERAL_END = 0x3AD;        //配置通用(-长度)
	public final static int CONFIG_USER = 0x3AE;        //配置用户
	public final static int CONFIG_USER_END = 0x3AF;        //配置用户(-长度)
	public final static int CONFIG_CHANNEL_COLOR = 0x3B0;        //配置通道颜色
	public final static int CONFIG_CHANNEL_COLOR_END = 0x3B1;        //配置通道颜色(-长度)
	/**
	 * 0x3B2 is the one configuration code without an end partner.
	 */
	public final static int CONFIG_RESTORE_DEFAULTS = 0x3B2;       //配置恢复缺省
	public final static int TIME_CHANGED = 0x400;       //时间改变
	public final static int ALARM_EVENT = 0x401;        //报警事件
	public final static int LOG_EVENT = 0x402;        //日志事件
	/**
	 * In the 0x5xx block the alarm and motion pairs put stop on the even value and start on the
	 * odd one (0x502/0x503, 0x504/0x505), while the manual pair puts start first (0x506/0x507).
	 */
	public final static int NORMAL_RECORD_START = 0x500;       //正常录像事件(+长度)
	public final static int NORMAL_RECORD_END = 0x501;       //正常录像事件(-长度)
	public final static int STOP_ALARM_RECORD = 0x502;       //停止报警录像
	public final static int START_ALARM_RECORD = 0x503;       //开始报警录像
	public final static int STOP_MOTION_RECORD = 0x504;      //停止动测录像
	public final static int START_MOTION_RECORD = 0x505;      //开始动测录像
	public final static int START_MANUAL_RECORD = 0x506;      //开始手动录像
	public final static int STOP_MANUAL_RECORD = 0x507;      //停止手动录像
	public final static int STOP_NORMAL_RECORD = 0x508;      //停止正常录像
	public final static int PICTURE_EVENT_START = 0x600;      //图片事件(+长度)
	public final static int PICTURE_EVENT_END = 0x601;      //图片事件(-长度)
	/**
	 * The 0x7xx block runs without gaps from 0x700 to 0x70B.
	 */
	public final static int DISK_ALARM = 0x700;      //硬盘报警
	public final static int DEVICE_PLUGGED_IN = 0x701;      //设备插入
	public final static int DEVICE_UNPLUGGED = 0x702;      //设备拔出
	public final static int RECORD_INTERRUPTED = 0x703;      //录像中断
	public final static int ENCODE_ERROR = 0x704;      //编码异常
	public final static int DISK_FULL = 0x705;      //磁盘满
	public final static int CHANNEL_MASKED = 0x706;      //通道遮挡
	public final static int ERROR = 0x707;     //错误
	public final static int SWITCH_SIGNAL_RECEIVED = 0x708;      //收到开关量信号
	public final static int DECODE_DELAY_SIGNAL_RECEIVED = 0x709;      //收到解码延时信号
	public final static int VIDEO_LOSS = 0x70A;      //视频丢失
	public final static int RECORD_FAILED = 0x70B;      //录像失败
	public final static int NETWORK = 0x800; //网络日志
	/**
	 * NETWORK_EX falls between NETWORK (0x800) and NETWORK_EX2 (0x900). The three are distinct
	 * values, so each must be tested on its own.
	 */
	public final static int NETWORK_EX = 0x850; 
	public final static int NETWORK_EX2 = 0x900; //网络日志
	/**
	 * 0xA is decimal 10, just after BACKUP (9), so a test that treats values below 0x100 as broad
	 * categories also matches it.
	 */
	public final static int SOUND_ALARM = 0xA; //声音报警
}
