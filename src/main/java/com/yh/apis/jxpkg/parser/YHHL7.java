/*
 * Shared markers and separator levels for the one-line text form. SEP entries 1 to 3 are the
 * first, second and third level separators.
 */
package com.yh.apis.jxpkg.parser;

public interface YHHL7 {
	public static final String MARK_HEAD="{";
	public static final String MARK_LOGO="YH";
	public static final String MARK_TAIL="}";
	public static final String SEP[]={"|",";",",",":","^","~"};
	public static final String TOP_SEP=SEP[0];
	public static final String FIRST_SEP=SEP[1];
	public static final String SECOND_SEP=SEP[2];
	public static final String THIRD_SEP=SEP[3];
	
}
