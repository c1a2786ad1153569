/*
 * Holds the list of friends who can be granted authorization, each with a numeric id, nickname,
 * username and portrait.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 可授权的好友列表
 */
@Getter
@Setter
public class GetFriendsResp {
    private List<FriendsEntity> friends;

    @Getter
    @Setter
    public static class FriendsEntity {
        private long id;
        private String nickname;
        private String username;
        private String portrait;
    }
}
