/*
 * Pairs text and image detail content, codes 1 and 2, with Chinese labels and maps a code to its
 * label.
 */
package com.velsatra.duoooo.constants.common;

/**
 * 详情内容类型
 */
public class DetailContentType {

    /**
     * 文本
     */
    public static final short TEXT_CODE = 1;
    public static final String TEXT_LABEL = "文字";

    /**
     * 图片
     */
    public static final short IMAGE_CODE = 2;
    public static final String IMAGE_LABEL = "图片";

    /**
     * 获取内容类型的标签
     * @param kind 内容类型
     * @return 对应的标签
     */
    public static String contentTypeLabel(short kind) {
        // Remains null for any code other than 1 or 2, such as 0.
        String label = null;

        if (kind == IMAGE_CODE) {
            label = IMAGE_LABEL;
        } else if (kind == TEXT_CODE) {
            label = TEXT_LABEL;
        }

        return label;
    }
}
