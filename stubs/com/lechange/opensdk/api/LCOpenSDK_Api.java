// Stand-in for the LeChange open SDK: a plain stand-in; nothing is called, so the host is not used (see README).
package com.lechange.opensdk.api;

public class LCOpenSDK_Api {
	public static void setHost(String address) {}
}
