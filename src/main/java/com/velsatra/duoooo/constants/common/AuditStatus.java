/*
 * Defines six content audit states, codes 0 through 5, each with a Chinese label, and statusLabel
 * turns a stored code into that label.
 */
package com.velsatra.duoooo.constants.common;

/**
 * 内容审核状态常量类
 */
public class AuditStatus {
	/** 新建待审核 */
	public static final short NEW_CODE = 0;
	public static final String NEW_LABEL = "新建待审核";

	/** 审核通过 */
	public static final short APPROVED_CODE = 1;
	public static final String APPROVED_LABEL = "审核通过";

	/** 审核失败 */
	public static final short REJECTED_CODE = 2;
	public static final String REJECTED_LABEL = "审核失败";

	/** 过期失效 */
	public static final short EXPIRED_CODE = 3;
	public static final String EXPIRED_LABEL = "过期失效";

	/** 已发布 */
	public static final short PUBLISHED_CODE = 4;
	public static final String PUBLISHED_LABEL = "已发布";

	/** 已淘汰 */
	public static final short WITHDRAWN_CODE = 5;
	public static final String WITHDRAWN_LABEL = "已淘汰";

	/**
	 * 根据编码获取对应的中文标签
	 * @param key 审核状态编码
	 * @return 对应的中文标签，未知编码返回null
	 */
	public static String statusLabel(short key) {
		// Starts as null so that a code outside 0 to 5 falls through default unchanged and returns
		// null.
		String result = null;

		// Case labels must be compile-time constants, so the CODE fields must stay static final,
		// literal and distinct for this switch to compile.
		switch (key) {
			case NEW_CODE:
				result = NEW_LABEL;
				break;
			case APPROVED_CODE:
				result = APPROVED_LABEL;
				break;
			case REJECTED_CODE:
				result = REJECTED_LABEL;
				break;
			case EXPIRED_CODE:
				result = EXPIRED_LABEL;
				break;
			case PUBLISHED_CODE:
				result = PUBLISHED_LABEL;
				break;
			case WITHDRAWN_CODE:
				result = WITHDRAWN_LABEL;
				break;
			default:
				break;
		}

		return result;
	}
}
