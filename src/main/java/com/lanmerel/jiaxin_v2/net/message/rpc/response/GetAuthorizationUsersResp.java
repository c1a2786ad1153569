/*
 * Holds an authorization-users reply: a numeric code, an info text and klist, the AuthorizedFriend
 * entries, each set and read through plain accessors; getKlist returns the stored list itself.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import com.lanmerel.jiaxin_v2.module.managerCar.bean.AuthorizedFriend;

import java.util.List;

public class GetAuthorizationUsersResp {

    private int code;
    private String info;
    private List<AuthorizedFriend> klist;

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setKlist(List<AuthorizedFriend> klist) {
        this.klist = klist;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<AuthorizedFriend> getKlist() {
        return klist;
    }

}
