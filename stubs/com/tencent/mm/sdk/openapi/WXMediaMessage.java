/* Stand-in for the old WeChat SDK class com.tencent.mm.sdk.openapi.WXMediaMessage (no served artifact): only the members this app calls, written from its callers. WeChat is not here: a share is built and handed to the system share sheet. */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public String title, description;
    public byte[] thumbData;
    public final Object mediaObject;

    public WXMediaMessage(Object mediaObject) { this.mediaObject = mediaObject; }
}
