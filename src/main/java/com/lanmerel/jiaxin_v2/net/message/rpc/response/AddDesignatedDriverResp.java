/*
 * Carries the id string returned after adding a designated-driver phone number.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 添加代驾电话返回
 */
@Getter
@Setter
public class AddDesignatedDriverResp {
    private String id;
}
