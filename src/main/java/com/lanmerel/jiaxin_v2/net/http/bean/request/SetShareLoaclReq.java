package com.lanmerel.jiaxin_v2.net.http.bean.request;

/**
 * 行车记录仪更新分享本地请求
 */
public class SetShareLoaclReq {

	// 用户ID
	public long uid;
	// 状态 是否已被分享：1已分享, 0未分享.
	public int is_share;
	// 设备ID
	public long did;
}
