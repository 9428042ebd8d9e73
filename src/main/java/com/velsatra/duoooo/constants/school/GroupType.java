/*
 * Defines the chain and non-chain group codes with their labels, and getLabel maps a code back to
 * its label.
 */
package com.velsatra.duoooo.constants.school;

public class GroupType {

    /**
     * 是连锁园
     */
    public static final short chainCode = 0;
    public static final String chainLabel = "是连锁园";


    /**
     * 不是连锁园
     */
    public static final short nonChainCode = 1;
    public static final String nonChainLabel = "不是连锁园";

    /**
     * Numbering here starts at 0: 0 gives chainLabel, 1 gives nonChainLabel, and any other value
     * returns null, so callers must handle a null label.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case chainCode:
                label = chainLabel;
                break;
            case nonChainCode:
                label = nonChainLabel;
                break;

        }
        return label;
    }
}
