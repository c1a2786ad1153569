/*
 * Holds the in-memory state of one device: identifiers, configuration bytes, its list of keys, one
 * reading tracker per monitored signal and the latest GPS fix. Readings go into the tracker
 * fields, whose flags report what changed or crossed a limit, and keys are found by user id or
 * token through the two getKey overloads.
 */
package com.yh.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Device {
	public String DEVICEID = "";
	public int DEVID = -1;
	public int USERID = -1;
	public byte KEY_INDEX = 0;
	public List<Devkey> KEYS = new ArrayList<Devkey>();
	public byte MINVOL = 11;
    public byte CHARGETIME = 10;
	public byte SLEEPVOL = 116;
	public byte OFFVOL = 110;
	public byte CHARGE_SELECT = 0;//0,default
	public int MILESTONE_ABORT = 5000;
	public int ENGINE_TIME = 0;//engine start time
	public int WINDOW_UP_TIME = 0;
	public int WINDOW_DOWN_TIME = 0;
	public int CTR_ID = 0;
	public int TRAN_SW_VER = 0;
	public int CTR_SW_VER = 0;
	public int TRAN_HW_VER = 0;
	public int CTR_HW_VER = 0;
	public String CHASSIS = null;
	public short CURCMD = 0;
	
	/**
	 * Each tracker applies its own init() defaults when built; DOORSTATUS and LOCKSTATUS are
	 * separate Devdoor instances, so their state is kept apart.
	 */
	public Devoil OILBOX = new Devoil();
	public Devvoltage VOLTAGE = new Devvoltage();
	public Devtemperature TP_INDOOR = new Devtemperature();
	public Devenginespeed ENGINE_REV = new Devenginespeed();
	public Devmilestone MILESTONE = new Devmilestone();
	public Devmaintenance MILE_MAINTENANCE = new Devmaintenance();
	public Devspeed SPEED = new Devspeed();
	public Devgears GEARS = new Devgears();
	public Devgpsflag GPS_FLAG = new Devgpsflag();
	public Devhijack ANTIHIJACK = new Devhijack();
	public byte [] ANTIHIJACK_G = null;
	public byte [] ANTIHIJACK_ANG = null;
	
	public byte SLEEP = -1;
	public Devdoor DOORSTATUS = new Devdoor();
	public Devdoor LOCKSTATUS = new Devdoor();
	public Devwindow WINSTATUS = new Devwindow();
	public Devtrunk TRUNKSTATUS = new Devtrunk();
	public Devengine ENGINESTATUS = new Devengine();
	
	public byte TICKMODE = 0;
	// GPS data
	public byte GPSMODE = 0; 	// 0, default
	public byte GPSPERMIT = 0; // 0, default;
	public String UPDTIME = "";// update time
	public double LATITUDE = 0d;
	public double LONGTITUDE = 0d;
	public byte LATITUDE_HEMI = 0;
	public byte LONGTITUDE_HEMI = 0;
	public byte POSITION_VALID = 0;
	public short SATELLITENUM = 0;
	public boolean DRIVING = false;
	
	
	public void addKey(Devkey dk){
		this.KEYS.add(dk);
	}
	
	/**
	 * Linear search returning the first key whose KEY.UID equals uid (widened to long), or null
	 * when none matches or KEYS is empty.
	 */
	public Devkey getKey(int uid){
		Devkey dk = null;
		for(int i=0;i<this.KEYS.size();i++){
			dk = this.KEYS.get(i);
			if(dk.KEY.UID == uid){
				return dk;
			}
		}
		return null;
	}
	
	/**
	 * A null, empty or whitespace-only token returns null without searching; otherwise the first
	 * key whose UTOKEN equals it wins, and a key with a null UTOKEN just fails to match.
	 */
	public Devkey getKey(String utoken){
		Devkey dk = null;
		if(!StringUtils.isBlank(utoken)){
			for(int i=0;i<this.KEYS.size();i++){
				dk = this.KEYS.get(i);
				if(utoken.equals(dk.KEY.UTOKEN)){
					return dk;
				}
			}
			return null;
		}else{
			return null;
		}
	}
}
