/*
 * Carries the outcome of one server request: a payload of type T, a code for the connection
 * attempt, the result and failure codes from the server's check, the server's error text and a
 * timestamp. Every field is set and read through plain accessors with no checks, so an unset int
 * or long reads as 0 and an unset object as null.
 */
package com.dordatec.mellera.v3.bean.common;

public class ConnResult<T> {
	public static final String RESULT_KEY = "result";
	public static final String RESULT_INFO_KEY = "resultInfo";
	public static final String FAIL_INFO_KEY = "failInfo";

	private int resultCode;//服务器验证的结果码
	private T resultData;//服务器返回的数据
	private int infoCode;//连接服务器的结果码
	private int failCode;//验证服务器返回的结果码
	private String failInfo;//服务器返回的错误消息
	private long timestamp;
	
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setResultData(T resultData) {
		this.resultData = resultData;
	}
	public void setFailInfo(String failInfo) {
		this.failInfo = failInfo;
	}
	public T getResultData() {
		return resultData;
	}
	public void setInfoCode(int infoCode) {
		this.infoCode = infoCode;
	}
	public String getFailInfo() {
		return failInfo;
	}
	public void setFailCode(int failCode) {
		this.failCode = failCode;
	}
	public int getInfoCode() {
		return infoCode;
	}
	public int getFailCode() {
		return failCode;
	}
	public long getTimestamp() {
		return timestamp;
	}
	
	
}
