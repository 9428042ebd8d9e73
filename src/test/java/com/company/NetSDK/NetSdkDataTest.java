/*
 * Checks the text form of the SDK data classes. NET_TIME_EX prints its fields without zero
 * padding, and the nested types' toString embeds each inner object's toString, with unset numbers
 * shown as 0.
 */
package com.company.NetSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The camera SDK's data classes print what they hold for a caller. */
public class NetSdkDataTest {

    @Test
    public void timeAndNestedTypesPrintTheirValues() {
        NET_TIME_EX ex = new NET_TIME_EX();
        ex.year = 2026; ex.month = 12; ex.day = 4; ex.hour = 9; ex.minute = 7; ex.second = 30;
        assertEquals("2026/12/4 9:7:30", ex.toDisplayString());

        CANDIDATE_INFO candidate = new CANDIDATE_INFO();
        candidate.time.year = 2026;
        candidate.time.minute = 45;
        candidate.channelId = 3;
        String text = candidate.toString();
        // Only the year and minute were set, so every other field of the inner time prints as 0.
        assertTrue(text, text.contains("stTime=NET_TIME{dwYear=2026, dwMonth=0, dwDay=0, dwHour=0, dwMinute=45, dwSecond=0}"));
        assertTrue(text, text.endsWith("nChannelID=3}"));

        CFG_NET_MONITOR_ABORT_INFO abort = new CFG_NET_MONITOR_ABORT_INFO();
        abort.eventHandler.recordEnable = true;
        abort.eventHandler.recordLatch = 10;
        assertTrue(abort.toString().contains("stuEventHandler=CFG_ALARM_MSG_HANDLE{bRecordEnable=true, nRecordLatch=10"));
    }
}
