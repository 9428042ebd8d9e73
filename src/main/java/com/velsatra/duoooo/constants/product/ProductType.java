/*
 * Four product fee categories coded 1 to 4 with labels. getProductTypeName maps a code to its
 * label by assigning a local in a switch and returning it once after the switch.
 */
package com.velsatra.duoooo.constants.product;

/**
 * <p>
 * 产品类型常量
 * </p>
 */
public class ProductType {
    /**
     * 基础费用
     */
    public static final short baseFeeType = 1;
    public static final String baseFeeName = "基础费用";
    /**
     * 学杂费
     */
    public static final short tuitionType = 2;
    public static final String tuitionName = "学杂费";
    /**
     * 增值服务费
     */
    public static final short valueAddedType = 3;
    public static final String valueAddedName = "增值服务费";
    /**
     * 园方服务
     */
    public static final short gardenServiceType = 4;
    public static final String gardenServiceName = "园方服务";

    /**
     * 获取产品类型对应的名称
     */
    public static String getProductTypeName(short productType) {
        String productTypeName;
        switch (productType) {
            case baseFeeType:
                productTypeName = baseFeeName;
                break;
            case tuitionType:
                productTypeName = tuitionName;
                break;
            case valueAddedType:
                productTypeName = valueAddedName;
                break;
            case gardenServiceType:
                productTypeName = gardenServiceName;
                break;
            default:
                // Any code outside 1 to 4, including 0, returns null. Adding a category needs both
                // a new constant and a matching case here, or its code falls through to null.
                productTypeName = null;
                break;
        }
        return productTypeName;
    }
}
