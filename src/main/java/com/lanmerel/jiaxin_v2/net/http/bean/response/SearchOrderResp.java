/*
 * Holds one order record: the owner name, ids, an order state, a pay mode, remarks, three server
 * values, a takecar value and a phone text. Every field has a plain setter and getter with no
 * checks or conversion. An int that is never set reads as 0, and a String that is never set reads
 * as null. The class has no toString, so logging it prints only the default object text.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;

public class SearchOrderResp {

	private String carowner;
	private int id;
	private int mid;
	private int orderstate;
	private int paymode;
	private String remarks;
	/**
	 * server0, server1 and server2 are three separate int fields rather than a list, so another
	 * slot would need its own field, setter and getter.
	 */
	private int server0;
	private int server1;
	private int server2;
	private int takecar;
	private String tel;

	public void setCarowner(String carowner) {
		this.carowner = carowner;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setOrderstate(int orderstate) {
		this.orderstate = orderstate;
	}

	public void setPaymode(int paymode) {
		this.paymode = paymode;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setServer0(int server0) {
		this.server0 = server0;
	}

	public void setServer1(int server1) {
		this.server1 = server1;
	}

	public void setServer2(int server2) {
		this.server2 = server2;
	}

	public void setTakecar(int takecar) {
		this.takecar = takecar;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCarowner() {
		return carowner;
	}

	public int getId() {
		return id;
	}

	public int getMid() {
		return mid;
	}

	public int getOrderstate() {
		return orderstate;
	}

	public int getPaymode() {
		return paymode;
	}

	public String getRemarks() {
		return remarks;
	}

	public int getServer0() {
		return server0;
	}

	public int getServer1() {
		return server1;
	}

	public int getServer2() {
		return server2;
	}

	public int getTakecar() {
		return takecar;
	}

	public String getTel() {
		return tel;
	}
}
