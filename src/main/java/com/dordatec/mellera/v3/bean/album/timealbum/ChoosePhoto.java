/*
 * Tracks the user's chosen photos in one static list shared by every caller, and maps template
 * numbers to fixed positions in that list. findSlot and countSelectedPhotos treat empty entries as
 * free, so the list may hold gaps. getLayoutUrls reads positions 0 to 29 and puts blank URLs where
 * the list is too short.
 */
package com.dordatec.mellera.v3.bean.album.timealbum;

import com.dordatec.mellera.v3.tools.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoosePhoto {

    //类型
    public static int TYPE_UNSET = 0;   //未设置
    public static int TYPE_SINGLE = 1;  //单图模板
    public static int TYPE_DOUBLE = 2;  //双图模板

    /**
     * Equals the number of positions getLayoutUrls reads: 21 templates, 9 of them taking two
     * photos, give positions 0 to 29.
     */
    public static int MAX_PHOTOS = 30;  //最多能选择的照片数量

    /**
     * Matches the template numbers 0 to 20 handled in getLayoutUrls.
     */
    public static int TEMPLATE_COUNT = 21; //模板个数

    //用户已选择的照片地址
    public static List<String> selectedPhotos = new ArrayList<>();

    /**
     * Counts entries for which StringUtil.isNotEmpty holds, so ["a", "", "b"] gives 2. It expects
     * selectedPhotos to be non-null, which findSlot ensures before calling it.
     */
    public static int countSelectedPhotos(){
        int count = 0;
        for(String photo : selectedPhotos){
            if(StringUtil.isNotEmpty(photo)){
                count++;
            }
        }
        return count;
    }

    /**
     * 获取需要添加图片的位置(从1开始)
     * 未选择任何照片时返回1
     * 已选照片数少于上限时，返回第一个空位置，没有空位置则返回列表末尾之后的位置
     * 已选照片数达到上限时返回-1
     * @param minPhotos 照片数量上限
     */
    public static int findSlot(int minPhotos){
        // Must run before countSelectedPhotos, which iterates the list without a null check.
        if(selectedPhotos == null){
            selectedPhotos = new ArrayList<>();
        }

        int count = countSelectedPhotos();
        if(count == 0){
            return 1;
        }else if(count < minPhotos){
            // With a limit of 30, ["a", "", "b"] has a count of 2 and an empty entry at index 1,
            // so 2 is returned; ["a", "b"] has no gap and gives 3.
            for(int i = 0; i < selectedPhotos.size(); i++){
                if(StringUtil.isEmpty(selectedPhotos.get(i))){
                    return i + 1;
                }
            }

            return selectedPhotos.size() + 1;
        }

        // Reached when the count is at least minPhotos, for example 30 filled entries with a limit
        // of 30.
        return -1;
    }

    /**
     * Always adds the key, so the map holds url1, and url2 where used, even when the list is short
     * or null. An entry that exists but is empty is copied as it is.
     */
    private static void putUrl(HashMap<String, String> map, String key, int index){
        if(selectedPhotos != null && selectedPhotos.size() > index){
            map.put(key, selectedPhotos.get(index));
        }else{  //没有照片时放入空字符串
            map.put(key, "");
        }
    }

    /**
     * template 0 to 20 selects one or two consecutive list positions; for example 3 gives url1
     * from index 4 and url2 from index 5. Any other value yields an empty map. The two-photo cases
     * here (1, 3, 6, 9, 10 and 12 to 15) are exactly the two-size cases of
     * PhotoTemplate.getTemplateLayouts with the number raised by one.
     */
    public static HashMap<String, String> getLayoutUrls(int template){
        HashMap<String, String> map = new HashMap<>();
        switch (template){
            case 0:
                putUrl(map, "url1", 0);
                break;
            case 1:
                putUrl(map, "url1", 1);
                putUrl(map, "url2", 2);
                break;
            case 2:
                putUrl(map, "url1", 3);
                break;
            case 3:
                putUrl(map, "url1", 4);
                putUrl(map, "url2", 5);
                break;
            case 4:
                putUrl(map, "url1", 6);
                break;
            case 5:
                putUrl(map, "url1", 7);
                break;
            case 6:
                putUrl(map, "url1", 8);
                putUrl(map, "url2", 9);
                break;
            case 7:
                putUrl(map, "url1", 10);
                break;
            case 8:
                putUrl(map, "url1", 11);
                break;
            case 9:
                putUrl(map, "url1", 12);
                putUrl(map, "url2", 13);
                break;
            case 10:
                putUrl(map, "url1", 14);
                putUrl(map, "url2", 15);
                break;
            case 11:
                putUrl(map, "url1", 16);
                break;
            case 12:
                putUrl(map, "url1", 17);
                putUrl(map, "url2", 18);
                break;
            case 13:
                putUrl(map, "url1", 19);
                putUrl(map, "url2", 20);
                break;
            case 14:
                putUrl(map, "url1", 21);
                putUrl(map, "url2", 22);
                break;
            case 15:
                putUrl(map, "url1", 23);
                putUrl(map, "url2", 24);
                break;
            case 16:
                putUrl(map, "url1", 25);
                break;
            case 17:
                putUrl(map, "url1", 26);
                break;
            case 18:
                putUrl(map, "url1", 27);
                break;
            case 19:
                putUrl(map, "url1", 28);
                break;
            case 20:
                putUrl(map, "url1", 29);
                break;

        }
        return map;
    }

}
