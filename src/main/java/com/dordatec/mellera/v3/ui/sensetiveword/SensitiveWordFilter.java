/*
 * Masks keywords in text with asterisks and reports the ids of matched keywords, through one
 * shared instance. loadWords reads keywords from an asset file into that instance with addWord;
 * the first filter call then builds a skip table and an index keyed by each keyword's last
 * character, after which addWord returns false until reset. filter copies text to the output and,
 * at each character that ends some keyword, tests the indexed candidates against the text up to
 * there, rewriting copied characters with a mask. Matched patterns are finally turned into ids.
 */
package com.dordatec.mellera.v3.ui.sensetiveword;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class SensitiveWordFilter
{
    public static SensitiveWordFilter instance = new SensitiveWordFilter();

    public static SensitiveWordFilter getInstance()
    {
        return instance;
    }

    private String charset = "utf-8";

    public static void loadWords(Context context)
    {
        instance.setCharset("utf-8");
        try
        {
            ArrayList<String> words = new ArrayList<String>();
            InputStream is = context.getResources().getAssets().open("sensetiveword.txt");
            // The file is read as UTF-8, one keyword per line; blank lines become empty keywords,
            // which buildFirstCharIndex never indexes.
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            Vector<String> wc = new Vector<String>();
            for (;;)
            {
                String line = br.readLine();
                if (line == null)
                {
                    break;
                }
                else
                {
                    wc.add(line);
                }
            }

            br.close();

            // Words are added only after the whole file was read; an IOException prints its trace
            // and adds none.
            instance.addWords(wc);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends one mask symbol per character, a full-width asterisk for the ranges noted below and
     * '*' otherwise, so "ab中" gives "**＊".
     */
    private static void maskWord(String word, StringBuilder sb)
    {
        for (int i = 0; i < word.length(); i++)
        {
            char c = word.charAt(i);
            if ((c >= 19968 && c <= 40869) || (c >= 63744 && c <= 64045))
            {
                // 汉字
                sb.append("＊");
            }
            else
            {
                sb.append("*");
            }
        }
    }

    /**
     * Drains the list from the front; each head's union is checked against what remains, head
     * included, so a keyword found twice adds its id twice, e.g. two "ab" matches give ids [1, 1].
     */
    private void collectMatches(Vector<AtomicPattern> pvWordMatches, Vector<Integer> v_id)
    {
        while (pvWordMatches.size() > 0)
        {
            AtomicPattern ap = pvWordMatches.get(0);
            UnionPattern p = ap.getUnionPattern();
            if (p.matchesAll(pvWordMatches))
            {
                v_id.add(new Integer(p.getId()));
            }
            pvWordMatches.remove(0);
        }
    }

    private void build()
    {
        // The flag is set first, so addWord is refused from here until reset.
        initialized = true;

        for (int i = 0; i < tableSize; i++)
        {
            firstCharIndex[i] = new Vector<AtomicPattern>();
        }
        buildSkipTable();
        buildFirstCharIndex();
    }

    private void buildSkipTable()
    {
        for (int i = 0; i < tableSize; i++)
        {
            // 2 means the character is neither of any keyword's last two characters, 1 that it is
            // second-to-last of some keyword, 0 that it is last of some keyword.
            skipTable[i] = 2;
        }

        Vector<UnionPattern> filter_up = getPatternSet().getUnionPatterns();
        for (int i = 0; i < filter_up.size(); i++)
        {
            Vector<AtomicPattern> filter_ap = filter_up.get(i).getAtomicPatterns();
            for (int j = 0; j < filter_ap.size(); j++)
            {
                AtomicPattern ap = filter_ap.get(j);
                Pattern p = ap.getPattern();

                // A 0 is never raised back to 1, so for keywords "abc" then "cb", 'b' gets 1 and
                // then 0, while 'c' stays 0.
                if (skipTable[p.charFromEnd(1)] != 0)
                {
                    skipTable[p.charFromEnd(1)] = 1;

                }
                if (skipTable[p.charFromEnd(0)] != 0)
                {
                    skipTable[p.charFromEnd(0)] = 0;
                }
            }
        }
    }

    private void buildFirstCharIndex()
    {
        Vector<UnionPattern> filter_up = getPatternSet().getUnionPatterns();

        for (int i = 0; i < filter_up.size(); i++)
        {
            Vector<AtomicPattern> filter_ap = filter_up.get(i).getAtomicPatterns();
            for (int j = 0; j < filter_ap.size(); j++)
            {
                AtomicPattern ap = filter_ap.get(j);
                Pattern p = ap.getPattern();

                if (p.charFromEnd(0) != 0)
                {
                    firstCharIndex[p.charFromEnd(0)].add(ap);
                }
            }
        }
    }

    public String filter(String s, Vector<Integer> v_id)
    {
        try
        {
            if (initialized == false)
                build();

            Vector<AtomicPattern> apWordMatches = new Vector<AtomicPattern>();

            StringBuilder out_String = new StringBuilder();
            for (int i = 0; i < s.length();)
            {
                char ch = s.charAt(i);
                if (skipTable[(int) ch] == 0)
                {
                    Vector<AtomicPattern> apMatches = new Vector<AtomicPattern>();
                    Vector<AtomicPattern> apCandidates = firstCharIndex[(int) ch];

                    int wordCnt = 0;
                    for (int j = 0; j < apCandidates.size(); j++)
                    {
                        AtomicPattern ap = apCandidates.get(j);
                        if (ap.matchesSuffix(s.substring(0, i + 1)) == true)
                        {
                            String str = ap.getPattern().text;

                            // On the first match ch is not yet in the output, so only the
                            // keyword's earlier characters are cut; a later match at the same spot
                            // cuts its full length, since ch is already covered by the earlier
                            // mask. E.g. output "xab" and keyword "abc" at 'c': cut 2 to "x", then
                            // mask to "x***".
                            if (wordCnt > 0)
                            {
                                out_String.setLength(out_String.length() - str.length());
                            }
                            else
                            {
                                out_String.setLength(out_String.length() - (str.length() - 1));
                            }
                            maskWord(str, out_String);

                            apMatches.add(ap);

                            wordCnt++;
                        }
                    }

                    apWordMatches.addAll(apMatches);
                    if (apMatches.size() <= 0)
                    {
                        // ch is copied only when no keyword ended here, because a match already
                        // wrote its mask.
                        out_String.append(ch);
                    }
                    i++;
                }
                else
                {
                    // Skip 2 means ch is neither the last nor the second-to-last character of any
                    // word, so both characters are copied unchecked unless the next one ends a
                    // word. Near the end only what remains is copied.
                    int skip = skipTable[(int) ch];
                    if (skip == 2 && i + 1 < s.length() && skipTable[(int) s.charAt(i + 1)] == 0)
                    {
                        skip = 1;
                    }
                    if (skip + i <= s.length())
                    {
                        out_String.append(s.substring(i, skip + i));
                    }
                    else
                    {
                        out_String.append(s.substring(i));
                    }
                    i += skip;
                }
            }
            collectMatches(apWordMatches, v_id);
            return out_String.toString();
        }
        catch (Exception ex)
        {
            // Any exception prints its trace and yields an empty string; ids are added only after
            // the whole scan, so v_id then gets none unless collecting itself failed.
            ex.printStackTrace();
            return "";
        }
    }

    /** 表的大小 */
    private int tableSize = (int) Math.pow(2, 16);

    /**
     * The tables cover all 65536 char values, so indexing by any character stays in range; this
     * flag marks whether they are built for the current list.
     */
    private boolean initialized = false;

    /** Boyer-Moore算法中的skipTable */
    private int[] skipTable = new int[tableSize];

    /** 首字加速比较法中，快速定位的缓存表 */
    public Vector<AtomicPattern>[] firstCharIndex = new Vector[tableSize];

    private UnionPatternSet buildingPatternSet = new UnionPatternSet();

    private UnionPatternSet patternSet = new UnionPatternSet();

    /**
     * Swapping the set does not rebuild the tables; they are built only on the first filter call
     * after construction or reset.
     */
    public void setPatternSet(UnionPatternSet patternSet)
    {
        this.patternSet = patternSet;
    }

    public void setCharset(String charset)
    {
        this.charset = charset;
    }

    public void addWords(Vector<String> keyWordsData)
    {
        while (keyWordsData.size() > 0)
        {
            String strWord = keyWordsData.get(0);
            // Each word goes to the shared instance with id 1, and the given vector is emptied.
            SensitiveWordFilter.instance.addWord(strWord, 1);
            keyWordsData.remove(0);
        }
    }

    /**
     * 功能 - 关键词过滤器的构造函数
     */
    protected SensitiveWordFilter()
    {
    }

    /**
     * 功能 - 往当前过滤器的关键词库中添加一个关键词
     * 
     * @param s 添加进去的关键词
     * @param id 关键词ID值标记
     * @return 添加结果（true表示添加成功，false表示添加失败）
     */
    public boolean addWord(String s, int id)
    {
        if (initialized == true)
            return false;
        UnionPattern up = new UnionPattern();
        Pattern p;
        AtomicPattern ap;
        p = new Pattern(s);
        ap = new AtomicPattern(p);
        up.addAtomicPattern(ap);
        up.setId(id);
        ap.setUnionPattern(up);
        getPatternSet().addUnionPattern(up);

        return true;
    }

    /**
     * 重置关键词库，将已添加的关键词全部清空。
     */
    public void reset()
    {
        // Clearing the list and the flag makes the next filter call rebuild both tables from
        // scratch.
        getPatternSet().clear();
        initialized = false;
    }

    public UnionPatternSet getPatternSet()
    {
        return patternSet;
    }
}
