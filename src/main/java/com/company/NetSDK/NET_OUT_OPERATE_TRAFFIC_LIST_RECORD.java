package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_OPERATE_TRAFFIC_LIST_RECORD implements Serializable {
	private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0, which the listed codes treat as out of storage, not success.
     */
    public  int  result; // 错误码：0本地存储空间不足 1:删除成功 2：新增成功 3：修改成功 4:修改多个键值的过程中部分成功
    
}
