/*
 * Converts between text, java.util.Date and java.sql.Timestamp using SimpleDateFormat patterns,
 * most often the constants declared below. Parsing goes through Str2Date and formatting through
 * Date2Str, and the Timestamp and reformatting helpers are built on those two, so they share the
 * same handling of empty input. Every method builds a new formatter on each call, so no formatter
 * object is shared between threads, and all of them use the JVM default time zone and locale. Bad
 * input is reported by printing a stack trace and returning null (or 0 for the difference), not by
 * throwing a checked exception.
 */
package com.yh.apis.jxpkg.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyDateUtils 
{
	/**
	 * Patterns use SimpleDateFormat letters: lowercase yy is a two-digit year, MM the month, HH
	 * the 0-23 hour, mm the minute and ss the second.
	 */
	public final static String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	public final static String YY_MM_DD_HH_MM_SS = "yy-MM-dd HH:mm:ss";
	public final static String YYYYMMDD = "yyyyMMdd";
	public final static String YYMMDD = "yyMMdd";
	public final static String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	public final static String YYMMDDHHMMSS = "yyMMddHHmmss";
	public final static String MM_DD_HH_MM_SS = "MM-dd HH:mm:ss";
	public final static String HH_MM_SS = "HH:mm:ss";
	public final static String HHMMSS = "HHmmss";
	public final static String YYMM = "yyMM";
	
	public MyDateUtils()
	{
		
	}
	
	/**
	 * 将字符串类型的日期转换成Date
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static Date Str2Date(String date, String pattern)
	{
		// A null or empty string yields null before any formatter is created.
		if(date == null || "".equals(date))
		{
			return null;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		
		try 
		{
			// parse reads from the start of the text and may stop before its end, and the
			// formatter is lenient by default, so text that only partly fits the pattern can still
			// produce a Date.
			return sdf.parse(date);
		} 
		catch (ParseException e) 
		{
			// A parse failure falls through to the null return, so callers cannot tell a malformed
			// string from an empty one.
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static String Date2Str(Date date, String pattern)
	{
		if(date == null || "".equals(date))
		{
			return null;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		
		// Example: a Date at 08:05:09 gives "08:05:09" with HH_MM_SS and "080509" with HHMMSS.
		return sdf.format(date);
	}
	
	/**
	 * Formats the current moment with the caller's pattern; a null or malformed pattern throws
	 * from the SimpleDateFormat constructor.
	 */
	public static String Date2Str(String pattern)
	{
		Date date = new Date();
		if(date == null || "".equals(date))
		{
			return null;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		
		return sdf.format(date);
	}
	
	public static String Date2Str()
	{
		return Date2Str(YYYY_MM_DD_HH_MM_SS);
	}
	
	public static String Timestamp2Str(Timestamp time)
	{
		if(time == null || "".equals(time))
		{
			return null;
		}
		
		// Going through milliseconds drops the sub-millisecond part of the Timestamp, which the
		// seconds-only pattern does not show anyway.
		Date date = new Date(time.getTime());
		
		return Date2Str(date, YYYY_MM_DD_HH_MM_SS);
	}
	
	/**
	 * Gives the same text as Date2Str(): the current time as yyyy-MM-dd HH:mm:ss.
	 */
	public static String Timestamp2Str()
	{
		Timestamp time = new Timestamp(System.currentTimeMillis());
		if(time == null || "".equals(time))
		{
			return null;
		}
		
		Date date = new Date(time.getTime());
		
		return Date2Str(date, YYYY_MM_DD_HH_MM_SS);
	}
	
	public static String Timestamp2Str(String pattern)
	{
		Timestamp time = new Timestamp(System.currentTimeMillis());
		if(time == null || "".equals(time))
		{
			return null;
		}
		
		Date date = new Date(time.getTime());
		
		return Date2Str(date, pattern);
	}
	
	/**
	 * 将字符串类型的日期转换成Timestamp
	 * @param date
	 * @return
	 */
	public static Timestamp Str2Timestamp(String date)
	{
		if(date == null || "".equals(date))
		{
			return null;
		}
		
		// Only the full yyyy-MM-dd HH:mm:ss shape is accepted; text in another shape fails to
		// parse and gives null.
		Date myDate = Str2Date(date, YYYY_MM_DD_HH_MM_SS);
		return myDate == null ? null : new Timestamp(myDate.getTime());
	}
	
	public static Timestamp Str2Timestamp(String date, String pattern)
	{
		if(date == null || "".equals(date))
		{
			return null;
		}
		
		Date myDate = Str2Date(date, pattern);
		return myDate == null ? null : new Timestamp(myDate.getTime());
	}
	
	/**
	 * 将日期从一种格式转成另一种格式
	 * @param date
	 * @param in
	 * @param out
	 * @return
	 */
	public static String DateFormat(String date, String in, String out)
	{
		 try 
		 {
			 // Any exception, including a null date or a malformed pattern, is caught below and
			 // gives null. Example: "235959" read with HHMMSS and written with HH_MM_SS becomes
			 // "23:59:59".
			 SimpleDateFormat df = new SimpleDateFormat(in);
	         Date myDate = df.parse(date);
	         return Date2Str(myDate, out);
		 } 
		 catch (Exception e) 
		 {
			 e.printStackTrace();
		 }
		
		return null;
	}
	
	
	/**
	 * 将当前日期加上某一时间，然后将计算的结果返回，公式：now+seconds=result，单位：秒
	 * @param now
	 * @param seconnd
	 * @param format
	 * @return
	 */
    public static String DateAdd(Date now, long seconnd, String format)
    {
        // Works in whole seconds: the millisecond part of now is dropped before adding, so a Date
        // at 1500 ms plus 10 seconds becomes 11000 ms. A null now throws here, outside the try.
        long myTime = (now.getTime() / 1000) + seconnd;
        // The caller's Date is changed in place, so after the call it also holds the shifted time.
        now.setTime(myTime * 1000);

        try
        {
        	SimpleDateFormat df = new SimpleDateFormat(format);
        	return df.format(now);
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
        
        return null;
    }
    
    /**
	 * 求日期之间的时间差，单位：毫秒
	 * @param time1
	 * @param time2
	 * @param format
	 * @return
	 */
    public static long DateStrDifference(String time1, String time2, String format)
    {
    	long differ = 0;
    	
    	Date date1 = Str2Date(time1, format); 	
    	Date date2 = Str2Date(time2, format);
    	
    	if(date1 != null && date2 != null)
    	{
    		// Positive when time2 is later, e.g. "08:00:00" and "08:01:30" with HH_MM_SS give
    		// 90000. If either string fails to parse the result stays 0, the same as for equal
    		// times.
    		differ = date2.getTime() - date1.getTime();
    	}
    	
    	return differ;
    }
    
    public static String GetCurrentTimeFormat()
    {
    	SimpleDateFormat sDateFormat = new SimpleDateFormat(YYMMDDHHMMSS);
    	Date date = new Date(System.currentTimeMillis());
    	return sDateFormat.format(date);
    }
    
    /**
     * Formats an epoch-millisecond value as yyMMddHHmmss, the same output as
     * GetCurrentTimeFormat(long).
     */
    public static String GetTimeFormat(long mil)
    {
    	SimpleDateFormat sDateFormat = new SimpleDateFormat(YYMMDDHHMMSS);
    	Date date = new Date(mil);
    	return sDateFormat.format(date);
    }
    
    public static String GetCurrentTimeFormat2()
    {
    	SimpleDateFormat sDateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
    	Date date = new Date(System.currentTimeMillis());
    	return sDateFormat.format(date);
    }
    
    public static String GetCurrentTimeFormat(long time)
    {
    	SimpleDateFormat sDateFormat = new SimpleDateFormat(YYMMDDHHMMSS);
    	Date date = new Date(time);
    	return sDateFormat.format(date);
    }
    
    public static String GetCurrentTimeFormat(String pattern)
    {
    	SimpleDateFormat sDateFormat;
    	
    	try
    	{
    		sDateFormat = new SimpleDateFormat(pattern);
    	}
    	catch(Exception e)
    	{
    		// A null or malformed pattern makes the constructor throw, so the current time is
    		// formatted as yyMMddHHmmss instead.
    		sDateFormat = new SimpleDateFormat(YYMMDDHHMMSS);
    	}
    	
    	Date date = new Date(System.currentTimeMillis());
    	return sDateFormat.format(date);
    }
 
}
