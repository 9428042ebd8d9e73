package com.company.NetSDK;

import java.io.Serializable;

/**
 * Holds one int code from the list below, 0 through 34; nothing in this class rejects other
 * values, which have no listed meaning.
 */
public class AV_CFG_Language implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**	0:Chinese                       1:English                   2:French            3:Italian               4:Spanish                   5:Japanese
	6:Russian                       7:German                    8:Portuguese        9:Turkish               10:PolishHebrew             11:ChineseTraditional
	12:Estonia                        13:Vietnamese                   14:Spanish1         15:Romanian          16:Danish  17.Greek               
	18:Bulgaria                        19:Slovenian                    20:Serbian        21.Dutch                     22.Czech                     23.Slovakia
	24.PersianL                        25.Croatian                     26.Arabic         27.Hungarian                28.Norwegian                29.Swedish
	30.Finnish                     31.Korean Hangul (Korean style alphabet) 32.Albanian         33.Macedonian              34.Bosnian              */     
    public int  language;
}
