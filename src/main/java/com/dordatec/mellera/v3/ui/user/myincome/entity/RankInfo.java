/*
 * Holds one ranking row: a user's id, name and logo URL as strings, plus an int score and an int
 * rank. Each is set and read through plain accessors, with no checks or derived values.
 */
package com.dordatec.mellera.v3.ui.user.myincome.entity;

public class RankInfo
{
	private String userName;
	private int score;
	private int rank;
	private String userId;
	private String logoUrl;
	public String getUserId()
	{
		return userId;
	}

	public void setScore(int score)
	{
		this.score = score;
	}
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	public String getUserName()
	{
		return userName;
	}

	public void setRank(int rank)
	{
		this.rank = rank;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public int getScore()
	{
		return score;
	}

	public int getRank()
	{
		return rank;
	}

	public String getLogoUrl()
	{
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}
}
