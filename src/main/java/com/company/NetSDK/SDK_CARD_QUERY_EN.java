/*
 * Carries a single card type byte and has no constructor logic, so the value is zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_CARD_QUERY_EN
 */
public class SDK_CARD_QUERY_EN implements Serializable {
    private static final long serialVersionUID = 1L;
	public byte            cardType;   		    
}
