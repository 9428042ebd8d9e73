/*
 * Groups atomic patterns under an id and reports whether all of them occur among found matches.
 * addWord gives each union it creates exactly one pattern and id 1.
 */
package com.dordatec.mellera.v3.ui.sensetiveword;

import java.util.Vector;

public class UnionPattern
{
    private int id;

    public Vector<AtomicPattern> atomicPatterns;

    UnionPattern()
    {
        atomicPatterns = new Vector<AtomicPattern>();
    }

    public Vector<AtomicPattern> getAtomicPatterns()
    {
        return atomicPatterns;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void addAtomicPattern(AtomicPattern p)
    {
        atomicPatterns.add(p);
    }

    private boolean containsEqualPattern(AtomicPattern input_ap, Vector<AtomicPattern> ap_list)
    {
        for (int i = 0; i < ap_list.size(); i++)
        {
            AtomicPattern current_ap = ap_list.get(i);
            Pattern p1 = input_ap.getPattern();
            Pattern p2 = current_ap.getPattern();
            if (p1.getText().equalsIgnoreCase(p2.getText()) == true)
            {
                return true;
            }
        }
        return false;
    }

    public boolean matchesAll(Vector<AtomicPattern> ap_list)
    {
        // For union {"ab", "cd"} and matches ["AB"], 2 > 1 fails the union without scanning.
        if (atomicPatterns.size() > ap_list.size())
        {
            return false;
        }
        else
        {
            for (int i = 0; i < atomicPatterns.size(); i++)
            {
                AtomicPattern ap = atomicPatterns.get(i);
                // Texts compare ignoring case, so own pattern "ab" is found by a match "AB"; one
                // missing pattern fails the union.
                if (containsEqualPattern(ap, ap_list) == false)
                {
                    return false;
                }
            }
            return true;
        }
    }

    public int getId()
    {
        return id;
    }
}
