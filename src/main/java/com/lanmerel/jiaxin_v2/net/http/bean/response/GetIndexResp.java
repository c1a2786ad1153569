package com.lanmerel.jiaxin_v2.net.http.bean.response;


import lombok.Getter;
import lombok.Setter;

/**
 * 首页信息返回
 */
@Getter
@Setter
public class GetIndexResp {

}
