/*
 * Plain holder for a file's path and name, held in public fields.
 */
package com.framework.bean;

public class FileInfo {

	/**
	 * 文件路径
	 */
	public String filePath;

	/**
	 * 文件的名称
	 */
	public String fileName;

}
