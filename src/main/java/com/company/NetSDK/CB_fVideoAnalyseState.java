/*
 * Callback returning an int, given a result code, a video analysis state and user data.
 */
package com.company.NetSDK;

public interface CB_fVideoAnalyseState {
	int onVideoAnalyseState(long dwResult, NET_VIDEOANALYSE_STATE vaState, Object pUserData);
}
