/*
 * Plain Serializable holder for one entry: an id aid, a userId, name, detail and city strings, the
 * doubles lat, lng and distance, and an iskey flag, each with a getter and setter. Nothing here
 * checks values or derives one from another, so each field holds exactly what was last set.
 */
package de.greenrobot.entity;

import java.io.Serializable;

/**
 * 地址搜索历史表
 */
public class AddressInfo implements Serializable {
    private long aid;
    private long userId;
    private String name;
    private String detail;
    private double lat;
    private double lng;
    private boolean iskey;
    private double distance;
    private String city;

    /**
     * Leaves aid and userId at 0, the doubles at 0.0, iskey false and the strings null.
     */
    public AddressInfo() {
    }

    /**
     * Sets only aid; all other fields keep those same defaults.
     */
    public AddressInfo(long aid) {
        this.aid = aid;
    }

    /**
     * Copies each argument into the field of the same name without checks. Argument order matters:
     * lat, lng and distance are all doubles, so a swap would still compile.
     */
    public AddressInfo(long aid, long userId, String name, String detail, double lat, double lng, boolean iskey, double distance, String city) {
        this.aid = aid;
        this.userId = userId;
        this.name = name;
        this.detail = detail;
        this.lat = lat;
        this.lng = lng;
        this.iskey = iskey;
        this.distance = distance;
        this.city = city;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * The boolean getter is named getIskey rather than isIskey.
     */
    public boolean getIskey() {
        return iskey;
    }

    public void setIskey(boolean iskey) {
        this.iskey = iskey;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
