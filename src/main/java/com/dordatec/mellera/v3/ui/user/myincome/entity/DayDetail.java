package com.dordatec.mellera.v3.ui.user.myincome.entity;

/**
 * One income entry. The date is kept as a plain string and is never parsed here.
 */
public class DayDetail
{
	private int amount;
	private String date;
	private String name;
	public String getName()
	{
		return name;
	}
	public void setAmount(int amount)
	{
		this.amount = amount;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public int getAmount()
	{
		return amount;
	}
	public void setDate(String date)
	{
		this.date = date;
	}
	public String getDate()
	{
		return date;
	}
	
}
