/*
 * Holds one keyword's text; charFromEnd counts from the last character, so for "abc" index 0 gives
 * 'c' and index 3 gives char 0.
 */
package com.dordatec.mellera.v3.ui.sensetiveword;

public class Pattern
{
    public String text;

    /** 构造函数 - 从String构造Pattern */
    Pattern(String text)
    {
        this.text = text;
    }

    /** 获得Pattern中从右数第index个字符（从0起） */
    public char charFromEnd(int index)
    {
        return text.length() > index ? text.charAt(text.length() - index - 1) : 0;
    }

    /** 获得Pattern中的字符串 */
    public String getText()
    {
        return text;
    }
}
