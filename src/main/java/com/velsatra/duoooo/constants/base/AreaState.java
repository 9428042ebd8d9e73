/*
 * Pairs the enabled and disabled area states, codes 0 and 1, with Chinese labels and maps a code
 * back to its label.
 */
package com.velsatra.duoooo.constants.base;

/**
 * 地区启用状态常量类
 */
public class AreaState {
    /** 启用 */
    public static final short ENABLED_CODE = 0;
    public static final String ENABLED_LABEL = "启用";

    /** 禁用 */
    public static final short DISABLED_CODE = 1;
    public static final String DISABLED_LABEL = "禁用";

    /**
     * 根据编码获取对应的中文标签
     * @param stateCode 状态编码
     * @return 对应的中文标签，未知编码返回null
     */
    public static String stateLabel(short stateCode) {
        // Any other code, for example 2, returns null rather than a label.
        switch (stateCode) {
            case ENABLED_CODE:
                return ENABLED_LABEL;
            case DISABLED_CODE:
                return DISABLED_LABEL;
            default:
                return null;
        }
    }
}
