/*
 * Serializable camera-channel record holding room, device, channel and camera ids and names, two
 * online flags, and up to four daily time windows A to D kept as start and end strings. isInPeriod
 * parses a time string into minutes and hands it to isInAnyPeriod, which parses the window bounds
 * again on every call and tests them. describePeriodsAB and describePeriodsCD format two windows
 * each for display. String fields start empty and both online flags start true, so only roomId and
 * eqmtId read as null until set.
 */
package com.dordatec.mellera.v3.bean.video;

import com.dordatec.mellera.v3.tools.CalendarUtil;

import java.io.Serializable;

public class EqmtPointBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * 时间段类型
	 */
	public static final int TYPE_A = 1;
	public static final int TYPE_B = 2;
	public static final int TYPE_NONE = 0;

	private String roomId;
	private String eqmtId;
	private String deviceNo = "";
	private String cameraName = "";
	// 学校ID
	private int schoolId = 0;
	// 通道是否在线
	private boolean channelOnline = true;
	// 设备是否在线
	private boolean deviceOnline = true;
	private int channelNo = 0;
	private int deviceId = 0;
	private int cameraId = 0;
	private String channelName = "";
	private String deviceName = "";
	private String cameraCreateDate = "";
	/**
	 * Bounds are stored exactly as given and parsed only when a check runs, so setting a bound
	 * never fails here, even with text that cannot be parsed.
	 */
	private String periodAStart = "";
	private String periodAEnd = "";
	private String periodBStart = "";
	private String periodBEnd = "";
	private String periodCStart = "";
	private String periodCEnd = "";
	private String periodDStart = "";
	private String periodDEnd = "";

	public String getRoomId()
	{
		return this.roomId;
	}

	public void setSchoolId(int schoolId)
	{
		this.schoolId = schoolId;
	}

	public void setRoomId(String roomId)
	{
		this.roomId = roomId;
	}

	public void setChannelOnline(boolean enable)
	{
		this.channelOnline = enable;
	}

	/**
	 * 
	 * @param timeInMin
	 *            当天零点到当前的时间差，单位是分钟
	 * @return 在时间段之内
	 */
	public boolean isInAnyPeriod(long timeInMin)
	{
		// Each window is inclusive at both ends and needs start <= end. With A parsing to 480 and
		// 690, a time of 690 matches and 691 doesn't. A window whose start parses later than its
		// end, such as one crossing midnight, can never match. Windows are tried A to D with
		// short-circuiting, so later bounds are parsed only when the earlier windows fail.
		if ((timeInMin >= CalendarUtil.parseHourMinuteToMinutes(periodAStart) && timeInMin <= CalendarUtil
				.parseHourMinuteToMinutes(periodAEnd))
				|| (timeInMin >= CalendarUtil.parseHourMinuteToMinutes(periodBStart) && timeInMin <= CalendarUtil
						.parseHourMinuteToMinutes(periodBEnd))
				|| (timeInMin >= CalendarUtil.parseHourMinuteToMinutes(periodCStart) && timeInMin <= CalendarUtil
						.parseHourMinuteToMinutes(periodCEnd))
				|| (timeInMin >= CalendarUtil.parseHourMinuteToMinutes(periodDStart) && timeInMin <= CalendarUtil
						.parseHourMinuteToMinutes(periodDEnd)))
		{
			return true;
		}
		return false;

	}

	public String getDeviceNo()
	{
		return this.deviceNo;
	}

	public void setChannelNo(int channelNo)
	{
		this.channelNo = channelNo;
	}

	public void setDeviceNo(String deviceNo)
	{
		this.deviceNo = deviceNo;
	}

	public void setDeviceOnline(boolean deviceOnline)
	{
		this.deviceOnline = deviceOnline;
	}

	public String getCameraName()
	{
		return this.cameraName;
	}

	public void setDeviceId(int deviceId)
	{
		this.deviceId = deviceId;
	}

	public void setCameraName(String cameraName)
	{
		this.cameraName = cameraName;
	}

	public int getSchoolId()
	{
		return this.schoolId;
	}

	public void setCameraId(int cameraId)
	{
		this.cameraId = cameraId;
	}

	public void setChannelName(String channelName)
	{
		this.channelName = channelName;
	}

	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}

	public boolean isChannelOnline()
	{
		return this.channelOnline;
	}

	public int getChannelNo()
	{
		return this.channelNo;
	}

	public void setCameraCreateDate(String cameraCreateDate)
	{
		this.cameraCreateDate = cameraCreateDate;
	}

	public int getDeviceId()
	{
		return this.deviceId;
	}

	public void setPeriodAStart(String periodAStart)
	{
		this.periodAStart = periodAStart;
	}

	public int getCameraId()
	{
		return this.cameraId;
	}

	public void setPeriodAEnd(String periodAEnd)
	{
		this.periodAEnd = periodAEnd;
	}

	public String getChannelName()
	{
		return this.channelName;
	}

	public void setPeriodBStart(String periodBStart)
	{
		this.periodBStart = periodBStart;
	}

	public String getDeviceName()
	{
		return this.deviceName;
	}

	public void setPeriodBEnd(String periodBEnd)
	{
		this.periodBEnd = periodBEnd;
	}

	public String getCameraCreateDate()
	{
		return this.cameraCreateDate;
	}

	public void setPeriodCStart(String periodCStart)
	{
		this.periodCStart = periodCStart;
	}

	public String getPeriodAStart()
	{
		return this.periodAStart;
	}

	public void setPeriodCEnd(String periodCEnd)
	{
		this.periodCEnd = periodCEnd;
	}

	public String getPeriodAEnd()
	{
		return this.periodAEnd;
	}

	public void setPeriodDStart(String periodDStart)
	{
		this.periodDStart = periodDStart;
	}

	public String getPeriodBStart()
	{
		return this.periodBStart;
	}

	public void setPeriodDEnd(String periodDEnd)
	{
		this.periodDEnd = periodDEnd;
	}

	public String getPeriodBEnd()
	{
		return this.periodBEnd;
	}

	/**
	 * 
	 * @param time
	 * @return 是否在任一时间段之内
	 */
	public boolean isInPeriod(String time)
	{
		// Parses the time the same way as the window bounds, so the caller's format must match
		// theirs; it then delegates to isInAnyPeriod.
		long minutes = CalendarUtil.parseHourMinuteToMinutes(time);
		return isInAnyPeriod(minutes);
	}

	public String getPeriodCStart()
	{
		return this.periodCStart;
	}

	public void setEqmtId(String eqmtId)
	{
		this.eqmtId = eqmtId;
	}

	public String getPeriodCEnd()
	{
		return this.periodCEnd;
	}

	public String getPeriodDStart()
	{
		return this.periodDStart;
	}

	public String getPeriodDEnd()
	{
		return this.periodDEnd;
	}

	/**
	 * 描述时间段AB
	 */
	public String describePeriodsAB()
	{
		// Builds label, start, '-' and end for each window with no space after the label, joins
		// the lines with one '\n' and adds none at the end. Bounds 08:00-11:30 and 14:00-17:00
		// give "时间段A08:00-11:30\n时间段B14:00-17:00".
		StringBuffer buffer = new StringBuffer();
		buffer.append("时间段A");
		buffer.append(periodAStart);
		buffer.append('-');
		buffer.append(periodAEnd);
		buffer.append('\n');
		buffer.append("时间段B");
		buffer.append(periodBStart);
		buffer.append('-');
		buffer.append(periodBEnd);
		return buffer.toString();
	}

	/**
	 * 描述时间段CD
	 */
	public String describePeriodsCD()
	{
		// Same layout as describePeriodsAB, for windows C and D; empty bounds leave just "时间段C-".
		StringBuffer buffer = new StringBuffer();
		buffer.append("时间段C");
		buffer.append(periodCStart);
		buffer.append('-');
		buffer.append(periodCEnd);
		buffer.append('\n');
		buffer.append("时间段D");
		buffer.append(periodDStart);
		buffer.append('-');
		buffer.append(periodDEnd);
		return buffer.toString();
	}

	/**
	 * 得到设备是否在线
	 * 
	 * @return deviceOnline 设备是否在线
	 */
	public boolean isDeviceOnline()
	{
		return deviceOnline;
	}

	public String getEqmtId()
	{
		return eqmtId;
	}

}
