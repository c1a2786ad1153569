/*
 * Converts between date strings, Date and Timestamp using SimpleDateFormat patterns, most of them
 * listed as constants. Each call builds its own SimpleDateFormat, so no formatter is shared
 * between threads. The Str2Timestamp and Timestamp2Str methods go through Str2Date and Date2Str,
 * defaulting to the yyyy-MM-dd HH:mm:ss pattern. Bad input is usually printed and reported as
 * null, or 0 for the difference.
 */
package com.lanmerel.scklib.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyDateUtils {

	public static final String HHMMSS = "HHmmss";
	public static final String HHMM = "HHmm";
	public static final String HH_MM_SS = "HH:mm:ss";
	public static final String HH_MM = "HH:mm";
	public static final String YYYYMMDD = "yyyyMMdd";
	public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	public static final String YYMMDDHHMMSS = "yyMMddHHmmss";
	public static final String YYMMDD = "yyMMdd";
	public static final String YYMM = "yyMM";
	public static final String YY_MM_DD = "yy-MM-dd";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YY_MM_DD_HH_MM_SS = "yy-MM-dd HH:mm:ss";
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	public static final String YY_MM_DD_HH_MM = "yy-MM-dd HH:mm";
	public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
	public static final String MM_DD_HH_MM_SS = "MM-dd HH:mm:ss";
	public static final String MM_DD_HH_MM = "MM-dd HH:mm";

	/**
	 * Returns null for null or empty input or text that does not match the pattern; the parse is
	 * lenient by SimpleDateFormat default.
	 */
	public static Date Str2Date(String str_from, String format) {
		Date date = null;
		
		if (null != str_from && !"".equals(str_from)) {
			SimpleDateFormat df = new SimpleDateFormat(format);
			try {
				date = df.parse(str_from);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	/**
	 * Returns null when date is null.
	 */
	public static String Date2Str(Date date, String format) {
		String strDate = null;
		
		if (null != date && !"".equals(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			strDate = sdf.format(date);
		}
		
		return strDate;
	}
	
	/**
	 * Formats the current time with the given pattern.
	 */
	public static String Date2Str(String format) {
		Date date = new Date();
		String strDate = null;
		
		if (null != date && !"".equals(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			strDate = sdf.format(date);
		}
		
		return strDate;
	}
	
	public static String Date2Str() {
		return Date2Str(YYYY_MM_DD_HH_MM_SS);
	}
	
	public static String Timestamp2Str(Timestamp time) {
		String strDate = null;
		
		if (null != time && !"".equals(time)) {
			Date date = new Date(time.getTime());			
			strDate = Date2Str(date, YYYY_MM_DD_HH_MM_SS);
		}
		
		return strDate;
	}
	
	/**
	 * Current time as yyyy-MM-dd HH:mm:ss.
	 */
	public static String Timestamp2Str() {
		Timestamp time = new Timestamp(System.currentTimeMillis());
		String strDate = null;
		
		if (null != time && !"".equals(time)) {
			Date date = new Date(time.getTime());			
			strDate = Date2Str(date, YYYY_MM_DD_HH_MM_SS);
		}
		
		return strDate;
	}
	
	/**
	 * Current time formatted with the given pattern.
	 */
	public static String Timestamp2Str(String format) {
		Timestamp time = new Timestamp(System.currentTimeMillis());
		String strDate = null;
		
		if (null != time && !"".equals(time)) {
			Date date = new Date(time.getTime());			
			strDate = Date2Str(date, format);
		}
		
		return strDate;
	}
	
	/**
	 * Parses text in yyyy-MM-dd HH:mm:ss; returns null when it is empty or does not parse.
	 */
	public static Timestamp Str2Timestamp(String str_from) {
		Timestamp time = null;
		 
		if (null != str_from && !"".equals(str_from)) {
			Date date = Str2Date(str_from, MyDateUtils.YYYY_MM_DD_HH_MM_SS);
			if (date != null) {
				time = new Timestamp(date.getTime());
			}
		}

		return time;
	}
	
	public static Timestamp Str2Timestamp(String str_from, String format) {
		Timestamp time = null;
		 
		if (null != str_from && !"".equals(str_from)) {
			Date date = Str2Date(str_from, format);
			if (date != null) {
				time = new Timestamp(date.getTime());
			}
		}

		return time;
	}	
	/**
	 * 使用SimpleDateFormat转换日期格式
	 *
	 * @param str_from
	 * @param format_from
	 * @param format_to
	 * @return
	 */
	public static String DateFormat(String str_from, String format_from, String format_to) {
		String strDate = null;
		// A null input, bad pattern or unparsable text is caught by the broad catch and gives
		// null.
		try {
			SimpleDateFormat df = new SimpleDateFormat(format_from);
			Date date = df.parse(str_from);
			strDate = Date2Str(date, format_to);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strDate;
	}
	
	/**
	 * 日期指定秒数后的日期
	 * @param dt
	 * @param seconnd
	 * @return
	 */
	public static String DateAdd(Date dt, long seconnd, String format) {
		// Works in whole seconds, so milliseconds of dt are dropped; the shifted time is written
		// back into dt itself, so the caller's Date changes too.
		long myTime = (dt.getTime() / 1000) + seconnd;
		dt.setTime(myTime * 1000);
		
		String strDate = null;
		SimpleDateFormat df;
		
		try {
			df = new SimpleDateFormat(format);
			strDate = df.format(dt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strDate;
	}
	
	/**
	 * 计算两日期之间的间隔
	 * @param time1
	 * @param time2
	 * @return 时长(毫秒)
	 */
	public static long DateStrDifference(String time1, String time2, String format){
		// Positive when time2 is later; e.g. "10:00:00" to "10:01:30" with HH:mm:ss gives 90000.
		// Stays 0 when either string fails to parse.
		long differ = 0;
		Date date1 = Str2Date(time1, format);
		Date date2 = Str2Date(time2, format);
		
		if (null != date1 && null != date2) {
			differ = date2.getTime() - date1.getTime(); // 时间差，单位是毫秒
		}
		
		return differ;
	}
	
	/**
	 * 获取当前时间	yyMMddHHmmss
	 */

	public static String GetCurrentTimeFormat() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		return sDateFormat.format(date);
	}
	
	/**
	 * 获取当前时间	yyyy-MM-dd HH:mm:ss
	 */

	public static String GetCurrentTimeFormat2() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		return sDateFormat.format(date);
	}
	
	/**
	 * 格式化指定时间 yyMMddHHmmss
	 */

	public static String GetCurrentTimeFormat(long mili) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyMMddHHmmss");
		Date date = new Date(mili);
		return sDateFormat.format(date);
	}
	
	/**
	 * 获取当前时间 
	 *
	 */
	public static String GetCurrentTimeFormat(String format) {
		SimpleDateFormat sDateFormat;
		try {
			sDateFormat = new SimpleDateFormat(format);
		} catch (Exception e) {
			// An invalid pattern (IllegalArgumentException) or a null one (NullPointerException)
			// falls back to yyMMddHHmmss.
			sDateFormat = new SimpleDateFormat("yyMMddHHmmss");
		}		
		
		Date date = new Date(System.currentTimeMillis());
		return sDateFormat.format(date);
	}
}
