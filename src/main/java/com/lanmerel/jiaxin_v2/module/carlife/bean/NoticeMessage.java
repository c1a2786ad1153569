/*
 * A message from the server holding its id, text, release time and publisher, the publisher's head
 * image and image name, and string flags for deleted, hot and read. It implements Serializable, so
 * it can be passed between Android components whole, for example in a Bundle. No setter checks or
 * converts its value.
 */
package com.lanmerel.jiaxin_v2.module.carlife.bean;

import java.io.Serializable;

//后台消息
public class NoticeMessage implements Serializable {
    //消息id
    private Integer nid;
    //消息内容
    private String message;
    //消息发布时间
    private String releaseTime;
    //消息发布人
    private String releaseUser;
    //消息是否被删除
    private String deleteFlag;
    //是否为热点消息
    private String hotFlag;
    //发布人头像
    private String head;
    //阅读状态
    private String readFlag;
    /**
     * The image name, kept as a plain string with no format check.
     */
    private String imgName;

    /**
     * Leaves every field null; values are filled in through the setters.
     */
    public NoticeMessage() {
    }

    /**
     * Sets only the message, release time, publisher and delete flag; nid, hotFlag, head, readFlag
     * and imgName stay null.
     */
    public NoticeMessage(String message, String releaseTime, String releaseUser, String deleteFlag) {
        this.message = message;
        this.releaseTime = releaseTime;
        this.releaseUser = releaseUser;
        this.deleteFlag = deleteFlag;
    }

    /**
     * Returns an Integer that may be null, for example after either constructor; unboxing it to
     * int then throws a NullPointerException.
     */
    public Integer getNid() {
        return nid;
    }

    public void setNid(Integer nid) {
        this.nid = nid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getReleaseUser() {
        return releaseUser;
    }

    public void setReleaseUser(String releaseUser) {
        this.releaseUser = releaseUser;
    }

    /**
     * The flags are strings, so callers compare their text rather than test a boolean.
     */
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
