/*
 * Defines eight operation types, codes 1 through 8, each with a Chinese label, and operateLabel
 * turns a recorded code into its label.
 */
package com.velsatra.duoooo.constants.common;

public class OperateType {
    
    /**
     * 登录
     */
    public static final short LOGIN_CODE=1;
	public static final String LOGIN_LABEL="登录";
    
    /**
     * 退出
     */
    public static final short LOGOUT_CODE=2;
	public static final String LOGOUT_LABEL="退出";
    
    /**
     * 插入
     */
    public static final short INSERT_CODE=3;
	public static final String INSERT_LABEL="插入";
    
    /**
     * 删除
     */
    public static final short DELETE_CODE=4;
	public static final String DELETE_LABEL="删除";
    
    /**
     * 更新
     */
    public static final short UPDATE_CODE=5;
	public static final String UPDATE_LABEL="更新";

    /**
     * 打印
     */
    public static final short PRINT_CODE=6;
    public static final String PRINT_LABEL="打印";

	/**
     * 上传
     */
    public static final short UPLOAD_CODE=7;
	public static final String UPLOAD_LABEL="上传";
    
    /**
     * 其他
     */
    public static final short OTHER_CODE=8;
	public static final String OTHER_LABEL="其他";
    
	/**
	 * 根據編碼獲取標籤
	 * @param operateType 操作類型編碼
	 * @return 返回操作類型標籤
	 */
	public static String operateLabel(short operateType) {
		// Starts as null so an unmatched code, such as 0 or 9, is returned as null after the
		// default branch.
		String label=null;
		
		// Each case assigns then breaks; dropping a break would fall through and overwrite the
		// label with the next case's, so code 6 would yield the upload label instead of print.
		switch (operateType) {
			case LOGIN_CODE:
				label=LOGIN_LABEL;
				break;
			case LOGOUT_CODE:
				label=LOGOUT_LABEL;
				break;
			case INSERT_CODE:
				label=INSERT_LABEL;
				break;
			case DELETE_CODE:
				label=DELETE_LABEL;
				break;
			case UPDATE_CODE:
				label=UPDATE_LABEL;
				break;
			case PRINT_CODE:
				label=PRINT_LABEL;
				break;
			case UPLOAD_CODE:
				label=UPLOAD_LABEL;
				break;
			case OTHER_CODE:
				label=OTHER_LABEL;
				break;

			default:
				break;
		}
		
		// A single return after the switch gives one exit for every code.
		return label;
	}

}
