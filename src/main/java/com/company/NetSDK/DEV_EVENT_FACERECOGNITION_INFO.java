/*
 * Carries one face-recognition event with a table of 50 candidate entries, the detected object,
 * scene picture details and face data. All object fields are created at declaration, the
 * constructor fills every candidate slot, and toString renders the whole record as one string.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

public class DEV_EVENT_FACERECOGNITION_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public int nEventId;
    public NET_TIME_EX utcTime = new NET_TIME_EX();
    public SDK_MSG_OBJECT stuObject = new SDK_MSG_OBJECT();
    public int nCandidateNum;
    /**
     * Always has 50 slots, whatever value nCandidateNum holds.
     */
    public CANDIDATE_INFO[] candidates = new CANDIDATE_INFO[50];
    public byte[] szName = new byte[128];
    public byte bEventAction;
    public byte byImageIndex;
    public boolean bGlobalScenePic;
    public SDK_PIC_INFO globalScenePicInfo = new SDK_PIC_INFO();
    public byte[] snapDevAddress = new byte[260];
    public int nOccurrenceCount;
    public EVENT_INTELLI_COMM_INFO intelliCommInfo = new EVENT_INTELLI_COMM_INFO();
    public NET_FACE_DATA faceData = new NET_FACE_DATA();

    public DEV_EVENT_FACERECOGNITION_INFO() {
        for (int i = 0; i < 50; i++) {
            candidates[i] = new CANDIDATE_INFO();
        }
    }

    /**
     * Some output labels differ from the field names (nChannelID, UTC, stuCandidates). Byte
     * buffers print as lists of numbers through Arrays.toString rather than as text, and all 50
     * candidate slots print regardless of nCandidateNum.
     */
    @Override
    public String toString() {
        return "DEV_EVENT_FACERECOGNITION_INFO{nChannelID=" + nChannelId + ", szName=" + Arrays.toString(szName) + ", nEventID=" + nEventId + ", UTC=" + utcTime + ", stuObject=" + stuObject + ", nCandidateNum=" + nCandidateNum + ", stuCandidates=" + Arrays.toString(candidates) + ", bEventAction=" + bEventAction + ", byImageIndex=" + byImageIndex + ", bGlobalScenePic=" + bGlobalScenePic + ", stuGlobalScenePicInfo=" + globalScenePicInfo + ", szSnapDevAddress=" + Arrays.toString(snapDevAddress) + ", nOccurrenceCount=" + nOccurrenceCount + ", stuIntelliCommInfo=" + intelliCommInfo + ", stuFaceData=" + faceData + '}';
    }
}
