/*
 * Builds a SpannableString that colours each keyword match, found by searching a lowercase copy of
 * the text.
 */
package com.dordatec.mellera.v3.tools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/** Colours search words inside a text. */
public class KeywordUtil {
	/** Every case-insensitive occurrence of each keyword gets the colour. */
	public static SpannableString highlightKeywords(int color, String text, String[] keywords) {
		SpannableString ss = new SpannableString(text == null ? "" : text);
		String lower = ss.toString().toLowerCase();
		for (String k : keywords) {
			// Empty keywords are skipped; with length 0, indexOf would keep returning the same
			// index and the loop would never end.
			if (TextUtils.isEmpty(k)) continue;
			String key = k.toLowerCase();
			// The search resumes after each match, so "aa" in "aaaa" gets two spans, not three;
			// overlapping keywords each add their own span.
			for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
				ss.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}
}
