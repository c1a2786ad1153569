/*
 * Serializable customer-service profile made only of String fields covering contact, personal and
 * store details. Each field has a getter, and toString prints every field in declaration order,
 * with username last.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be passed wherever a Serializable value is required.
 */
public class CustomerService implements Serializable {

    /**
     * Nothing in this class assigns these fields, so each one stays null unless it is set from
     * outside, and its getter then returns null.
     */
    private String address;
    private String birthday;
    private String constellation;
    private String email;
    private String hometown;
    /**
     * isonline and status are Strings rather than booleans or numbers, so any check on them has to
     * be a string comparison.
     */
    private String isonline;
    private String mobile;
    private String nickname;
    private String portrait;
    private String sex;
    private String signature;
    private String status;
    private String storeType;
    private String storeid;
    private String uid;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getEmail() {
        return email;
    }

    public String getHometown() {
        return hometown;
    }

    public String getIsonline() {
        return isonline;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getStoreid() {
        return storeid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Declared apart from the other fields, but it is still printed last by toString and read
     * through getUsername.
     */
    private String username;

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset address prints
        // as address='null'.
        return "CustomerService{" +
                "address='" + address + '\'' +
                ", birthday='" + birthday + '\'' +
                ", constellation='" + constellation + '\'' +
                ", email='" + email + '\'' +
                ", hometown='" + hometown + '\'' +
                ", isonline='" + isonline + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nickname='" + nickname + '\'' +
                ", portrait='" + portrait + '\'' +
                ", sex='" + sex + '\'' +
                ", signature='" + signature + '\'' +
                ", status='" + status + '\'' +
                ", storeType='" + storeType + '\'' +
                ", storeid='" + storeid + '\'' +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    public String getUsername() {
        return username;
    }
}
