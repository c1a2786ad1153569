/*
 * Holds a user's profile fields. Sex is a boxed Integer, so unlike the int id it can hold null.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 用户资料
 */
@Getter
@Setter
public class GetUserInfoResp {
    private int id;
    private String jx;
    private String mobile;
    private String nickname;
    private String portrait;
    private Integer sex;
    private String signature;
}
