/*
 * Holds a vector of atomic patterns, which the constructor creates empty.
 */
package com.dordatec.mellera.v3.ui.sensetiveword;

import java.util.Vector;

public class SameAtomicPatternSet
{
    public Vector<AtomicPattern> atomicPatterns;

    SameAtomicPatternSet()
    {
        atomicPatterns = new Vector<AtomicPattern>();
    }
}
