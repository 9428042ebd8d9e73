/*
 * Holds the filter's keyword unions in one vector that getUnionPatterns returns itself, so the
 * filter builds its tables by reading it in place.
 */
package com.dordatec.mellera.v3.ui.sensetiveword;

import java.util.Vector;

public class UnionPatternSet
{
    UnionPatternSet()
    {
        unionPatterns = new Vector<UnionPattern>();
    }

    public Vector<UnionPattern> unionPatterns;

    public Vector<UnionPattern> getUnionPatterns()
    {
        return unionPatterns;
    }

    public void addUnionPattern(UnionPattern p)
    {
        unionPatterns.add(p);
    }

    public void clear()
    {
        unionPatterns.clear();
    }
}
