/*
 * Serializable class whose only member is the serialVersionUID constant.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_NETACCESS    implements Serializable{
    private static final long serialVersionUID = 1L;
}
