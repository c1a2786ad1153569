/*
 * Builds config paths relative to the working directory and pulls file extensions out of names.
 */
package com.yh.utils;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class FileUtil {
	
	/**
	 * 解析服务器配置文件的路径，依此是相对项目的目录，绝对路径
	 * 
	 * */
	public static String getPath(String parentDir, String fileName)
	{
		String userdir=System.getProperty("user.dir");
	    String path;	
	    File userdirf = new File(userdir);
	    String userdirName=userdirf.getName();
	    
	    // If the process starts inside lib or bin, paths are resolved from the parent directory.
	    // For example, user.dir "/opt/app/bin" with "conf" and "a.xml" gives
	    // "/opt/app/conf/a.xml".
	    if (userdirName.equalsIgnoreCase("lib")||userdirName.equalsIgnoreCase("bin"))//linux 下的特殊处理 
	    {
	       File newf = new File(userdir);
	       File newp = new File(newf.getParent());
	       // If fileName is blank after trimming, the result is just the directory path.
	       if (fileName.trim().equals(""))
	          path=newp.getPath()+File.separator+parentDir;
	       else
	          path=newp.getPath()+File.separator+parentDir+File.separator+fileName;	
	    }	    
	    else
	    {
		   if (fileName.trim().equals(""))
		       path=userdir+File.separator+parentDir;
		   else
		       path=userdir+File.separator+parentDir+File.separator+fileName;	
	    }
	    
	    return path;
	}
	
	/**
	 * 通过文件名解析后缀名
	 * 
	 * */
	public static String getFileExtern(String fileName)
	{
		// Takes everything after the first dot, so "a.tar.gz" gives "tar.gz". A blank name or a
		// name with no dot gives "tmp".
		return StringUtils.isBlank(fileName)?"tmp":
			fileName.indexOf(".") != -1?fileName.substring(fileName.indexOf(".") + 1):"tmp";	
	}	
	
	/**
	 * 通过文件名解析后缀名
	 * 
	 * */
	public static String getFileExternWithDot(String fileName) {
		
		// Keeps the dot: "a.png" gives ".png", a name with no dot gives ".tmp", and a blank name
		// gives "".
		return  StringUtils.isBlank(fileName) ? "" : (fileName.indexOf(".") != -1
				    ? fileName.substring(fileName.indexOf(".")) : ".tmp");  
	}
}
