/*
 * Defines family relation codes 1 to 6 plus 99, each with a label, and two lookups that turn a
 * code into text. Both switches map the six named codes the same way and differ only in their
 * fallback. getRelationName returns otherName for an unknown code, while getGuardianName returns a
 * generic parent literal. Neither method ever returns null.
 */
package com.velsatra.duoooo.constants.member;

public class AccountRelationType {
    public static final short motherType = 1;   // 母亲
    public static final short fatherType = 2;   // 父亲
    public static final short grandfatherType = 3;  // 爷爷
    public static final short grandmotherType = 4;  // 奶奶
    public static final short maternalGrandfatherType = 5;  // 外公
    public static final short maternalGrandmotherType = 6; // 外婆
    /**
     * otherType has no case of its own in either switch, so 99 reaches the default branch, just
     * like 0 or 7.
     */
    public static final short otherType = 99; // 其他
    public static final String motherName = "妈妈";
    public static final String fatherName = "爸爸";
    public static final String grandfatherName = "爷爷";
    public static final String grandmotherName = "奶奶";
    public static final String maternalGrandfatherName = "外公";
    public static final String maternalGrandmotherName = "外婆";
    public static final String otherName = "其它亲人";

    /**
     * 获取亲属关系编码对应的名称
     */
    public static String getRelationName(short relationType) {
        switch (relationType) {
            case motherType:
                return motherName;
            case fatherType:
                return fatherName;
            case grandfatherType:
                return grandfatherName;
            case grandmotherType:
                return grandmotherName;
            case maternalGrandfatherType:
                return maternalGrandfatherName;
            case maternalGrandmotherType:
                return maternalGrandmotherName;
            default:
                return otherName;
        }
    }

    /**
     * 获取各种关系的监护人称谓
     */
    public static String getGuardianName(short relationType) {
        switch (relationType) {
            case motherType:
                return motherName;
            case fatherType:
                return fatherName;
            case grandfatherType:
                return grandfatherName;
            case grandmotherType:
                return grandmotherName;
            case maternalGrandfatherType:
                return maternalGrandfatherName;
            case maternalGrandmotherType:
                return maternalGrandmotherName;
            default:
                // The fallback for otherType and unknown codes such as 99 or 0 is a literal, not a
                // constant, unlike the otherName fallback in getRelationName.
                return "家长";
        }
    }
}
