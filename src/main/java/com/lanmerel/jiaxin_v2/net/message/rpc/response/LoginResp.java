/*
 * One reply shape shared by password, token and verification-code logins and by security-info
 * changes. It carries the user id, several token strings and security settings such as gesture and
 * email.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 登录返回（用户名密码、token、验证码登录，以及修改安全信息的返回）
 */
@Getter
@Setter
public class LoginResp {
    private int type;
    private int isSetPassword;
    private int userid;
    private String userName;
    private String token;
    private String temptoken;
    private String utoken;
    private int password;
    private String gesture;
    private String email;
    private int state;
    private String questionId;
}
