/*
 * Describes one update file: its name, version text, checksum, two size texts, update time,
 * download url and title. All of these are held as strings and exposed only through getters.
 * toString prints those eight fields in a fixed order. isChecked is the only public, writable
 * field, and toString leaves it out.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;

/**
 * 更新文件信息返回
 */
public class UpdateFileResp {
	private String programName;
	private String programVersionStr;
	private String programMd5;
	/**
	 * Both size values are strings. Nothing here parses or compares them, so callers must convert
	 * them before doing any arithmetic.
	 */
	private String programRealSize;
	private String programSize;
	private String updateTime;
	private String programUrl;
	private String programUpdateTitle;
	/**
	 * Defaults to false and is the one field outside code can change directly after the object is
	 * filled.
	 */
	public boolean isChecked;

	public String getProgramName() {
		return programName;
	}

	public String getProgramVersionStr() {
		return programVersionStr;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getProgramUpdateTitle() {
		return programUpdateTitle;
	}

	public String getProgramRealSize() {
		return programRealSize;
	}

	public String getProgramUrl() {
		return programUrl;
	}

	public String getProgramSize() {
		return programSize;
	}

	public String getProgramMd5() {
		return programMd5;
	}

	@Override
	public String toString() {
		return "UpdateFileResp{" +
				"programName='" + programName + '\'' +
				", programUpdateTitle='" + programUpdateTitle + '\'' +
				", programVersionStr='" + programVersionStr + '\'' +
				", programMd5='" + programMd5 + '\'' +
				", programRealSize='" + programRealSize + '\'' +
				", programSize='" + programSize + '\'' +
				", updateTime='" + updateTime + '\'' +
				", programUrl='" + programUrl + '\'' +
				'}';
	}
}
