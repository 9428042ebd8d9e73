/*
 * Empty input for a terminal reboot; only the serialization version is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 终端重启操作 对应SDK_REBOOT_PAD  */
public class NET_IN_REBOOT_PAD  implements Serializable {
	private static final long serialVersionUID = 1L;
}
