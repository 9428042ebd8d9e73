/*
 * Null-safe emptiness check and comma joining for collections.
 */
package com.dordatec.mellera.v3.tools;

import java.util.Collection;

/** Small list helpers. */
public class ListUtils {
	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/** The items joined with commas; "" for an empty list. */
	public static String join(Collection<?> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (Object o : list) {
				if (sb.length() > 0) sb.append(',');
				// A null item is appended as "null", and no space follows the commas.
				sb.append(o);
			}
		}
		return sb.toString();
	}
}
