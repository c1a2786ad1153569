/*
 * Holds the aes string of an RPC reply together with two Long values, uptime and nowtime.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class GetControllerKeyAesResp {
	private String aes;
	/**
	 * uptime and nowtime are boxed Longs, so they stay null when unset, and unboxing them to long
	 * then throws NullPointerException.
	 */
	private Long uptime;
	private Long nowtime;
	public void setAes(String aes) {
		this.aes = aes;
	}
	
	public String getAes() {
		return aes;
	}
	
	public Long getUptime() {
		return uptime;
	}
	
	public void setUptime(Long uptime) {
		this.uptime = uptime;
	}
	
	public Long getNowtime() {
		return nowtime;
	}
	
	public void setNowtime(Long nowtime) {
		this.nowtime = nowtime;
	}
}
