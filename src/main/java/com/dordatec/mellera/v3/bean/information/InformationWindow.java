package com.dordatec.mellera.v3.bean.information;

import com.dordatec.mellera.v3.tools.CalendarUtil;

import java.util.Date;
import java.util.List;

/**
 * 信息目录实体.
 */
public class InformationWindow implements Comparable
{

	private long windowId;// 窗口id
	private String date;// 日期
	private List<Information> items;// 信息列表

	/**
	 * 比较自身与对方日期的先后顺序.
	 * <p>
	 * 自身的日期比对方早，则返回-1，相等则返回0，晚则返回1
	 * </p>
	 * 
	 * @param other
	 *            The information window to access.
	 * @return 如上所述
	 */
	public int compareWith(InformationWindow other)
	{
		int r = 0;
		if (this != null || other != null)
		{
			if (this == null && other != null)
			{
				r = -1;
			}
			else if (this != null && other == null)
			{
				r = 1;
			}
			else
			{
				// Order comes only from the parsed date text; windowId is not used. If either
				// window's date parses to null, the result stays 0.
				Date date1 = CalendarUtil.parseDateTime(date);
				Date date2 = CalendarUtil.parseDateTime(other.date);
				if (date1 != null && date2 != null)
				{
					if (date1.after(date2))
					{
						return 1;
					}
					else if (date1.before(date2))
					{
						return -1;
					}
				}
			}
		}

		return r;
	}

	public long getWindowId()
	{
		return windowId;
	}

	public void setWindowId(long windowId)
	{
		this.windowId = windowId;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setItems(List<Information> items)
	{
		this.items = items;
	}

	public String getDate()
	{
		return date;
	}

	public List<Information> getItems()
	{
		return items;
	}

	@Override
	public int compareTo(Object another)
	{
		// Throws ClassCastException for an argument that is not an InformationWindow.
		return compareWith((InformationWindow) another);
	}
}
