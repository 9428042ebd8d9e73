/*
 * Holds an enabled flag, three double readings and a samples array fixed at 31 entries, all zero
 * initially.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SMART_SWITCH_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean enabled;
	public double voltage;
	public double current;
	public double power;
	public double[] samples;
	public NET_OUT_SMART_SWITCH_INFO() {
		this.samples = new double[31];
	}
}
