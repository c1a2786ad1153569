/*
 * Holds the login type and the error text returned when a login fails.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 登录失败返回：登录方式和错误信息
 */
@Getter
@Setter
public class LoginTypeResp {
    private String type;
    private String error;
}
