/*
 * Holds a device record from an RPC reply as twelve private fields, each with a setter and a
 * getter that store and return the value without checks. The time fields are kept as strings and
 * never parsed here. The class is Serializable, so the whole record can go through Java object
 * serialization.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import java.io.Serializable;

public class GetCloudControlerResp implements Serializable {
	/**
	 * Every String field starts as an empty string, so its getter returns "" rather than null when
	 * the field is never set, unless a setter is given null.
	 */
	private String chassis ="";
	private int id;
	private String jx = "";
	/**
	 * author, id and state are ints with no initializer, so they read as 0 until set.
	 */
	private int author ;
	private int state;
	private String iccid = "";
	private String authorTime = "";
	private String did = "";
	private String bleaddress = "";
	private String sim = "";
	private String blename = "";
	private String bindingTime = "";
	public void setChassis(String chassis) {
		this.chassis = chassis;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setJx(String jx) {
		this.jx = jx;
	}
	
	public void setAuthor(int author) {
		this.author = author;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public void setIccid(String iccid) {
		this.iccid = iccid;
	}
	
	public void setAuthorTime(String authorTime) {
		this.authorTime = authorTime;
	}
	
	public void setDid(String did) {
		this.did = did;
	}
	
	public void setBleaddress(String bleaddress) {
		this.bleaddress = bleaddress;
	}
	
	public void setSim(String sim) {
		this.sim = sim;
	}

	public void setBlename(String blename) {
		this.blename = blename;
	}

	public void setBindingTime(String bindingTime) {
		this.bindingTime = bindingTime;
	}

	public String getChassis() {
		return chassis;
	}
	
	public int getId() {
		return id;
	}
	
	public String getJx() {
		return jx;
	}
	
	public int getAuthor() {
		return author;
	}
	
	public int getState() {
		return state;
	}
	
	public String getIccid() {
		return iccid;
	}
	
	public String getAuthorTime() {
		return authorTime;
	}
	
	public String getDid() {
		return did;
	}
	
	public String getBleaddress() {
		return bleaddress;
	}
	
	public String getSim() {
		return sim;
	}

	public String getBlename() {
		return blename;
	}

	public String getBindingTime() {
		return bindingTime;
	}


	
	
}
