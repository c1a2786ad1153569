/*
 * Reads the one-line text frame by consuming HL from the front. parse checks and strips the
 * opening marks and the separator declaration. After that, each xxxWithSep call returns the text
 * before the next separator of its level and removes both. Calls must follow the order the values
 * were written, since each call works on what earlier calls left behind.
 */
package com.yh.apis.jxpkg.parser;

import java.util.ArrayList;
import java.util.List;

public class YHHL7Parser implements YHHL7 {
	private String HL = "";
	private String sep[] = null;

	public YHHL7Parser(String hl) {
		this.HL = hl;
	}

	/**
	 * After {, YH and | are stripped, the rest is split on |. ret[0] is the separator declaration
	 * and ret[1] the body, which keeps its closing }, so the last read leaves } behind. Returns
	 * false on any mismatch, with HL partly consumed.
	 */
	public boolean parse() {
		boolean ok = false;
		if (HL != null && !HL.trim().equals("") && HL.startsWith(MARK_HEAD)
				&& HL.endsWith(MARK_TAIL)) {
			remove(MARK_HEAD);
			if (HL.startsWith(MARK_LOGO)) {
				remove(MARK_LOGO);
				if (HL.startsWith(TOP_SEP)) {
					remove(TOP_SEP);
					String ret[] = split(TOP_SEP);
					if (ret != null && ret.length >= 2) {
						// Splits the current text on any character of ret[0]; only a non-null
						// result is required.
						sep = this.split(ret[0]);
						if (sep != null) {
							HL = ret[1];
							ok = true;
						}
					}
				}
			}
		}
		return ok;
	}

	public boolean startWith(String txt) {
		return HL.startsWith(txt);
	}

	public String firstWithSep() {
		// If no semicolon remains, returns an empty string and leaves HL unchanged, so later reads
		// see the same text. indexOf searches the whole remaining text, not only its start.
		int ipos = HL.indexOf(FIRST_SEP);
		String s = "";
		if (ipos != -1) {
			s = HL.substring(0, ipos);
			remove(s);
			remove(FIRST_SEP);
		}
		return s;
	}

	/**
	 * Like firstWithSep, but the separator stays at the front until firstSep removes it.
	 */
	public String first() {
		int ipos = HL.indexOf(FIRST_SEP);
		String s = "";
		if (ipos != -1) {
			s = HL.substring(0, ipos);
			remove(s);
		}
		return s;
	}

	public void firstSep() {
		remove(FIRST_SEP);
	}

	public String secondWithSep() {
		int ipos = HL.indexOf(SECOND_SEP);
		String s = "";
		if (ipos != -1) {
			s = HL.substring(0, ipos);
			remove(s);
			remove(SECOND_SEP);
		}
		return s;
	}

	public String second() {
		int ipos = HL.indexOf(SECOND_SEP);
		String s = "";
		if (ipos != -1) {
			s = HL.substring(0, ipos);
			remove(s);
		}
		return s;
	}

	public void secondSep() {
		remove(SECOND_SEP);
	}

	public String thirdWithSep() {
		int ipos = HL.indexOf(THIRD_SEP);
		String s = "";
		if (ipos != -1) {
			s = HL.substring(0, ipos);
			remove(s);
			remove(THIRD_SEP);
		}
		return s;
	}

	public String third() {
		int ipos = HL.indexOf(THIRD_SEP);
		String s = "";
		if (ipos != -1) {
			s = HL.substring(0, ipos);
			remove(s);
		}
		return s;
	}

	public void thirdSep() {
		remove(THIRD_SEP);
	}

	public boolean isEmpty(String text) {
		return (text == null || text.length() == 0);
	}

	/**
	 * Strips the value only when HL starts with it. A null or empty value does nothing, which
	 * covers empty tokens.
	 */
	private void remove(String remove) {
		if (isEmpty(HL) || isEmpty(remove)) {
			return;
		}
		if (HL.startsWith(remove)) {
			HL = HL.substring(remove.length());
		}
	}

	private String[] split(String sep) {
		return splitWorker(HL, sep, -1, false);
	}

	/**
	 * Splits on whitespace when separatorChars is null, on a single character directly, or on any
	 * of several characters. Adjacent separators collapse unless preserveAllTokens is set, so a;;b
	 * split on ; gives [a, b]. max caps the token count: with max 2, a;b;c gives [a, b;c], since
	 * once sizePlus1 reaches max the rest becomes one token. The -1 that split passes never
	 * matches.
	 */
	private String[] splitWorker(String str, String separatorChars, int max,
			boolean preserveAllTokens) {
		if (str == null) {
			return null;
		}
		final int len = str.length();
		if (len == 0) {
			// Empty input gives an empty array, not null.
			return new String[0];
		}
		final List list = new ArrayList();
		int sizePlus1 = 1;
		int i = 0, start = 0;
		boolean match = false;
		boolean lastMatch = false;
		if (separatorChars == null) {
			// Null separator means use whitespace
			while (i < len) {
				if (Character.isWhitespace(str.charAt(i))) {
					if (match || preserveAllTokens) {
						lastMatch = true;
						if (sizePlus1++ == max) {
							i = len;
							lastMatch = false;
						}
						list.add(str.substring(start, i));
						match = false;
					}
					start = ++i;
					continue;
				}
				lastMatch = false;
				match = true;
				i++;
			}
		} else if (separatorChars.length() == 1) {
			// Optimise 1 character case
			final char sep = separatorChars.charAt(0);
			while (i < len) {
				if (str.charAt(i) == sep) {
					if (match || preserveAllTokens) {
						lastMatch = true;
						if (sizePlus1++ == max) {
							i = len;
							lastMatch = false;
						}
						list.add(str.substring(start, i));
						match = false;
					}
					start = ++i;
					continue;
				}
				lastMatch = false;
				match = true;
				i++;
			}
		} else {
			// standard case
			while (i < len) {
				if (separatorChars.indexOf(str.charAt(i)) >= 0) {
					if (match || preserveAllTokens) {
						lastMatch = true;
						if (sizePlus1++ == max) {
							i = len;
							lastMatch = false;
						}
						list.add(str.substring(start, i));
						match = false;
					}
					start = ++i;
					continue;
				}
				lastMatch = false;
				match = true;
				i++;
			}
		}
		// Adds the token after the last separator. With preserveAllTokens, a trailing separator
		// yields a final empty token.
		if (match || (preserveAllTokens && lastMatch)) {
			list.add(str.substring(start, i));
		}
		return (String[]) list.toArray(new String[list.size()]);
	}
}
