package com.dordatec.mellera.v3.ui.user.myincome.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's income and its detail rows. totalRate is set on its own and is never recomputed from
 * the details.
 */
public class DayIncome
{
	private String date;
	private String value;
	private int totalRate;
	private List<DayDetail> details = new ArrayList<DayDetail>();

	public String getDate()
	{
		return date;
	}

	public void setTotalRate(int totalRate)
	{
		this.totalRate = totalRate;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	/**
	 * Appends to the existing rows. A null list makes addAll throw NullPointerException.
	 */
	public void addDetails(List<DayDetail> temp)
	{
		details.addAll(temp);
	}
	public List<DayDetail> getDetails()
	{
		return details;
	}
	public void setValue(String value)
	{
		this.value = value;
	}

	public int getTotalRate()
	{
		return totalRate;
	}

	public String getValue()
	{
		return value;
	}
	
}
