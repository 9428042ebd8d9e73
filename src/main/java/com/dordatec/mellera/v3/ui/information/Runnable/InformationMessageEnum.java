/*
 * Integer what values for the handler messages sent by the information runnables. Each failure
 * code is its success code plus 10, for example ARTICLE_OK 0 and ARTICLE_FAIL 10, or
 * ADD_NOTICE_COMMENT_OK 3 and ADD_COMMENT_ERROR 13.
 */
package com.dordatec.mellera.v3.ui.information.Runnable;

public class InformationMessageEnum {
	
	public static final int MSG_END = 20; //插入在前一个线程结束之前

	public static final int ARTICLE_OK = 0;
	public static final int ARTICLE_FAIL = 10;

	public static final int COMMENT_OK = 1;
	public static final int COMMENT_FAIL = 11;

	public static final int ADD_ARTICLE_COMMENT_OK = 2;
	public static final int ADD_COMMENT_FAIL = 12;
	public static final int ADD_NOTICE_COMMENT_OK = 3;
	public static final int ADD_COMMENT_ERROR = 13;
}
