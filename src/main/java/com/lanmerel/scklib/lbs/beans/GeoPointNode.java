/*
 * Holds one GPS fix with its sampling-mode and permission bytes, built either from coordinates or
 * from a comma-separated line. setTime stamps the system time and the GPS time string. getTime
 * turns these into epoch milliseconds and caches the result in ltime. satellite also marks
 * validity: invalid sets it to -1, and isValid needs at least one satellite.
 */
package com.lanmerel.scklib.lbs.beans;

import com.lanmerel.scklib.utils.MyDateUtils;

/**
 * GeoPoint, 表示一个可以保存的地理信息
 */
public class GeoPointNode {
    public double lat = 0;
    public double lng = 0;
    public int satellite = -1;
    public String time = "";
    public String sysTime = null; // 当前系统的时间
    public long ltime = 0;
    public float speed = 0;
    public float bearing = 0;
    public float accuracy = 0;

    public byte mode = 0;   // 当前采样模式，normol/faster
    public byte permit = 0; // 当前采样权限模式, enable/disable/cmd-enable/cmd-disable

    public GeoPointNode(double la, double lg) {
        lat = la;
        lng = lg;
    }

    public GeoPointNode(String line) {
        if (line == null)
            return;
        // The line needs at least seven fields, or every default stays; field 3 and any field past
        // 6 are ignored, and a non-numeric value in a numeric field throws NumberFormatException.
        String[] lines = line.replaceAll("/n", "").split(",");
        if (lines == null || lines.length < 7)
            return;
        lat = Double.parseDouble(lines[0]);
        lng = Double.parseDouble(lines[1]);
        satellite = Integer.parseInt(lines[2]);
        time = lines[4];
        mode = Byte.parseByte(lines[5]);
        permit = Byte.parseByte(lines[6]);
    }

    /**
     * 设置一个信息为无效
     */
    public void invalid() {
        satellite = -1;
    }

    /**
     * 表示一个有效的GPS信息
     */
    public boolean isValid() {
        // Twelve characters is the length of a yyMMddHHmmss stamp.
        return satellite >= 1 && time != null && time.length() >= 12;
    }

    /**
     * 有效的信息 或 包含了允许GPS定位信息
     */
    public boolean hasPermit(boolean pass) {
        // A permit of 0 is the byte of GpsPermit.DISABLE.
        return pass || permit != 0;
    }

    /**
     * 按GPS发生时间设置
     */
    public void setTime(String strTime) {
        sysTime = MyDateUtils.Date2Str("yyMMddHHmmss");
        if (strTime == null)
            return;
        time = strTime;
        // ltime here is the time of the call, not the parsed GPS time, and getTime returns it
        // unchanged while it is positive.
        ltime = System.currentTimeMillis();
    }

    /**
     * 返回GPS信息时间的毫秒
     */
    public long getTime() {
        if (ltime > 0)
            return ltime;
        if (time != null)
            ltime = MyDateUtils.Str2Date(time, "yyMMddHHmmss")
                    .getTime();
        else {
            if (sysTime == null) {
                sysTime = MyDateUtils.Date2Str("yyMMddHHmmss");
            }
            ltime = MyDateUtils.Str2Date(sysTime, "yyMMddHHmmss")
                    .getTime();
        }
        return ltime;
    }

    @Override
    public String toString() {
        return lat + "," + lng + "," + satellite + "," + accuracy + "," + sysTime + "," + mode + "," + permit + "," + time;
    }
}
