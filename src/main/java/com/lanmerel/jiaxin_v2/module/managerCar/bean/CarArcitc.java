/*
 * Holds one car model entry: brand, id, issupport, itemname and year. It has plain setters and
 * getters that pass values through without any checks or conversion.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.bean;

public class CarArcitc {
    private String brand;
    private int id;
    /**
     * issupport is kept as a raw int and is not checked against any range; it reads 0 until set.
     */
    private int issupport;
    private String itemname;
    private String year;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBrand() {
        return brand;
    }

    public int getId() {
        return id;
    }

    public int getIssupport() {
        return issupport;
    }

    public String getItemname() {
        return itemname;
    }

    public String getYear() {
        return year;
    }
}
