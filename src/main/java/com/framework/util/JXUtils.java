/*
 * Static helpers for an Android app: screen size and unit conversion, vibration patterns, device
 * identity and phone number lookup through TelephonyManager, regex checks on phone numbers and
 * passwords, null-or-zero tests on boxed numbers, package version lookup, and little-endian int
 * packing. Screen size and telephony calls go through the application object from
 * MainApplication.getInstance(), while the conversion, vibration and version helpers use the
 * Context passed in.
 */
package com.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanmerel.jiaxin_v2.MainApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JXUtils {
	
	private static int wPxs = 0;
	private static int hPxs = 0;
	
	/**
	 * While the cached width is zero or negative, each call reads widthPixels from the
	 * application's current display metrics; the value read is returned but not stored back.
	 */
	public static int getWidthPx() {
		int width = wPxs;
		if (wPxs <= 0) {
			DisplayMetrics dm = MainApplication.getInstance().getResources().getDisplayMetrics();
			width = dm.widthPixels;
		}
		return width;
	}
	
	public static int getheightPx() {
		int height = hPxs;
		if (hPxs <= 0) {
			DisplayMetrics dm = MainApplication.getInstance().getResources().getDisplayMetrics();
			height = dm.heightPixels;
		}
		return height;
	}
	
    public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10.3dp
        // at density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5f);  
    }  
  
    public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    }
    
    public static int px2sp(Context context, float pxValue) {  
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
        return (int) (pxValue / fontScale + 0.5f);  
    }  
  
    public static int sp2px(Context context, float spValue) {  
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
        return (int) (spValue * fontScale + 0.5f);  
    }
    
    //震动
    public static void vibrancy(Context context, int vibra_count) {
    	// Zero or negative counts do nothing, and a count of one is a single 300 ms buzz.
    	if(vibra_count > 0) {
    		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    		if(vibrator != null) {
    			if(vibra_count == 1) {
    				vibrator.vibrate(300);
    			}else {
    				long[] pattern = new long[vibra_count * 2]; // 停止 开启 停止 开启
    				// The index advances twice per pass, once in the body and once in the header,
    				// so even slots hold the 100 ms pause and odd slots the 300 ms buzz. A count
    				// of 3 gives {100,300,100,300,100,300}, and a repeat of -1 plays it once.
    				for(int i = 0; i < pattern.length; ++i) {
    					pattern[i] = 100;
    					pattern[++i] = 300;
    				}
    				vibrator.vibrate(pattern, -1);  
    			}
    		}
    	}
    }
    
    public static String getPhoneUUID() {
    	String imei = getPhoneImei();
    	String uuid = "";
    	if (imei != null) {
    		uuid = imei;
	    	// A null IMEI leaves the empty string. Otherwise the value is padded with F up to 16
	    	// characters, so a 15-digit IMEI gains one F and longer ones are unchanged.
	    	while(uuid.length() < 16) {
	    		uuid += "F";
	    	}
    	}
		return uuid;
    }
    
    public static String getPhoneImei() {
    	TelephonyManager tm = (TelephonyManager)MainApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId(); //手机IMEI
    }
    
    public static String getPhoneTel() {
    	TelephonyManager tm = (TelephonyManager)MainApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String strTel = tm.getLine1Number(); //当前手机号
		if (strTel != null) {
			// Drops a leading +86 country code, so +86 followed by 11 digits leaves just the 11
			// digits. A null number becomes the empty string, unlike getPhoneTelString, which
			// returns the raw value.
			if (strTel.startsWith("+86"))
				strTel = strTel.substring(3);
		} else
			strTel = "";
		return strTel;
    }
    
    public static String getPhoneTelString() {
    	TelephonyManager tm = (TelephonyManager)MainApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number(); //当前手机号
    }
    
    public static boolean isValidPhone(String phoneNum) {
    	return true;
    }
    
    public static boolean isValidTel(String phoneNum) {
   		boolean result = false;
    	if (!TextUtils.isEmpty(phoneNum)){
    		// An optional area code of 0 plus two or three digits, then a local number whose first
    		// digit is not 0 and which is 7 or 8 digits long; e.g. 010 followed by 12345678
    		// matches.
    		String str = "^(0\\d{2,3})?[1|2|3|4|5|6|7|8|9]{1}\\d{6,7}$";
			Pattern p;
			Matcher m;
			p = Pattern.compile(str);
			m = p.matcher(phoneNum);
			result = m.matches();
		}
    	
    	return result;
    }
    
    public static boolean isValidPassword(String password) {
	   	 boolean result = false;
		 if (!TextUtils.isEmpty(password)){
		    // Only ASCII letters and digits, 6 to 16 characters long; null or empty input returns
		    // false before any matching.
		    String str = "^[0-9A-Za-z]{6,16}$";
		    Pattern p = Pattern.compile(str);
		    Matcher m = p.matcher(password);
		    result = m.matches();
		 }
		 
		 return result;
    }
    
    /**
     * 判断integer对象是否为空
     * @param integer
     * @return 为空返回true，否则返回false
     */
    public static boolean isIntegerEmpty(Integer integer){
    	// Short-circuiting checks for null before unboxing, so null and 0 both count as empty.
    	return integer == null || integer == 0;
    }
    
    /**
     * 判断integer对象是否为null
     * @param integer
     * @return 为null返回true，否则返回false
     */
    public static boolean isIntegerNull(Integer integer){
    	return integer == null;
    }
    
    /**
     * 判断double对象是否为空
     * @param f
     * @return 为空返回true，否则返回false
     */
    public static boolean isDoubleEmpty(Double f){
    	return f == null || f == 0;
    }
    
    /**
     * 判断double对象是否为null
     * @param f
     * @return 为null返回true，否则返回false
     */
    public static boolean isDoubleNull(Double f){
    	return f == null;
    }

	/**
	 * 获取应用程序VerCode
	 * 
	 * @param context
	 * @return
	 */
	public static int getVerCode(Context context) {
		// Integer.MAX_VALUE is returned if the package lookup fails.
		int verCode = Integer.MAX_VALUE;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}
	
	/**
	 * 获取应用程序 VersionName
	 * 
	 * @param context
	 * @return
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}
	
	/**
	 * 小端数(低位字节在前)
	 * @param s
	 * @return
	 */
	public static byte[] intToCarFormatByteArray(int s){
		byte[] bytes = new byte[4];
		// Least significant byte first: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}, and -1
		// becomes four 0xFF bytes.
		bytes[0] = (byte) (s & 0xff);
		bytes[1] = (byte) ((s >> 8) & 0xff);
		bytes[2] =  (byte) ((s >> 16) & 0xff);
		bytes[3] = (byte) ((s >> 24) & 0xff);
		return bytes;
	}
}
