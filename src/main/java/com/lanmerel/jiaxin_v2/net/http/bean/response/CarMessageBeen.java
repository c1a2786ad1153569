/*
 * Holds the message text and its time as strings, with Lombok accessors.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 车辆消息
 */
@Getter
@Setter
public class CarMessageBeen {
    private String info;
    private String time;
}
