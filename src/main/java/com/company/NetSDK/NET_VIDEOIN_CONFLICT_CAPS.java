/*
 * Serializable capability holder with a supported flag, a count and 128 conflict type objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_VIDEOIN_CONFLICT_CAPS  implements Serializable{
    private static final long serialVersionUID = 1L;
    public boolean supported;
    public int count;
    public NET_CONFLICT_TYPE[] conflictTypes;
    
    public  NET_VIDEOIN_CONFLICT_CAPS(){
        
        // Fills all 128 slots so none is null; count is stored separately and does not change the
        // array length.
        conflictTypes = new NET_CONFLICT_TYPE[128];
        for(int i=0;i<conflictTypes.length;i++){
            conflictTypes[i] = new NET_CONFLICT_TYPE();
        }
    }
}
