/*
 * Static helpers for building styled text with Android spans, plus small formatting and emptiness
 * checks. Each build method concatenates its pieces into one SpannableStringBuilder. It then
 * colours, sizes or bolds each piece over the index range that piece occupies, computed from the
 * lengths of the pieces before it. The remaining methods pad numbers, test strings for emptiness
 * and convert full-width characters to ASCII.
 */
package com.dordatec.mellera.v3.tools;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

public class StringUtil {

 /**
     * 将一个String分段设置为两种颜色和两种字号
     */
public static SpannableStringBuilder buildSizedColorText(String str1, int size1, int color1, String str2, int size2,
        int color2) {
    SpannableStringBuilder builder = new SpannableStringBuilder(str1);
    builder.append(str2);
    // Spans use offsets into the joined text, so with str1 "12" and str2 "kg" the first pair of
    // spans covers 0–2 and the second 2–4. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
    // edge unstyled, and AbsoluteSizeSpan's true flag makes size1 and size2 dip values rather than
    // pixels.
    builder.setSpan(new ForegroundColorSpan(color1), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new AbsoluteSizeSpan(size1, true), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(color2), str1.length(), str1.length() + str2.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new AbsoluteSizeSpan(size2, true), str1.length(), str1.length() + str2.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
}

/**
 * 将一个String分段设置为两种颜色
 */
public static SpannableStringBuilder buildTwoColorText(String str1, int color1, String str2, int color2) {
    SpannableStringBuilder builder = new SpannableStringBuilder(str1);
    builder.append(str2);
    builder.setSpan(new ForegroundColorSpan(color1), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(color2), str1.length(), str1.length() + str2.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
}

public static SpannableStringBuilder buildThreeColorText(String str1, int color1, String str2,
        int color2, String str3,int color3) {
    SpannableStringBuilder builder = new SpannableStringBuilder(str1);
    builder.append(str2);
    builder.append(str3);
    // Each range starts where the previous one ends, so pieces of length 2, 3 and 1 get 0–2, 2–5
    // and 5–6.
    builder.setSpan(new ForegroundColorSpan(color1), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(color2), str1.length(), str1.length() + str2.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(color3), str1.length() + str2.length(), str1.length() + str2.length()+ str3.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
}

public static SpannableStringBuilder buildFourColorText(String str1, int color1, String str2,
        int color2, String str3,int color3,String str4,int color4) {
    SpannableStringBuilder builder = new SpannableStringBuilder(str1);
    builder.append(str2);
    builder.append(str3);
    builder.append(str4);
    builder.setSpan(new ForegroundColorSpan(color1), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(color2), str1.length(), str1.length() + str2.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(color3), str1.length() + str2.length(), str1.length() + str2.length()+ str3.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(color4), str1.length() + str2.length()+str3.length(), str1.length() + str2.length()+str3.length()+str4.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
}


/**
 * 拼接两段文字，只给第二段设置颜色
 */
public static SpannableStringBuilder buildColoredText(String str1, String str2, int color1) {
    SpannableStringBuilder builder = new SpannableStringBuilder(str1);
    builder.append(str2);
    // str1 keeps the default styling, and only the range after it is coloured with color1.
    builder.setSpan(new ForegroundColorSpan(color1), str1.length(), str1.length() + str2.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
}

/**
 * 第一段文字粗体，前两段文字按比例缩放
 */
public static SpannableStringBuilder buildBoldRelativeText(String str1, String str2, String str3, float relative) {
    SpannableStringBuilder builder = new SpannableStringBuilder(str1);
    builder.append(str2).append(str3);
    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The size span covers str1 and str2 but not str3, and EXCLUSIVE_INCLUSIVE lets text inserted
    // at its end join it. Example: relative 1.5 with "12", "km", "/h" makes "12" bold over 0–2,
    // scales 0–4, and leaves "/h" at normal size.
    builder.setSpan(new RelativeSizeSpan(relative), 0, str1.length() + str2.length(),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    return builder;
}

    /**
     * Adds one zero only when the decimal form is a single character, so 5 gives "05", 12 stays
     * "12", and -5 stays "-5" because the sign makes two characters.
     */
    public static String padZero(int number) {
        String s = "";
        s += number;
        if (s.length() < 2) {
            s = "0" + number;
        }
        return s;
    }

    /**
     * Prepends num spaces, so padLeft(3, "7") gives "   7". A num of zero or less adds nothing,
     * and a null number appends the text "null".
     */
    public static String padLeft(int num,String number) {
        String s = "";
        for (int i=0;i<num;i++)
        {
            s+=" ";
        }
        s+=number;
        return s;
    }

    /**
     * 判断字符串是否非空
     * @return
     */
    public static boolean isNotEmpty(String text)
    {
        // The literal text "null" counts as empty, as in isEmpty, so the two methods always give
        // opposite answers. Whitespace-only strings are not empty.
        return text != null && !"".equals(text) && !"null".equals(text);
    }

    /**
     * 判断字符串是否为空
     * @return
     */
    public static boolean isEmpty(String text)
    {
        return text == null || "".equals(text) || "null".equals(text);
    }
    
    public static String toHalfWidth(String src)  
    {  
        char[] c =src.toCharArray();  
        for (int i = 0; i< c.length; i++) {  
            // U+3000 is the full-width ideographic space. Characters strictly between U+FF00 and
            // U+FF5F (U+FF01–U+FF5E) are shifted down by 65248 (0xFEE0) onto ASCII U+0021–U+007E,
            // so full-width 'Ａ' (U+FF21) becomes 'A' (U+0041). Everything else is copied
            // unchanged, and a null src throws.
            if (c[i]=='\u3000') {  
                c[i]= ' ';  
            } else if (c[i]> '\uFF00'&& c[i]<'\uFF5F') {  
                c[i] = (char) (c[i]- 65248);  
    
            }  
        }  
        return new String(c);  
    }
}
