package com.lanmerel.jiaxin_v2.net.http.bean.response;

/**
 * 获取首页推荐
 */
public class GetHomeRecommendProjectResp {

}
