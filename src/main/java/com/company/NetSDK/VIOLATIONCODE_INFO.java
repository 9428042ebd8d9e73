/*
 * Holds violation entries as numbered parallel fields, each a 16-byte code buffer with a 64-byte
 * name and/or description buffer, plus three lists of five overspeed settings. The constructor
 * allocates every buffer and list element, so no field is null after construction. Entries differ
 * in which buffers they have: entry 1 has code, name and description, while entry 18 has only code
 * and description.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:违规代码信息
 */
public class VIOLATIONCODE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public  byte[] code1;
    public  byte[] name1;
    public  byte[] desc1;
    public  byte[] code2;
    public  byte[] name2;
    public  byte[] code3;
    public  byte[] name3;
    public  byte[] code4;
    public  byte[] name4;
    public  byte[] desc4;
    public  byte[] code5;
    public  byte[] name5;
    public  byte[] code6;
    public  byte[] name6;
    public  byte[] code7;
    public  byte[] name7;
    public  byte[] desc7;
    public  byte[] code8;
    public  byte[] name8;
    public  byte[] code9;
    public  byte[] name9;
    public  byte[] desc9;
    public  byte[] code10;
    public  byte[] name10;
    // 超速
    public CFG_OVERSPEED_INFO overspeedA[] = new CFG_OVERSPEED_INFO[5];
    public  byte[] code11;
    public  byte[] name11;
    // 超速
    public CFG_OVERSPEED_INFO overspeedB[] = new CFG_OVERSPEED_INFO[5];
    public  byte[] code12;
    public  byte[] name12;
    // 超速
    public CFG_OVERSPEED_INFO overspeedC[] = new CFG_OVERSPEED_INFO[5];
    public  byte[] code13;
    public  byte[] name13;
    public  byte[] desc13;
    public  byte[] code14;
    public  byte[] name14;
    public  byte[] code15;
    public  byte[] name15;
    public  byte[] code16;
    public  byte[] name16;
    public  byte[] code17;
    public  byte[] name17;
    /**
     * Entries 18 to 23 have a code and a description but no name.
     */
    public  byte[] code18;
    public  byte[] desc18;
    public  byte[] code19;
    public  byte[] desc19;
    public  byte[] code20;
    public  byte[] desc20;
    public  byte[] code21;
    public  byte[] desc21;
    public  byte[] code22;
    public  byte[] desc22;
    public  byte[] code23;
    public  byte[] desc23;
    /**
     * From here each entry declares its description before its code, unlike the entries above;
     * declaration order does not change the sizes.
     */
    public  byte[] desc24;
    public  byte[] code24;
    public  byte[] name24;
    public  byte[] desc25;
    public  byte[] code25;
    public  byte[] name25;
    public  byte[] desc26;
    public  byte[] code26;
    public  byte[] name26;
    public  byte[] desc27;
    public  byte[] code27;
    public  byte[] name27;
    public  byte[] desc28;
    public  byte[] code28;
    public  byte[] name28;
    public  byte[] desc29;
    public  byte[] code29;
    public  byte[] name29;
    /**
     * desc30 stands alone: there is no code30 or name30 field.
     */
    public  byte[] desc30;
    public VIOLATIONCODE_INFO() {
        // Every code buffer is 16 bytes and every name or description 64 bytes; entry 1 takes 16 +
        // 64 + 64 = 144 bytes.
        this.code1 = new byte[16];
        this.name1 = new byte[64];
        this.desc1 = new byte[64];
        this.code2 = new byte[16];
        this.name2 = new byte[64];
        this.code3 = new byte[16];
        this.name3 = new byte[64];
        this.code4 = new byte[16];
        this.name4 = new byte[64];
        this.desc4 = new byte[64];
        this.code5 = new byte[16];
        this.name5 = new byte[64];
        this.code6 = new byte[16];
        this.name6 = new byte[64];
        this.code7 = new byte[16];
        this.name7 = new byte[64];
        this.desc7 = new byte[64];
        this.code8 = new byte[16];
        this.name8 = new byte[64];
        this.code9 = new byte[16];
        this.name9 = new byte[64];
        this.desc9 = new byte[64];
        this.code10 = new byte[16];
        this.name10 = new byte[64];
        // Each pass fills the same index in all three overspeed lists, giving 15 objects in total.
        for (int i = 0; i < 5; i++) {
            overspeedA[i] = new CFG_OVERSPEED_INFO();
            overspeedB[i] = new CFG_OVERSPEED_INFO();
            overspeedC[i] = new CFG_OVERSPEED_INFO();
        }
        this.code11 = new byte[16];
        this.name11 = new byte[64];
        this.code12 = new byte[16];
        this.name12 = new byte[64];
        this.code13 = new byte[16];
        this.name13 = new byte[64];
        this.desc13 = new byte[64];
        this.code14 = new byte[16];
        this.name14 = new byte[64];
        this.code15 = new byte[16];
        this.name15 = new byte[64];
        this.code16 = new byte[16];
        this.name16 = new byte[64];
        this.code17 = new byte[16];
        this.name17 = new byte[64];
        this.code18 = new byte[16];
        this.desc18 = new byte[64];
        this.code19 = new byte[16];
        this.desc19 = new byte[64];
        this.code20 = new byte[16];
        this.desc20 = new byte[64];
        this.code21 = new byte[16];
        this.desc21 = new byte[64];
        this.code22 = new byte[16];
        this.desc22 = new byte[64];
        this.code23 = new byte[16];
        this.desc23 = new byte[64];
        // Entries 24 to 29 follow their field order of description, code, then name, with the same
        // 64/16/64 sizes.
        this.desc24 = new byte[64];
        this.code24 = new byte[16];
        this.name24 = new byte[64];
        this.desc25 = new byte[64];
        this.code25 = new byte[16];
        this.name25 = new byte[64];
        this.desc26 = new byte[64];
        this.code26 = new byte[16];
        this.name26 = new byte[64];
        this.desc27 = new byte[64];
        this.code27 = new byte[16];
        this.name27 = new byte[64];
        this.desc28 = new byte[64];
        this.code28 = new byte[16];
        this.name28 = new byte[64];
        this.desc29 = new byte[64];
        this.code29 = new byte[16];
        this.name29 = new byte[64];
        // Last allocation; desc30 has no code or name partner.
        this.desc30 = new byte[64];
    }
}
