/*
 * The same name and url shape as the ad response, but not Serializable.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 首页推荐促销
 */
@Getter
@Setter
public class GetHomeRecommendPromotionResp {
    private String name;
    private String url;
}
