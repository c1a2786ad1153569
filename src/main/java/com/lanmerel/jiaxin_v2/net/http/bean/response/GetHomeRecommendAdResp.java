/*
 * A name and url pair with Lombok accessors. It is Serializable, so it can be put into an Intent
 * or a Bundle.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;


import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 首页推荐广告
 */
@Getter
@Setter
public class GetHomeRecommendAdResp implements Serializable {
    private String name;
    private String url;
}
