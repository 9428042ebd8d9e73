/*
 * Wraps one keyword and tests whether it ends a given string, ignoring case and any non-word
 * characters after its first letter. Each atomic pattern points back to the union pattern that
 * owns it, and the filter reads that link when it turns matches into word ids.
 */
package com.dordatec.mellera.v3.ui.sensetiveword;

public class AtomicPattern
{
    private Pattern pattern;

    public UnionPattern unionPattern;

    public UnionPattern getUnionPattern()
    {
        return unionPattern;
    }

    public void setPattern(Pattern pattern)
    {
        this.pattern = pattern;
    }

    public void setUnionPattern(UnionPattern unionPattern)
    {
        this.unionPattern = unionPattern;
    }

    /**
     * 构造函数 - 从Pattern构造AtomicPattern
     * 
     */
    AtomicPattern(Pattern pattern)
    {
        this.pattern = pattern;
    }

    /**
     * Word characters are ASCII digits and letters plus the two ranges that maskWord marks as
     * Chinese characters.
     */
    private boolean isWordChar(char c)
    {
        return (c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || (c >= 19968 && c <= 40869) || (c >= 63744 && c <= 64045));
    }

    private String keepWordChars(String s)
    {
        String res = new String();
        char ch;
        for (int i = 0; i < s.length(); i++)
        {
            ch = s.charAt(i);
            if (isWordChar(ch))
            {
                res += ch;
            }
        }
        return res;
    }

    /**
     * 检查 - 当前AtomicPattern是否匹配句子的后缀?
     * 
     * @param s 待检查的字符串
     * @return 检查结果
     */
    public boolean matchesSuffix(String s)
    {
        int textLength = pattern.getText().length();
        String text = pattern.getText();
        System.out.println(" ! ! !  " + text);

        // A string shorter than the keyword cannot end with it, so it is rejected at once.
        if (textLength <= s.length())
        {
            String firstChar = "" + text.charAt(0);
            // Each occurrence of the first character, in any case, is tried from the end. The
            // non-word characters after it are dropped before comparing, so pattern "ab" matches "xa-b".
            for (int posOfFirstChar = s.length() - 1; posOfFirstChar >= 0; posOfFirstChar--)
            {
                if (!firstChar.equalsIgnoreCase("" + s.charAt(posOfFirstChar)))
                {
                    continue;
                }
                String sub = s.substring(posOfFirstChar);
                String sub_processed = keepWordChars(sub);
                // The keyword itself is not stripped, so a keyword holding non-word characters
                // never equals the stripped tail.
                if (text.equalsIgnoreCase(sub_processed))
                {
                    return true;
                }
                // Moving left only adds characters, so once the stripped tail is longer than the
                // keyword no further start can equal it.
                if (sub_processed.length() > textLength)
                {
                    break;
                }
            }
        }
        return false;
    }

    public Pattern getPattern()
    {
        return pattern;
    }
}
