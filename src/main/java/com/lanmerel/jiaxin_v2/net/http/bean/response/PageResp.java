/*
 * The current page, the total and a max flag, with Lombok accessors.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 列表分页信息
 */
@Getter
@Setter
public class PageResp {
    private int current;
    private int total;
    private boolean max;
}
