/*
 * Holds a track reply: the path data as one raw string with start and end time strings, plus
 * status and error, which are read directly as public fields.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class CarGPSPathResp {

    private String data;
    public int status;
    private String stime;
    private String etime;
    public String error;

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getData() {
        return data;
    }
}
