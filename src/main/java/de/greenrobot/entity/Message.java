/*
 * Plain holder for one received message: its text, the car and business ids it relates to, the
 * user account and owner, the read state, the send and receive times, and an icon value. The
 * getters and setters read and write the fields directly, with no validation or conversion.
 */
package de.greenrobot.entity;

public class Message {

   /**
    * Every field starts non-null, as an empty string or 0, but the full constructor and the
    * setters accept null and store it unchanged.
    */
   private String content="" ;
    private Long car_id = 0l;
    private Long busi_id = 0l;
    private String user_account = "";//用户账号
    private String messageOwner = "";//所有者ID
    private String read_state = "";//读状态'R':已读，'U':未读
    private Long receivedTime=0l;//消息接收时间
    private Long sentTime=0l;//消息发送时间
    private String icon="";

    /**
     * Each argument maps one to one onto the field of the same name, in declaration order.
     */
    public Message(String content, Long car_id, Long busi_id, String user_account,
            String messageOwner, String read_state, Long receivedTime, Long sentTime,
            String icon) {
        this.content = content;
        this.car_id = car_id;
        this.busi_id = busi_id;
        this.user_account = user_account;
        this.messageOwner = messageOwner;
        this.read_state = read_state;
        this.receivedTime = receivedTime;
        this.sentTime = sentTime;
        this.icon = icon;
    }

    /**
     * Leaves every field at its non-null default, so a message built this way has an empty
     * read_state rather than 'R' or 'U'.
     */
    public Message() {
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCar_id() {
        return this.car_id;
    }

    public void setCar_id(Long car_id) {
        this.car_id = car_id;
    }

    public Long getBusi_id() {
        return this.busi_id;
    }

    public void setBusi_id(Long busi_id) {
        this.busi_id = busi_id;
    }

    public String getUser_account() {
        return this.user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getMessageOwner() {
        return this.messageOwner;
    }

    public void setMessageOwner(String messageOwner) {
        this.messageOwner = messageOwner;
    }

    public String getRead_state() {
        return this.read_state;
    }

    /**
     * Any string is accepted here; nothing limits read_state to the 'R' and 'U' codes listed on
     * the field.
     */
    public void setRead_state(String read_state) {
        this.read_state = read_state;
    }

    public Long getReceivedTime() {
        return this.receivedTime;
    }

    public void setReceivedTime(Long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public Long getSentTime() {
        return this.sentTime;
    }

    public void setSentTime(Long sentTime) {
        this.sentTime = sentTime;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


}
