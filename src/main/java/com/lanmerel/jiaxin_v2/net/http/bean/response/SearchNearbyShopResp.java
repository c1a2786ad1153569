/*
 * A shop search result: a list of shop entries plus paging info. Each ListEntity keeps distance,
 * mpopularity and msatisfaction as strings rather than numbers.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 附近门店搜索返回
 */
@Getter
@Setter
public class SearchNearbyShopResp {
    private List<ListEntity> list;
    private PageResp page;

    /**
     * It is static, so entries can be created without an enclosing SearchNearbyShopResp.
     */
    @Getter
    @Setter
    public static class ListEntity {
        private int id;
        private int mid;
        private String name;
        private String address;
        private String img;
        private String distance;
        private String mpopularity;
        private String msatisfaction;
    }
}
