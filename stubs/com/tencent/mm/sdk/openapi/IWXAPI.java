/* Stand-in for the old WeChat SDK class com.tencent.mm.sdk.openapi.IWXAPI (no served artifact): only the members this app calls, written from its callers. WeChat is not here: a share is built and handed to the system share sheet. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
