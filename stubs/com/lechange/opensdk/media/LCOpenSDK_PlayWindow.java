// Stand-in for the LeChange open SDK: a plain stand-in. The window is a plain black area showing no frames; each
// playRtspReal reports onPlayBegan(window) on the main thread, as a stream that started playing, unless a test's own
// call (setPlayFailure) makes it report that failure instead; snapshot and audio answer -1 (failure) (see README).
package com.lechange.opensdk.media;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lechange.opensdk.listener.LCOpenSDK_EventListener;

public class LCOpenSDK_PlayWindow {
	private View window;
	private int windowId;
	private LCOpenSDK_EventListener listener;
	private static String failureCode;
	private static int failureSource;

	/** For tests only: the next plays report onPlayerResult(window, code, resultSource); a null code plays again. */
	public static void setPlayFailure(String code, int resultSource) {
		failureCode = code;
		failureSource = resultSource;
	}

	public void initPlayWindow(Context context, ViewGroup parent, int windowId) {
		this.windowId = windowId;
		window = new View(context);
		window.setBackgroundColor(Color.BLACK);
		parent.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void uninitPlayWindow() {
		if (window != null && window.getParent() != null) {
			((ViewGroup) window.getParent()).removeView(window);
		}
		window = null;
	}

	public void setWindowListener(LCOpenSDK_EventListener listener) {
		this.listener = listener;
	}

	public int playRtspReal(String token, String deviceId, String eqmtId, int channel, int streamType) {
		// The arguments are ignored; the failure setting is read now, so a later setPlayFailure
		// does not change a play already posted.
		final String code = failureCode;
		final int source = failureSource;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && code != null) {
					listener.onPlayerResult(windowId, code, source);
				} else if (listener != null) {
					listener.onPlayBegan(windowId);
				}
			}
		});
		return 0;
	}

	public int stopRtspReal() {
		// Stops nothing, so an onPlayBegan already posted by playRtspReal still arrives
		// afterwards.
		return 0;
	}

	public int playAudio() {
		return -1;
	}

	public int stopAudio() {
		return -1;
	}

	public int snapShot(String path) {
		return -1;
	}
}
