/*
 * Holds the details of one car returned by an RPC call as plain private fields, each read and
 * written through a getter and setter pair with no logic between them. The class is Serializable,
 * so an instance can go through Java object serialization as a whole.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import java.io.Serializable;

public class GetCarDeviceDetailsResp implements Serializable {

    /**
     * The int fields acttime, carid and milestone read as 0 until set, so a 0 from their getters
     * can mean either an unset value or a real zero.
     */
    private int acttime;
    private String brand;
    private int carid;
    private String engine;
    private int milestone;
    private String protrait;
    private String remarks;
    private String year;
    /**
     * Starts as an empty string, unlike the other String fields, so getLicense returns "" rather
     * than null until setLicense is called with another value.
     */
    private String license="";
    private String series;
    
    
    public void setActtime(int acttime) {
        this.acttime = acttime;
    }
    
    public void setBrand(String brand) {
        this.brand = brand;
    }
    
    public void setEngine(String engine) {
        this.engine = engine;
    }
    
    public void setMilestone(int milestone) {
        this.milestone = milestone;
    }
    
    public void setProtrait(String protrait) {
        this.protrait = protrait;
    }
    
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    
    public void setYear(String year) {
        this.year = year;
    }
    
    public int getActtime() {
        return acttime;
    }
    
    public String getBrand() {
        return brand;
    }
    
    public String getEngine() {
        return engine;
    }
    
    public int getMilestone() {
        return milestone;
    }
    
    public String getProtrait() {
        return protrait;
    }
    
    public String getRemarks() {
        return remarks;
    }
    
    public String getYear() {
        return year;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }
    
    
}
