/*
 * Builds server file paths: XCFGPath decodes the class-path root's URL into a file-system path,
 * and the command and message config paths append fixed subpaths to it, while the image path comes
 * straight from server properties.
 */
package com.yh.path;

import com.yh.cfg.YHServerProperties;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.commons.lang.SystemUtils;

public class YHPath {

	public static String XCFGPath() { 
		URL url = YHPath.class.getClassLoader().getResource("");
		String path = url.getPath(); 
		try {
			// Each "+" becomes "%2B" first so URLDecoder keeps a literal plus instead of turning
			// it into a space.
			path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			path = url.getPath();
		}
		if (SystemUtils.IS_OS_WINDOWS) { 
			if (path.startsWith("/")) {
				// On Windows the URL path reads like "/C:/app/classes/", so the leading slash is
				// dropped to give "C:/app/classes/".
				path = path.substring(1); 
			} 
		}  
		return path;
	}
	
	/**服务器指令配置文件路径*/
	public static String XCMDPath() {  

		// No separator is added after XCFGPath, so this relies on the class-path root path ending
		// in "/".
		return XCFGPath() +"cmds" + File.separator + "configs.xml";
	}
	
	/**服务器多语言配置文件路径*/
	public static String XMSGPath() {
		
		return XCFGPath() +"msg" +File.separator+"YHMSG.xml";
	}
	
	
	/**服务器图片资源路径*/
	public static String IMGPath() {
		
		
		return  YHServerProperties.RESOURCE_IMG;  
	}
	
	
	
}
