/*
 * Adds string coordinates and an int radius to the paging fields. toHttpString still writes only
 * the paging fields.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.request;


import lombok.Getter;
import lombok.Setter;

/**
 * 首页信息请求
 */
@Getter
@Setter
public class GetIndexReq extends BaseListReq {
    private String longitude;
    private String latitude;
    private int radius;
}
