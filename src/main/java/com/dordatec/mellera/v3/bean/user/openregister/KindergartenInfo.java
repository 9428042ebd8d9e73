/*
 * Serializable holder for one kindergarten: its id and name, province, city and district, an area
 * name, a street address and a ClassBean with further attributes. Every field starts null and
 * changes only through its setter; nothing here checks or derives a value.
 */
package com.dordatec.mellera.v3.bean.user.openregister;

import com.dordatec.mellera.v3.bean.information.ClassBean;

import java.io.Serializable;

public class KindergartenInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * 学校id
	 */
	private String kindergartenId;

	/**
	 * 名字
	 */
	private String name;

	/**
	 * 省份
	 */
	private String province;
	/**
	 * 城市
	 */
	private String city;

	/**
	 * 地区
	 */
	private String district;

	/**
	 * 区域名称
	 */
	private String areaName;

	/**
	 * 详细地址
	 */
	private String address;

	/**
	 * 部分属性
	 */
	private ClassBean classBean;

	public String getName()
	{
		return name;
	}

	/**
	 * Java serialization writes this object along with the kindergarten, so serializing an
	 * instance with a non-null classBean needs ClassBean to be Serializable as well.
	 */
	public void setClassBean(ClassBean classBean)
	{
		this.classBean = classBean;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getAreaName()
	{
		return areaName;
	}

	public void setAreaName(String areaName)
	{
		this.areaName = areaName;
	}

	public String getKindergartenId()
	{
		return kindergartenId;
	}

	public void setKindergartenId(String kindergartenId)
	{
		this.kindergartenId = kindergartenId;
	}

	public String getProvince()
	{
		return province;
	}

	public void setProvince(String province)
	{
		this.province = province;
	}

	public String getDistrict()
	{
		return district;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public ClassBean getClassBean()
	{
		return classBean;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getAddress()
	{
		return address;
	}

}
