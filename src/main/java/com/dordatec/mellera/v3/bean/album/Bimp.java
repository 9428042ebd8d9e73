/*
 * Process-wide static state for image selection: a max count starting at 0 and two path lists.
 * Every caller shares them, with no locking.
 */
package com.dordatec.mellera.v3.bean.album;

import java.util.LinkedList;
import java.util.List;

public class Bimp {
    public static int maxCount = 0;
    public static List<String> tempPaths = new LinkedList<String>();//选择的临时图片路径
    public static List<String> selectedPaths = new LinkedList<String>();//最后选中的图片路径

}
