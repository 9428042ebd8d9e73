// Stand-in for the Baidu location SDK: a plain stand-in; the options change nothing (see README).
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public void setLocationMode(LocationMode mode) {}

	public void setCoorType(String coorType) {}

	/**
	 * Ignored here. The Baidu SDK repeats fixes at this interval.
	 */
	public void setScanSpan(int span) {}

	public void setIsNeedAddress(boolean need) {}

	public void setOpenGps(boolean open) {}

	public void setLocationNotify(boolean notify) {}

	public void setIsNeedLocationDescribe(boolean need) {}

	public void setIsNeedLocationPoiList(boolean need) {}

	public void setIgnoreKillProcess(boolean ignore) {}

	public void SetIgnoreCacheException(boolean ignore) {}

	public void setEnableSimulateGps(boolean enable) {}

	public void setTimeOut(int timeOut) {}
}
