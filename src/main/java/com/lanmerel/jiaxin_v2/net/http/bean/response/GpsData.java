/*
 * Holds a status code, an error text and a list of DateResp entries.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;

import com.lanmerel.jiaxin_v2.net.message.rpc.response.DateResp;

import java.util.List;

public class GpsData {
	public int status;
	public String error;
	public List<DateResp> dates;
}
