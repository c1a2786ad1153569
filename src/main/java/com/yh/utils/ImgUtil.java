/*
 * Base64-encodes and decodes image path strings using the platform charset, and writes image bytes
 * to a file named from the current time.
 */
package com.yh.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.mina.util.Base64;

public class ImgUtil {
	
	/**
	 * 将图片路径字符串 转为 base64编码
	 * @param imgPath
	 * @return
	 */
	public static String encodeImgPath(String imgPath){
		return  StringUtils.isBlank(imgPath) ? "" : new String(Base64.encodeBase64(imgPath.getBytes())); 
	}
    
	/**
	 * 将 base64编码的 图片路径 转为字符串
	 * @param imgPath
	 * @return
	 */
	public static String decodeImgPath(String imgPath){
		return  StringUtils.isBlank(imgPath) ? "" : new String(Base64.decodeBase64(imgPath.getBytes())); 
	}
    
	/**
	 * 保存图片
	 * 
	 * @param path
	 * @param imgName
	 * @param img
	 */
	public static String  saveImg(String path, String imgName, byte[] img) {
		// Empty input returns "", while a write failure returns null, so callers can tell the two
		// apart.
		if(img==null ||img.length<=0){
			return "";
		}
		// For example, imgName "photo.jpg" gives DateUtil.curTime() followed by ".jpg". Only the
		// extension of imgName is kept.
		String fileName = DateUtil.curTime()+FileUtil.getFileExternWithDot(imgName);
		// The path is joined with no separator, so it must already end with one.
		String filePath = path+ fileName;
		File file = new File(filePath);
		if (file.exists()){
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(img);
			bos.flush();
			// Closing bos also closes fos. The close in finally covers the case where writing
			// throws before this line runs.
			bos.close();
		} catch (Exception e) {
			fileName=null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
		return  fileName;
	}
}
