/*
 * A flat response holder with integer status and flags plus an error string, all with Lombok
 * accessors.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 车主、位置共享开关的查询/设置返回
 */
@Getter
@Setter
public class CarLoaclOnOff {
    private int status;
    private String error;
    private int is_owner;
    private int is_share;
}
