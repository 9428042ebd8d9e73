// Stand-in for the Hyphenate chat SDK: thrown e.g. when a message lacks an attribute (see README).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
