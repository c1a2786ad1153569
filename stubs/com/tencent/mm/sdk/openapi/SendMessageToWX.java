/* Stand-in for the old WeChat SDK class com.tencent.mm.sdk.openapi.SendMessageToWX (no served artifact): only the members this app calls, written from its callers. WeChat is not here: a share is built and handed to the system share sheet. */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
