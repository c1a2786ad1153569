package com.lanmerel.jiaxin_v2.net.message.rpc.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 注册返回
 */
@Getter
@Setter
public class RegisterResp {

}
