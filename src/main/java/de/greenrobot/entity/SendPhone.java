/*
 * Plain holder for one row of an id, the owning user id, a name, an online flag and a phone, with
 * getters and setters that store values unchecked.
 */
package de.greenrobot.entity;

/**
 * 发送地址的号码历史表
 */
public class SendPhone {
    /**
     * Primitive types: with the short constructors id and userId default to 0 and online to false,
     * and none of them can ever be null.
     */
    private long id;
    private long userId;
    private String name;
    private boolean online;
    private String phone;

    public SendPhone() {
    }

    public SendPhone(long id) {
        this.id = id;
    }

    public SendPhone(long id, long userId, String name, boolean online, String phone) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.online = online;
        this.phone = phone;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    /**
     * The flag is read through getOnline rather than an is-prefixed getter.
     */
    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
