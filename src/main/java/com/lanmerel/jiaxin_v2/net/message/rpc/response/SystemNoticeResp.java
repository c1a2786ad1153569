/*
 * Holds system notices as a list named title, where each entry has a title string and its send
 * time.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 系统通知
 */
@Getter
@Setter
public class SystemNoticeResp {
    private List<Title> title;

    @Getter
    @Setter
    public static class Title {
        private String title;
        private String sendtime;
    }
}
