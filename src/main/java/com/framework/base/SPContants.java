package com.framework.base;

/**	sharedPreference常量
 */
public interface SPContants {

	/**
	 * 配置文件
	 */
	public static final String CONFIG = "config";
	
	/**
	 * 这是是否自动上传数据
	 */
	public final static String AUTO_UPLOAD = "autoupload";
	
}
