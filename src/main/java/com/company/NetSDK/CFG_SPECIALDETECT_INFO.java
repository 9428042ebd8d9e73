/*
 * A detection entry with a type, a count, twenty points and four int values.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_SPECIALDETECT_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;
    public int type;
    public int count;
    public CFG_POLYGON[] regions;
    public int[] values;
    /**
     * Creates all twenty points here; the loop uses the literal 20, which matches the array size.
     */
    public CFG_SPECIALDETECT_INFO()
    {
        this.regions=new CFG_POLYGON[20];
        this.values=new int[4];
        for(int i=0;i<20;i++)
            this.regions[i]=new CFG_POLYGON();

    }
}
