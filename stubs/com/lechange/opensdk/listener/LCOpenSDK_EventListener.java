// Stand-in for the LeChange open SDK: a plain stand-in; the play window's listener (see README).
package com.lechange.opensdk.listener;

public abstract class LCOpenSDK_EventListener {
	/**
	 * Both enums have no constants here, so only null can be passed; the SDK's enums have values.
	 */
	public enum Direction {}

	public enum ZoomType {}

	public void onPlayerResult(int windowId, String result, int error) {}

	public void onPlayBegan(int windowId) {}

	public void onNetworkDisconnected(int windowId) {}

	public void onStreamCallback(int windowId, byte[] buf, int length) {}

	public boolean onSlipBegin(int windowId, Direction direction, float x, float y) {
		return false;
	}

	public void onSlipping(int windowId, Direction direction, float pixelsX, float pixelsY, float velocityX, float velocityY) {}

	public void onSlipEnd(int windowId, Direction direction, float pixelsX, float pixelsY) {}

	public void onZooming(int windowId, float scale) {}

	public void onZoomEnd(int windowId, ZoomType zoomType) {}

	public void onWindowLongPressBegin(int windowId, Direction direction, float x, float y) {}

	public void onWindowLongPressEnd(int windowId) {}

	public void onWindowDBClick(int windowId, float x, float y) {}
}
