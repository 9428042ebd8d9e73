// Stand-in for the Baidu location SDK: a plain stand-in (see README).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onConnectHotSpotMessage(String message, int connectType);
}
