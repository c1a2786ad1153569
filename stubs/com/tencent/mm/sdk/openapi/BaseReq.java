/* Stand-in for the old WeChat SDK class com.tencent.mm.sdk.openapi.BaseReq (no served artifact): only the members this app calls, written from its callers. WeChat is not here: a share is built and handed to the system share sheet. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
