/*
 * Holds one date string with an int rank and a selected flag. Callers read and change the flag
 * through its accessors.
 */
package com.dordatec.mellera.v3.ui.user.myincome.entity;

public class RankDate
{
	private String date;
	private int rank;
	private boolean selected;
	public String getDate()
	{
		return date;
	}
	public void setRank(int rank)
	{
		this.rank = rank;
	}
	public void setDate(String date)
	{
		this.date = date;
	}
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	public int getRank()
	{
		return rank;
	}
	public boolean isSelected()
	{
		return selected;
	}
	
}
