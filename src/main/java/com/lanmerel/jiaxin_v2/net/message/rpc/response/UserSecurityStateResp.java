/*
 * Holds the user security flags from an RPC reply: five booleans (email, gesture, phone, question
 * and security) plus the jx string, each with a plain setter and getter.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class UserSecurityStateResp {
    /**
     * Each boolean reads as false until its setter runs, so an unset flag cannot be told apart
     * from one the reply set to false.
     */
    private boolean email;
    private boolean gesture;
    /**
     * jx is the only String field and stays null until setJx is called.
     */
    private String jx;
    private boolean phone;
    private boolean question;
    private boolean security;
    
    
    public void setEmail(boolean email) {
        this.email = email;
    }
    
    public void setGesture(boolean gesture) {
        this.gesture = gesture;
    }
    
    public void setJx(String jx) {
        this.jx = jx;
    }
    
    public void setPhone(boolean phone) {
        this.phone = phone;
    }
    
    public void setQuestion(boolean question) {
        this.question = question;
    }
    
    public void setSecurity(boolean security) {
        this.security = security;
    }
    
    /**
     * The boolean getters use the get prefix rather than is, so callers read these flags as
     * getEmail, getGesture and so on.
     */
    public boolean getEmail() {
        return email;
    }
    
    public boolean getGesture() {
        return gesture;
    }
    
    public String getJx() {
        return jx;
    }
    
    public boolean getPhone() {
        return phone;
    }
    
    public boolean getQuestion() {
        return question;
    }
    
    public boolean getSecurity() {
        return security;
    }
    
}
