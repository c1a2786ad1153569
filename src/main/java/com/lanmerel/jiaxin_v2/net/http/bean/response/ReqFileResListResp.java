/*
 * Carries a result code and a list of UpdateFileResp entries. It has no setters or constructor, so
 * both fields keep their defaults (0 and null) unless something like a reflective JSON parser
 * fills them.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;

import java.util.ArrayList;

public class ReqFileResListResp {
	private int code;
	private ArrayList<UpdateFileResp> data;
	public int getCode() {
		return  code;
	}

	public ArrayList<UpdateFileResp> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ReqFileResListResp{" +
				"code=" + code +
				", data=" + data +
				'}';
	}
}
