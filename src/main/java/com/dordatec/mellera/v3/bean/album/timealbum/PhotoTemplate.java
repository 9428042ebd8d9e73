/*
 * Supplies fixed placement boxes for photos. Each getLayout method builds a fresh HashMap with the
 * keys photoW, photoH, marginLeft and marginTop, and the method name repeats the width and height.
 * getTemplateLayouts picks one or two of these boxes for a template number from 1 to 21 and files
 * them under size1 and size2. Every call creates new maps, so a caller may change a result without
 * affecting later calls.
 */
package com.dordatec.mellera.v3.bean.album.timealbum;

import java.util.HashMap;

public class PhotoTemplate {

    /**
     * size1 of template 2; the box runs from 1378 to 2286 across and from 294 to 1024 down.
     */
    public static HashMap<String, Integer> getLayout908x730(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 908);
        map.put("photoH", 730);
        map.put("marginLeft", 1378);
        map.put("marginTop", 294);
        return map;
    }

    /**
     * size2 of template 2; it spans 257 to 1561 across and 1345 to 2321 down.
     */
    public static HashMap<String, Integer> getLayout1304x976(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1304);
        map.put("photoH", 976);
        map.put("marginLeft", 257);
        map.put("marginTop", 1345);
        return map;
    }

    /**
     * Sole box of template 3; it spans 400 to 2182 across and starts at the very top, reaching
     * 1644 down.
     */
    public static HashMap<String, Integer> getLayout1782x1644(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1782);
        map.put("photoH", 1644);
        map.put("marginLeft", 400);
        map.put("marginTop", 0);
        return map;
    }

    /**
     * size1 of template 4; it spans 923 to 2268 across and 326 to 1671 down.
     */
    public static HashMap<String, Integer> getLayout1345x1345(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1345);
        map.put("photoH", 1345);
        map.put("marginLeft", 923);
        map.put("marginTop", 326);
        return map;
    }

    /**
     * size2 of template 4; it spans 280 to 968 across and 1648 to 2336 down.
     */
    public static HashMap<String, Integer> getLayout688x688(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 688);
        map.put("photoH", 688);
        map.put("marginLeft", 280);
        map.put("marginTop", 1648);
        return map;
    }

    /**
     * Sole box of template 5; it spans 274 to 2134 across and 294 to 1658 down.
     */
    public static HashMap<String, Integer> getLayout1860x1364(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1860);
        map.put("photoH", 1364);
        map.put("marginLeft", 274);
        map.put("marginTop", 294);
        return map;
    }

    /**
     * Sole box of template 6; it spans 252 to 1960 across and 560 to 1908 down.
     */
    public static HashMap<String, Integer> getLayout1708x1348(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1708);
        map.put("photoH", 1348);
        map.put("marginLeft", 252);
        map.put("marginTop", 560);
        return map;
    }

    /**
     * size1 of template 7; it spans 307 to 1193 across and 335 to 1471 down, one unit narrower
     * than its partner.
     */
    public static HashMap<String, Integer> getLayout886x1136(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 886);
        map.put("photoH", 1136);
        map.put("marginLeft", 307);
        map.put("marginTop", 335);
        return map;
    }

    /**
     * size2 of template 7; it spans 1399 to 2286 across and 1125 to 2261 down.
     */
    public static HashMap<String, Integer> getLayout887x1136(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 887);
        map.put("photoH", 1136);
        map.put("marginLeft", 1399);
        map.put("marginTop", 1125);
        return map;
    }

    /**
     * Sole box of template 8; it spans 335 to 2549 across and 338 to 1701 down.
     */
    public static HashMap<String, Integer> getLayout2214x1363(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 2214);
        map.put("photoH", 1363);
        map.put("marginLeft", 335);
        map.put("marginTop", 338);
        return map;
    }

    /**
     * Sole box of template 9; it spans 495 to 2188 across and 210 to 2194 down.
     */
    public static HashMap<String, Integer> getLayout1693x1984(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1693);
        map.put("photoH", 1984);
        map.put("marginLeft", 495);
        map.put("marginTop", 210);
        return map;
    }

    /**
     * size1 of template 10; it spans 306 to 1442 across and 297 to 1655 down.
     */
    public static HashMap<String, Integer> getLayout1136x1358(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1136);
        map.put("photoH", 1358);
        map.put("marginLeft", 306);
        map.put("marginTop", 297);
        return map;
    }

    /**
     * size2 of template 10; it spans 1222 to 2222 across and 1307 to 2270 down.
     */
    public static HashMap<String, Integer> getLayout1000x963(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1000);
        map.put("photoH", 963);
        map.put("marginLeft", 1222);
        map.put("marginTop", 1307);
        return map;
    }

    /**
     * size1 of template 11; it spans 344 to 1127 across and 647 to 1687 down.
     */
    public static HashMap<String, Integer> getLayout783x1040(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 783);
        map.put("photoH", 1040);
        map.put("marginLeft", 344);
        map.put("marginTop", 647);
        return map;
    }

    /**
     * size2 of template 11; it spans 1464 to 2248 across and 1237 to 2277 down.
     */
    public static HashMap<String, Integer> getLayout784x1040(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 784);
        map.put("photoH", 1040);
        map.put("marginLeft", 1464);
        map.put("marginTop", 1237);
        return map;
    }

    /**
     * Sole box of template 12; it spans 332 to 2148 across and 1004 to 2266 down.
     */
    public static HashMap<String, Integer> getLayout1816x1262(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1816);
        map.put("photoH", 1262);
        map.put("marginLeft", 332);
        map.put("marginTop", 1004);
        return map;
    }

    /**
     * size1 of template 13; it spans 343 to 1421 across and 279 to 1357 down.
     */
    public static HashMap<String, Integer> getLayout1078x1078(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1078);
        map.put("photoH", 1078);
        map.put("marginLeft", 343);
        map.put("marginTop", 279);
        return map;
    }

    /**
     * size2 of template 13; it spans 1646 to 2352 across and 1069 to 1775 down.
     */
    public static HashMap<String, Integer> getLayout706x706(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 706);
        map.put("photoH", 706);
        map.put("marginLeft", 1646);
        map.put("marginTop", 1069);
        return map;
    }

    /**
     * size1 of template 14; it spans 1016 to 2277 across and 345 to 1694 down.
     */
    public static HashMap<String, Integer> getLayout1261x1349(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1261);
        map.put("photoH", 1349);
        map.put("marginLeft", 1016);
        map.put("marginTop", 345);
        return map;
    }

    /**
     * size2 of template 14; it spans 322 to 802 across and 1687 to 2252 down.
     */
    public static HashMap<String, Integer> getLayout480x565(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 480);
        map.put("photoH", 565);
        map.put("marginLeft", 322);
        map.put("marginTop", 1687);
        return map;
    }

    /**
     * size1 of template 15; it spans 276 to 1515 across and 619 to 2330 down.
     */
    public static HashMap<String, Integer> getLayout1239x1711(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1239);
        map.put("photoH", 1711);
        map.put("marginLeft", 276);
        map.put("marginTop", 619);
        return map;
    }

    /**
     * size2 of template 15; it spans 1491 to 2314 across and 1352 to 2004 down.
     */
    public static HashMap<String, Integer> getLayout823x652(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 823);
        map.put("photoH", 652);
        map.put("marginLeft", 1491);
        map.put("marginTop", 1352);
        return map;
    }

    /**
     * size1 of template 16; it spans 138 to 1255 across and 196 to 1643 down.
     */
    public static HashMap<String, Integer> getLayout1117x1447(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1117);
        map.put("photoH", 1447);
        map.put("marginLeft", 138);
        map.put("marginTop", 196);
        return map;
    }

    /**
     * size2 of template 16; it spans 960 to 2580 across and 1112 to 2302 down, so its right edge
     * equals the width of the 2580x1680 box.
     */
    public static HashMap<String, Integer> getLayout1620x1190(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1620);
        map.put("photoH", 1190);
        map.put("marginLeft", 960);
        map.put("marginTop", 1112);
        return map;
    }

    /**
     * Sole box of template 17; it spans 222 to 2315 across and 349 to 1901 down.
     */
    public static HashMap<String, Integer> getLayout2093x1552(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 2093);
        map.put("photoH", 1552);
        map.put("marginLeft", 222);
        map.put("marginTop", 349);
        return map;
    }

    /**
     * Sole box of template 19; it spans 689 to 2580 across and 0 to 1733 down.
     */
    public static HashMap<String, Integer> getLayout1891x1733(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1891);
        map.put("photoH", 1733);
        map.put("marginLeft", 689);
        map.put("marginTop", 0);
        return map;
    }

    /**
     * Sole box of template 20; it spans 350 to 1738 across and 1090 to 2038 down.
     */
    public static HashMap<String, Integer> getLayout1388x948(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1388);
        map.put("photoH", 948);
        map.put("marginLeft", 350);
        map.put("marginTop", 1090);
        return map;
    }

    /**
     * Sole box of template 18; it spans 370 to 2206 across and 366 to 1730 down, the same height
     * as the 1860x1364 box but placed differently.
     */
    public static HashMap<String, Integer> getLayout1836x1364(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 1836);
        map.put("photoH", 1364);
        map.put("marginLeft", 370);
        map.put("marginTop", 366);
        return map;
    }

    /**
     * Sole box of template 21; it starts at the left edge, reaching 2090 across, and spans 218 to
     * 1729 down.
     */
    public static HashMap<String, Integer> getLayout2090x1511(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 2090);
        map.put("photoH", 1511);
        map.put("marginLeft", 0);
        map.put("marginTop", 218);
        return map;
    }

    /**
     * Sole box of template 1 and the only layout with both margins 0, so it covers 0 to 2580
     * across and 0 to 1680 down.
     */
    public static HashMap<String, Integer> getLayout2580x1680(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("photoW", 2580);
        map.put("photoH", 1680);
        map.put("marginLeft", 0);
        map.put("marginTop", 0);
        return map;
    }

    /**
     * templateId 1 to 21 selects the boxes; for example 4 gives size1 1345x1345 at left 923, top
     * 326 and size2 688x688 at left 280, top 1648. Single-box templates have no size2 key, and 0,
     * negatives or anything above 21 give an empty map, so HashMap.get on a missing key returns
     * null.
     */
    public static HashMap<String, HashMap<String, Integer>> getTemplateLayouts(int templateId){
        HashMap<String, HashMap<String, Integer>> map = new HashMap<>();
        switch (templateId){
            case 1:
                map.put("size1", getLayout2580x1680());
                break;
            case 2:
                map.put("size1", getLayout908x730());
                map.put("size2", getLayout1304x976());
                break;
            case 3:
                map.put("size1", getLayout1782x1644());
                break;
            case 4:
                map.put("size1", getLayout1345x1345());
                map.put("size2", getLayout688x688());
                break;
            case 5:
                map.put("size1", getLayout1860x1364());
                break;
            case 6:
                map.put("size1", getLayout1708x1348());
                break;
            case 7:
                map.put("size1", getLayout886x1136());
                map.put("size2", getLayout887x1136());
                break;
            case 8:
                map.put("size1", getLayout2214x1363());
                break;
            case 9:
                map.put("size1", getLayout1693x1984());
                break;
            case 10:
                map.put("size1", getLayout1136x1358());
                map.put("size2", getLayout1000x963());
                break;
            case 11:
                map.put("size1", getLayout783x1040());
                map.put("size2", getLayout784x1040());
                break;
            case 12:
                map.put("size1", getLayout1816x1262());
                break;
            case 13:
                map.put("size1", getLayout1078x1078());
                map.put("size2", getLayout706x706());
                break;
            case 14:
                map.put("size1", getLayout1261x1349());
                map.put("size2", getLayout480x565());
                break;
            case 15:
                map.put("size1", getLayout1239x1711());
                map.put("size2", getLayout823x652());
                break;
            case 16:
                map.put("size1", getLayout1117x1447());
                map.put("size2", getLayout1620x1190());
                break;
            case 17:
                map.put("size1", getLayout2093x1552());
                break;
            case 18:
                map.put("size1", getLayout1836x1364());
                break;
            case 19:
                map.put("size1", getLayout1891x1733());
                break;
            case 20:
                map.put("size1", getLayout1388x948());
                break;
            case 21:
                map.put("size1", getLayout2090x1511());
                break;
        }

        return map;
    }

}
