/*
 * Serializable card-record holder; the constructor gives a 32-char card number, a 64-char user
 * name and a non-null time, while the int fields and isValid start at zero and false.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORDSET_ACCESS_CTL_CARDREC implements Serializable {
    private static final long serialVersionUID = 1L;
    public int recNo;
    public int status;
    public int cardType;
    public char[] cardNo;
    public char[] userName;
    public NET_TIME time;
    public boolean isValid;

    public NET_RECORDSET_ACCESS_CTL_CARDREC(){
        cardNo = new char[32];
        userName = new char[64];
        time = new NET_TIME();
    }
}
