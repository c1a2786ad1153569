/*
 * Holds one date string for which track data exists.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 有轨迹的日期
 */
@Getter
@Setter
public class DateResp {
    private String date;
}
