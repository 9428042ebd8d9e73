/*
 * Defines four privacy visibility levels, codes 1 through 4 from self only to fully public, each
 * with a Chinese label, and visibilityLabel maps a code to its label.
 */
package com.velsatra.duoooo.constants.common;

/**
 * 隐私设置类型
 */
public class SecretSetType {

    /**
     * 仅自己可见
     */
    public static final short SELF_ONLY_CODE = 1;
    public static final String SELF_ONLY_LABEL = "仅自己可见";

    /**
     * 仅老师可见
     */
    public static final short TEACHER_ONLY_CODE = 2;
    public static final String TEACHER_ONLY_LABEL = "仅老师可见";

    /**
     * 仅好友可见
     */
    public static final short FRIENDS_ONLY_CODE = 3;
    public static final String FRIENDS_ONLY_LABEL = "仅好友可见";

    /**
     * 完全公开
     */
    public static final short PUBLIC_CODE = 4;
    public static final String PUBLIC_LABEL = "完全公开";

    /**
     * 获取可见性描述
     * @param code 可见性代码
     * @return 可见性描述
     */
    public static String visibilityLabel(short code) {
        // Initialised to null because the switch has no default, so a code outside 1 to 4, such as
        // 0, leaves it null.
        String label = null;

        // Each case ends in break, so only the matching label is assigned.
        switch (code) {
            case SELF_ONLY_CODE:
                label = SELF_ONLY_LABEL;
                break;
            case TEACHER_ONLY_CODE:
                label = TEACHER_ONLY_LABEL;
                break;
            case FRIENDS_ONLY_CODE:
                label = FRIENDS_ONLY_LABEL;
                break;
            case PUBLIC_CODE:
                label = PUBLIC_LABEL;
                break;
        }

        return label;
    }
}
