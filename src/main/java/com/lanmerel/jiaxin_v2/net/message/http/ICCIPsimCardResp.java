/*
 * Holds a SIM usage reply: a message, the MSISDN, an int code and the month-to-date usage as a
 * double, each set and read through plain accessors.
 */
package com.lanmerel.jiaxin_v2.net.message.http;

/**
 * 存放的是卡号的使用情况本月已使用的流量
 */

public class ICCIPsimCardResp {


    private String message;
    private String msisdn;
    private double monthToDateUsage;
    private int code;



    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setMonthToDateUsage(double monthToDateUsage) {
        this.monthToDateUsage = monthToDateUsage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public double getMonthToDateUsage() {
        return monthToDateUsage;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Wraps both strings in quotes, so a null field shows as 'null' and an empty one as '',
        // which keeps the two cases apart in logs.
        return "ICCIPsimCardResp{" +
                "message='" + message + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", monthToDateUsage=" + monthToDateUsage +
                ", code=" + code +
                '}';
    }
}
