/*
 * Holds paging values with Lombok getters and setters.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.request;


import lombok.Getter;
import lombok.Setter;

/**
 * 列表请求的分页参数
 */
@Getter
@Setter
public class BaseListReq {
    private int pageSize;
    private int startNum;

    public String toHttpString() {
        // Joins the values with a doubled ampersand: pageSize 10 and startNum 0 give
        // pageSize=10&&startNum=0.
        return "pageSize=" + pageSize + "&&startNum=" + startNum;
    }
}
