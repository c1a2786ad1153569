/*
 * Checks strings against fixed regular expressions compiled once in the static block. Each public
 * check returns false for null, empty or whitespace-only input, using StringUtils.isBlank, and
 * otherwise calls matches(), which requires the whole string to fit the pattern rather than a
 * substring.
 */
package com.yh.utils;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 正则表达式判断
 */
public class RegUtil {
	private static Pattern patternEmail;			  //email	
	private static Pattern patternPhone;				//phone
	private static Pattern patternMobile;				//mobile
	private static Pattern patternAccount;			//user account
	private static Pattern patternName;				//user name
	private static Pattern patternLongitude;			//longitude
	private static Pattern patternLatitude;			//latitude
	private static Pattern patternDeviceId;		//deviceId
	private static Pattern patternPassword;
	private static Pattern patternCarLicense;  //车牌号
	
	static{
		patternEmail = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

		//^((\+086\-0[0-9]{2,3}\-)|(0[0-9]{2,3}\-))?([2-9][0-9]{6,7})+(\-[0-9]{1,4})?$
		patternPhone = Pattern.compile("^((\\+086\\-0[0-9]{2,3}\\-)|(0[0-9]{2,3}\\-))?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$");
		
		//^((\+086\-)|(086\-))?^((145|147)|(15[^4])|(17[6-8])|((13|18)[0-9]))\d{8}$
		patternMobile =  Pattern.compile("^((\\+086\\-)|(086\\-))?^((145|147)|(15[^4])|(17[6-8])|((13|18)[0-9]))\\d{8}$");
		
		//^[a-zA-Z0-9][a-zA-Z0-9_]{5,11}$
		patternAccount = Pattern.compile("^[a-zA-Z0-9][a-zA-Z0-9_]{5,11}$");
		
		// One or more letters, digits, CJK characters or underscores, not starting with an
		// underscore, with no length limit.
		patternName = Pattern.compile("[a-zA-Z0-9\u4E00-\u9FA5][a-zA-Z0-9\u4E00-\u9FA5_]*");
		
		//(?:[0-9]|[1-9][0-9]|1[0-7][0-9])\.[0-9]{1,8}|180
		patternLongitude = Pattern.compile("(?:[0-9]|[1-9][0-9]|1[0-7][0-9])\\.[0-9]{1,8}|180");
		
		//(?:[0-9]|[1-8][0-9]|90)\.[0-9]{1,8}
		patternLatitude = Pattern.compile("(?:[0-9]|[1-8][0-9]|90)\\.[0-9]{1,8}");
		
		//^[0-9a-fA-F]{32}$
		patternDeviceId = Pattern.compile("^[0-9a-fA-F]{32}$");
		
		// Same rule as patternDeviceId: exactly 32 hexadecimal digits in either case.
		patternPassword = Pattern.compile("^[0-9a-fA-F]{32}$");
		
		//^[\u4E00-\u9FA5][\da-zA-Z]{1}[\s\-]?[\da-zA-Z]{5}$
		patternCarLicense = Pattern.compile("^[\\u4E00-\\u9FA5][\\da-zA-Z]{1}[\\s\\-]?[\\da-zA-Z]{5}$");
	}
	
	
	public static boolean Email(String email) {
		boolean flag = false;
		if(!StringUtils.isBlank(email))
		flag = patternEmail.matcher(email).matches();
		return flag;
	}
	
	/**
	 * Optional area prefix "+086-0xx-" or "0xx-" with two or three digits after the 0, a local
	 * part starting 2-9, then an optional dash and 1-4 digit extension; "010-62345678" passes.
	 */
	public static boolean Phone(String phone) {
		boolean flag = false;
		if(!StringUtils.isBlank(phone))
		flag = patternPhone.matcher(phone).matches();
		return flag;
	}

	/**
	 * Accepts 11 digits starting with 13x, 18x, 15x except 154, 145, 147 or 176-178; "13812345678"
	 * passes and "15412345678" fails.
	 */
	public static boolean Mobile(String mobile) {
		boolean flag = false;
		if(!StringUtils.isBlank(mobile))
		flag = patternMobile.matcher(mobile).matches();
		return flag;
	}
	
	/**
	 * Six to twelve letters, digits or underscores, where the first character may not be an
	 * underscore.
	 */
	public static boolean UserAccount(String userAccount) {
		boolean flag = false;
		if(!StringUtils.isBlank(userAccount))
		flag = patternAccount.matcher(userAccount).matches();
		return flag;
	}
	
	public static boolean UserName(String userName) {
		boolean flag = false;
		if(!StringUtils.isBlank(userName))
		flag = patternName.matcher(userName).matches();
		return flag;
	}
	
	/**
	 * Integer part 0-179 with 1-8 decimals, or exactly "180"; there is no sign, so "108.413133"
	 * passes but "-108.4", "108" and "180.0" fail.
	 */
	public static boolean Longitude(String longitude) {
		boolean flag = false;
		if(!StringUtils.isBlank(longitude))
		flag = patternLongitude.matcher(longitude).matches();
		return flag;
	}
	
	/**
	 * Integer part 0-90 with 1-8 required decimals and no sign; "22.817153" passes and "22" fails.
	 */
	public static boolean Latitude(String latitude) {
		boolean flag = false;
		if(!StringUtils.isBlank(latitude))
		flag = patternLatitude.matcher(latitude).matches();
		return flag;
	}
	
	public static boolean Device(String deviceID) {
		boolean flag = false;
		if(!StringUtils.isBlank(deviceID))
		flag = patternDeviceId.matcher(deviceID).matches();
		return flag;
	}
	
	
	/**
	 * One CJK character, one letter or digit, an optional space or dash, then five letters or
	 * digits.
	 */
	public static boolean CarLicense(String carLicense) {
		boolean flag = false;
		if(!StringUtils.isBlank(carLicense))
		flag = patternCarLicense.matcher(carLicense).matches();
		return flag;
	}
	
	public static boolean password(String password) {
		boolean flag = false;
		if(!StringUtils.isBlank(password))
		flag = patternPassword.matcher(password).matches();
		return flag;
	}
	
	/**
	 * Prints true for each of the five samples.
	 */
	public static void main(String[] args) {
		//^[\u4E00-\u9FA5][\da-zA-Z]{1}[\s\-]?[\da-zA-Z]{5}$
		System.err.println(CarLicense("京N 9AW08"));
		System.err.println(CarLicense("京N9AW08"));
		System.err.println(CarLicense("京N-9AW08"));
		
		System.err.println(Longitude("108.413133"));
		System.err.println(Latitude("22.817153"));
	}

}
