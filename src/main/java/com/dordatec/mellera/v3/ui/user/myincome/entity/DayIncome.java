package com.dordatec.mellera.v3.ui.user.myincome.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's income and its detail rows. totalIncome is set on its own and is never recomputed from
 * the details.
 */
public class DayIncome
{
	private String date;
	private String dayName;
	private int totalIncome;
	private List<DayDetail> details = new ArrayList<DayDetail>();

	public String getDate()
	{
		return date;
	}

	public void setTotalIncome(int totalIncome)
	{
		this.totalIncome = totalIncome;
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
	public void setDayName(String dayName)
	{
		this.dayName = dayName;
	}

	public int getTotalIncome()
	{
		return totalIncome;
	}

	public String getDayName()
	{
		return dayName;
	}
	
}
