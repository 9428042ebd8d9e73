/*
 * Serializable description of one recorded file; field initializers give a 128-char filename
 * buffer and non-null start and end times.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORDFILE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int	ch;
    public char[]	filename=new char[128];
    public int 	size;
    public NET_TIME starttime=new NET_TIME();
    public NET_TIME	endtime=new NET_TIME();
    public int 	driveno;
    public int 	startcluster;
    /**
     * The four trailing fields are signed bytes, so stored values above 127 read back negative
     * unless masked with 0xFF.
     */
    public byte	 	nRecordFileType;
    public byte		bImportantRecID;
    public byte		bHint;
    public byte    nCutLength;
    public NET_RECORDFILE_INFO(){
    }

}
