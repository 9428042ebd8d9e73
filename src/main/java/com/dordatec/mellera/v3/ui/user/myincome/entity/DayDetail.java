package com.dordatec.mellera.v3.ui.user.myincome.entity;

/**
 * One income entry. The value is kept as a plain string and is never parsed here.
 */
public class DayDetail
{
	private int rate;
	private String value;
	private String name;
	public String getName()
	{
		return name;
	}
	public void setRate(int rate)
	{
		this.rate = rate;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public int getRate()
	{
		return rate;
	}
	public void setValue(String value)
	{
		this.value = value;
	}
	public String getValue()
	{
		return value;
	}
	
}
