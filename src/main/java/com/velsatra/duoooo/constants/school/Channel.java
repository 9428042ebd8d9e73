/*
 * Defines the two channel codes with their display labels, and getLabel turns a stored code back
 * into its label.
 */
package com.velsatra.duoooo.constants.school;

public class Channel {

    /**
     * 渠道经理
     */
    public static final short channelManagerCode = 1;
    public static final String channelManagerLabel = "渠道经理";

    /**
     * 代理商
     */
    public static final short agentCode = 2;
    public static final String agentLabel = "代理商";

    /**
     * Codes map through the switch: 1 gives channelManagerLabel, 2 gives agentLabel, and any other
     * value, such as 0, matches no case and returns null.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case channelManagerCode:
                label = channelManagerLabel;
                break;
            case agentCode:
                label = agentLabel;
                break;

        }
        return label;
    }
}
