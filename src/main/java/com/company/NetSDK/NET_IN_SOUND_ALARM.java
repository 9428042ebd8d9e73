/*
 * Empty input for a terminal alarm sound; only the serialization version is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 终端报警音 */
public class NET_IN_SOUND_ALARM  implements Serializable {
	private static final long serialVersionUID = 1L;
}
