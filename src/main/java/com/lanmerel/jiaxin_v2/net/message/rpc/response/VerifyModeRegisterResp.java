/*
 * Holds the reply to setting a verification mode: the mode type, the email and a result string.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 验证方式（邮箱、密保问题）设置返回
 */
@Getter
@Setter
public class VerifyModeRegisterResp {
    private int validationType;
    private String email;
    private String result;
}
