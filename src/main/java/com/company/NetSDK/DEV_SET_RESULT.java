package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置设备配置或控制设备状态返回结果参数
 */
public class DEV_SET_RESULT implements Serializable
{
	/**
	 * Read the three codes together: per the notes below, the error code applies to only one
	 * result value, and retCode refines the invalid-parameter case.
	 */
	private static final long serialVersionUID = 1L;
    /**
     *  返回结果
     * 0-success;
     * 1-failed
     * 2-返回数据长度与实现不一致有字节未填
     * 3-参数不合法(对应ERR_INVALID_PARAM或ERR_NET_CFG_INVALID）
     * 4-需要密码验证( 错误码ERR_NEEDS_PASSWORD）
     * 5-没有操作权限（是否已经登陆）（错误码ERR_USER_NO_AUTH）
     * 6-密码不正确(是否已经登陆)(错误码ERR_PASSWORD_NOT_VALID）
     * 7-登陆数太多（错误码ERR_LEGALLY_HAS_NO_REGISTER）
     * 8-无效局域网ID(错误码ERR_LEGALLY_HAS_REGISTERED)
     */
	public int result;

    /**
     *  错误码
     * 只有当iRet == 2时有效，表示nDataLen错误，并返回当前平台支持的数据长度，
     * nDataLen表示当前软件结构的长度，返回值表示所能接收的长度，即平台长度
     */
	public int errorCode;
	
	/**
	 描述：
	 iRet == 3 iErrorCode == 0， 参数不合法(对应ERR_INVALID_PARAM)
	 iRet == 3 iErrorCode == 100，配置不允许访问
	 iErrorCode ：错误码
	 */
    public int retCode;
}
