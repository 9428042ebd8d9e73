/*
 * Closes any Closeable, skipping null and printing a close failure instead of throwing it.
 */
package com.dordatec.mellera.v3.tools;

import java.io.Closeable;

/** Closing streams without a checked exception. */
public class IOUtils {
	public static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
