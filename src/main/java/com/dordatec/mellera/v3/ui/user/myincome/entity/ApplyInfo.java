/*
 * Holds one application record for the income screens: id, time, reason and amount as plain
 * strings, plus an int type and an int status. Every private field has its own getter and setter.
 * The RESULT_ and TYPE_ constants only name int values. Nothing here ties them to status, type or
 * applyType.
 */
package com.dordatec.mellera.v3.ui.user.myincome.entity;

public class ApplyInfo
{
	/**
	 * Named values 0, 1 and 2 for a pending, agreed or refused result; status accepts any int and
	 * never checks it against these.
	 */
	public static final int RESULT_PENDING = 0;
	public static final int RESULT_AGREED = 1;
	public static final int RESULT_REFUSED = 2;
	private String applyId;
	private String applyTime;
	private String reason;
	private String amount;
	private int type;
	private int status;
	
	public static final int TYPE_APPLY = 0;
	public static final int TYPE_LEAVE = 1;
	/**
	 * A public field read and written directly; setType and getType never touch it, so it can
	 * differ from type.
	 */
	public int applyType;

	public String getApplyId()
	{
		return applyId;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public void setApplyId(String applyId)
	{
		this.applyId = applyId;
	}

	public String getReason()
	{
		return reason;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	public String getApplyTime()
	{
		return applyTime;
	}

	public void setApplyTime(String applyTime)
	{
		this.applyTime = applyTime;
	}

	public String getAmount()
	{
		return amount;
	}

	public int getStatus()
	{
		return status;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
