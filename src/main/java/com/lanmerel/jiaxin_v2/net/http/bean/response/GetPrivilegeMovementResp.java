package com.lanmerel.jiaxin_v2.net.http.bean.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 优惠活动返回
 */
@Getter
@Setter
public class GetPrivilegeMovementResp {

}
