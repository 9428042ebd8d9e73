/*
 * Holds short flags telling whether audit is needed, 1 for yes and 0 for no.
 */
package com.velsatra.duoooo.constants.common;

public class IsNeedAudit {

    /**
     * 需要审核
     */
    public static final short NEED_AUDIT_YES = 1;

    /**
     * 不需要审核
     */
    public static final short NEED_AUDIT_NO = 0;
}
