/*
 * Rewrites a string by replacing a fixed list of two- and three-character sequences with single
 * characters, all in one static method with no shared state. IcyFilterInputStream runs it on the
 * metadata text after decoding that text with the charset CharsetDetector reports, and before the
 * StreamTitle pattern is matched, so the title handed to the callback carries these replacements.
 * The replacements run one after another in source order, and each works on the output of the one
 * before, which makes the order of the table part of its behaviour.
 */
package de.ixmevex.rhmi.client.audio.icy.util;

import android.support.annotation.NonNull;

/**
 * EncodingUtil is a small helper to encode strings to unified character sets
 */

public class EncodingUtil
{
	/**
	 * Returns text with each key of the table replaced by its value. Characters outside any key
	 * pass through unchanged, an empty string comes back empty, and a null argument fails with a
	 * NullPointerException at the first replace call.
	 */
	@NonNull
	public static String escapeCompositeChars(@NonNull String text)
	{
		// String.replace returns a new string and swaps every non-overlapping occurrence of its
		// key, scanning left to right, so each line below sees the result of all lines above it.
		String result = text;
		result = result.replace("\u00c3\u00b4", "\u00f4");
		result = result.replace("\u00c5\u00a1", "\u0161");
		result = result.replace("\u00c2\u00a4", "\u00a4");
		result = result.replace("\u00c3\u00b6", "\u00f6");
		result = result.replace("\u00c5\u00a2", "\u00de");
		result = result.replace("\u00c2\u00a6", "\u00a6");
		result = result.replace("\u00c3\u00b7", "\u00f7");
		result = result.replace("\u00c5\u00a3", "\u00fe");
		result = result.replace("\u00c2\u00a7", "\u00a7");
		result = result.replace("\u00c3\u00ba", "\u00fa");
		result = result.replace("\u00c5\u00a4", "?");
		result = result.replace("\u00c2\u00a8", "\u00a8");
		result = result.replace("\u00c3\u00bc", "\u00fc");
		result = result.replace("\u00c5\u00a5", "?");
		result = result.replace("\u00c2\u00a9", "\u00a9");
		result = result.replace("\u00c3\u00bd", "\u00fd");
		result = result.replace("\u00c5\u00ae", "\u00d9");
		result = result.replace("\u00c2\u00ab", "\u00ab");
		result = result.replace("\u00c4\u201a", "\u00c3");
		result = result.replace("\u00c5\u00af", "\u00f9");
		result = result.replace("\u00c2\u00ac", "\u00ac");
		result = result.replace("\u00c4\u0192", "\u00e3");
		result = result.replace("\u00c5\u00b0", "\u00db");
		// Keys are matched literally rather than as regular expressions, so the '-' here and the
		// '?' in other keys match only those exact characters.
		result = result.replace("\u00c2-", "-");
		result = result.replace("\u00c4\u201e", "\u00a5");
		result = result.replace("\u00c5\u00b1", "\u00fb");
		result = result.replace("\u00c2\u00ae", "\u00ae");
		result = result.replace("\u00c4\u2026", "\u00b9");
		result = result.replace("\u00c5\u00b9", "?");
		result = result.replace("\u00c2\u00b0", "\u00b0");
		result = result.replace("\u00c4\u2020", "\u00c6");
		result = result.replace("\u00c5\u00ba", "\u0178");
		result = result.replace("\u00c2\u00b1", "\u00b1");
		result = result.replace("\u00c4\u2021", "\u00e6");
		result = result.replace("\u00c5\u00bb", "\u00af");
		result = result.replace("\u00c2\u00b4", "\u00b4");
		result = result.replace("\u00c4\u0152", "\u00c8");
		result = result.replace("\u00c5\u00bc", "\u00bf");
		result = result.replace("\u00c2\u00b5", "\u00b5");
		result = result.replace("\u00c4?", "\u00e8");
		result = result.replace("\u00c5\u00bd", "\u017d");
		result = result.replace("\u00c2\u00b6", "\u00b6");
		result = result.replace("\u00c4\u017d", "\u00cf");
		result = result.replace("\u00c5\u00be", "\u017e");
		result = result.replace("\u00c2\u00b7", "\u00b7");
		result = result.replace("\u00c4?", "\u00ef");
		result = result.replace("\u00cb\u2021", "\u00a1");
		result = result.replace("\u00c2\u00b8", "\u00b8");
		result = result.replace("\u00c4?", "\u00d0");
		result = result.replace("\u00cb\u02dc", "\u00a2");
		result = result.replace("\u00c2\u00bb", "\u00bb");
		result = result.replace("\u00c4\u2018", "\u00f0");
		result = result.replace("\u00cb\u2122", "\u00ff");
		result = result.replace("\u00c3?", "\u00c1");
		result = result.replace("\u00c4\u02dc", "\u00ca");
		result = result.replace("\u00cb\u203a", "\u00b2");
		result = result.replace("\u00c3\u201a", "\u00c2");
		result = result.replace("\u00c4\u2122", "\u00ea");
		result = result.replace("\u00cb?", "\u00bd");
		result = result.replace("\u00c3\u201e", "\u00c4");
		result = result.replace("\u00c4\u0161", "\u00cc");
		// From here on some keys are three characters long; each match removes two characters, so
		// a 10-character title holding one such sequence comes out at 8.
		result = result.replace("\u00e2\u20ac\u201c", "\u2013");
		result = result.replace("\u00c3\u2021", "\u00c7");
		result = result.replace("\u00c4\u203a", "\u00ec");
		result = result.replace("\u00e2\u20ac\u201d", "\u2014");
		result = result.replace("\u00c3\u2030", "\u00c9");
		result = result.replace("\u00c4\u00b9", "\u00c5");
		result = result.replace("\u00e2\u20ac\u02dc", "\u2018");
		result = result.replace("\u00c3\u2039", "\u00cb");
		result = result.replace("\u00c4\u00ba", "\u00e5");
		result = result.replace("\u00e2\u20ac\u2122", "\u2019");
		result = result.replace("\u00c3?", "\u00cd");
		result = result.replace("\u00c4\u00bd", "\u00bc");
		result = result.replace("\u00e2\u20ac\u0161", "\u201a");
		result = result.replace("\u00c3\u017d", "\u00ce");
		result = result.replace("\u00c4\u00be", "\u00be");
		result = result.replace("\u00e2\u20ac\u0153", "\u201c");
		result = result.replace("\u00c3\u201c", "\u00d3");
		result = result.replace("\u00c5?", "\u00a3");
		result = result.replace("\u00e2\u20ac?", "\u201d");
		result = result.replace("\u00c3\u201d", "\u00d4");
		result = result.replace("\u00c5\u201a", "\u00b3");
		result = result.replace("\u00e2\u20ac\u017e", "\u201e");
		result = result.replace("\u00c3\u2013", "\u00d6");
		result = result.replace("\u00c5\u0192", "\u00d1");
		result = result.replace("\u00e2\u20ac", "\u2020");
		result = result.replace("\u00c3\u2014", "\u00d7");
		result = result.replace("\u00c5\u201e", "\u00f1");
		result = result.replace("\u00e2\u20ac\u00a1", "\u2021");
		result = result.replace("\u00c3\u0161", "\u00da");
		result = result.replace("\u00c5\u2021", "\u00d2");
		result = result.replace("\u00e2\u20ac\u00a2", "\u2022");
		result = result.replace("\u00c3\u0153", "\u00dc");
		result = result.replace("\u00c5\u02c6", "\u00f2");
		result = result.replace("\u00e2\u20ac\u00a6", "\u2026");
		result = result.replace("\u00c3?", "\u00dd");
		result = result.replace("\u00c5?", "\u00d5");
		result = result.replace("\u00e2\u20ac\u00b0", "\u2030");
		result = result.replace("\u00c3\u0178", "\u00df");
		result = result.replace("\u00c5\u2018", "\u00f5");
		result = result.replace("\u00e2\u20ac\u00b9", "\u2039");
		result = result.replace("\u00c3\u00a1", "\u00e1");
		result = result.replace("\u00c5\u201d", "\u00c0");
		result = result.replace("\u00e2\u20ac\u00ba", "\u203a");
		result = result.replace("\u00c3\u00a2", "\u00e2");
		result = result.replace("\u00c5\u2022", "\u00e0");
		result = result.replace("\u00e2\u201a\u00ac", "\u20ac");
		result = result.replace("\u00c3\u00a4", "\u00e4");
		result = result.replace("\u00c5\u02dc", "\u00d8");
		result = result.replace("\u00e2\u201e\u00a2", "\u2122");
		result = result.replace("\u00c3\u00a7", "\u00e7");
		result = result.replace("\u00c5\u2122", "\u00f8");
		result = result.replace("\u00c3\u00a9", "\u00e9");
		result = result.replace("\u00c5\u0161", "\u0152");
		result = result.replace("\u00c3\u00ab", "\u00eb");
		result = result.replace("\u00c5\u203a", "\u0153");
		result = result.replace("\u00c3-", "\u00ed");
		result = result.replace("\u00c5\u017e", "\u00aa");
		result = result.replace("\u00c3\u00ae", "\u00ee");
		result = result.replace("\u00c5\u0178", "\u00ba");
		result = result.replace("\u00c3\u00b3", "\u00f3");
		result = result.replace("\u00c3\u00c2\u00b6", "\u00f6");
		// Must stay last. Every other key starting with this character has had its turn by now,
		// and only the pair below is replaced here.
		result = result.replace("\u00c5\u00a0", "\u0160");
		// When no key matched, the returned string has the same content as text.
		return result;
	}
}
