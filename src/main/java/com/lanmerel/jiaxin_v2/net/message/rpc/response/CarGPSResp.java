/*
 * Holds one stored car position: record id, user and device ids, an update time as a long,
 * position time and geometry as raw strings, plus status and error as public fields without
 * accessors.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class CarGPSResp {


    private int id;
    /**
     * A long, while the position time beside it is a String, so the two times are held in
     * different forms and cannot be compared directly.
     */
    private long the_updatetime;
    private String the_positiointime;
    private String the_geom;
    private int userid;
    private int deviceid;

    /**
     *出错后的描述字段
     */
    public String error;
    /**
     *返回状态码
     */
    public int status;

    public void setId(int id) {
        this.id = id;
    }

    public void setThe_updatetime(long the_updatetime) {
        this.the_updatetime = the_updatetime;
    }

    public void setThe_positiointime(String the_positiointime) {
        this.the_positiointime = the_positiointime;
    }

    public void setThe_geom(String the_geom) {
        this.the_geom = the_geom;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public int getId() {
        return id;
    }

    public long getThe_updatetime() {
        return the_updatetime;
    }

    public String getThe_positiointime() {
        return the_positiointime;
    }

    public String getThe_geom() {
        return the_geom;
    }

    public int getUserid() {
        return userid;
    }

    public int getDeviceid() {
        return deviceid;
    }
}
