/*
 * Carries the integer code returned when logging in to the file resource server.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 文件资源服务器登录返回（code 0 为成功）
 */
@Getter
@Setter
public class loginFileResServerResp {
    private int code;
}
