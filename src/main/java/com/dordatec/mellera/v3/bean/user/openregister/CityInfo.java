/*
 * Serializable holder for a city or district entry with a name, an id and a type flag. The type
 * starts at 0, so a new instance counts as TYPE_CITY until setType is called.
 */
package com.dordatec.mellera.v3.bean.user.openregister;

import java.io.Serializable;

/**
 * 省份或城市
 * 
 */
public class CityInfo implements Serializable
{
	public static final int TYPE_CITY = 0;
	public static final int TYPE_DISTRICT = 1;

	/**
	 * Key strings declared for an entry's name and id; nothing in this class reads them.
	 */
	public static final String KEY_CITY_NAME = "city_name";
	public static final String KEY_CITY_ID = "city_id";

	private static final long serialVersionUID = 1L;



	/**
	 * 城市或地区
	 */
	private int type;

	/**
	 * 城市名
	 */
	private String cityName;

	/**
	 * 城市id
	 */
	private String cityId;

	public String getCityName()
	{
		return cityName;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setCityName(String cityName)
	{
		this.cityName = cityName;
	}

	public int getType()
	{
		return type;
	}

	public void setCityId(String cityId)
	{
		this.cityId = cityId;
	}

	public String getCityId()
	{
		return cityId;
	}


}
