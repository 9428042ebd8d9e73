/*
 * Service callback returning an int; the port arrives as a signed Java short, so ports above 32767
 * appear negative.
 */
package com.company.NetSDK;

public interface CB_fServiceCallBack {
		int onServiceCallBack(  long  lOnlineState, 
				String strServiceName,
				short unPort,  
				int  dwIPCount, 
				Object pUserData);
}
