/*
 * Callback receiving an attach handle, an upload state, a sent length and a user value.
 */
package com.company.NetSDK;

public interface CB_fUploadFileCallBack {
	void onUploadFileCallBack(long lAttachHandle,int nState,int nSendLen,long dwUser);
}
