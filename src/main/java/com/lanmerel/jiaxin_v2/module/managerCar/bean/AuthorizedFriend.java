/*
 * Holds one authorized user's record: the time of authorization, nickname, portrait, user name and
 * kid. It has plain setters and getters that store and return values without any checks.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.bean;

public class AuthorizedFriend {
    private String AuthTime;
    private String NickName;
    private String Portrait;
    private String UserName;
    private int kid;

    public void setAuthTime(String AuthTime) {
        this.AuthTime = AuthTime;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setPortrait(String Portrait) {
        this.Portrait = Portrait;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    /**
     * kid reads as 0 until it is set, because it is a primitive int; the String fields read as
     * null until set.
     */
    public void setKid(int kid) {
        this.kid = kid;
    }

    public String getAuthTime() {
        return AuthTime;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPortrait() {
        return Portrait;
    }

    public String getUserName() {
        return UserName;
    }

    public int getKid() {
        return kid;
    }
}
