/*
 * Adds id, carOwner and siid to the inherited paging fields, all with Lombok accessors.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.request;


import lombok.Getter;
import lombok.Setter;

/**
 * 查询订单请求
 */
@Getter
@Setter
public class SearchOrderReq extends BaseListReq {
    private int id;
    private String carOwner;
    private int siid;
}
