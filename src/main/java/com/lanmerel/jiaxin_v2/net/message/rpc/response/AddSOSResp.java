/*
 * Carries the id string returned after adding an emergency contact.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 添加紧急联系人返回
 */
@Getter
@Setter
public class AddSOSResp {
    private String id;
}
