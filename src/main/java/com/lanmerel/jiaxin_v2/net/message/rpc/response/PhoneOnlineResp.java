/*
 * Holds an online check for one phone: the phone string, a boolean isonline and an int overtime,
 * each stored and returned unchanged.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class PhoneOnlineResp {
    private boolean isonline;
    private int overtime;
    private String phone;
    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }
    
    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    /**
     * Uses the boolean is-prefix accessor form on the field isonline, giving isIsonline; it
     * returns false until set.
     */
    public boolean isIsonline() {
        return isonline;
    }
    
    public int getOvertime() {
        return overtime;
    }
    
    public String getPhone() {
        return phone;
    }
}
