/*
 * Callback receiving a talk handle, an audio data buffer and an audio flag byte.
 */
package com.company.NetSDK;

public interface CB_pfAudioDataCallBack {
	void onAudioDataCallBack(long lTalkHandle, byte[] pDataBuf, byte byAudioFlag );
}
