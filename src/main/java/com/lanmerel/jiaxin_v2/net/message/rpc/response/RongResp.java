/*
 * Holds the rongKey and rongToken strings from an RPC reply; both are null until set and are
 * stored and returned without checks.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class RongResp {
	private String rongKey;
	private String rongToken;

	public String getRongKey() {
		return rongKey;
	}

	public void setRongKey(String rongKey) {
		this.rongKey = rongKey;
	}

	public String getRongToken() {
		return rongToken;
	}

	public void setRongToken(String rongToken) {
		this.rongToken = rongToken;
	}
}
