/*
 * Adds id, mid and pname to the inherited paging fields, all with Lombok accessors.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.request;


import lombok.Getter;
import lombok.Setter;

/**
 * 优惠活动请求
 */
@Getter
@Setter
public class GetPrivilegeMovementReq extends BaseListReq {
    private int id;
    private int mid;
    private String pname;
}
