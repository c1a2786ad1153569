/* Stand-in for the old WeChat SDK class com.tencent.mm.sdk.openapi.WXAPIFactory (no served artifact): only the members this app calls, written from its callers. WeChat is not here: a share is built and handed to the system share sheet. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            // The scene, thumbData and transaction are ignored here, and every request opens the
            // same share sheet; the real SDK posts to a WeChat chat or the timeline, as scene
            // says.
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendMessageToWX.Req)) return false;
                WXMediaMessage msg = ((SendMessageToWX.Req) req).message;
                if (msg == null) return false;
                String url = msg.mediaObject instanceof WXWebpageObject ? ((WXWebpageObject) msg.mediaObject).webpageUrl : null;
                StringBuilder text = new StringBuilder();
                if (msg.description != null) text.append(msg.description);
                if (url != null) text.append(text.length() > 0 ? "\n" : "").append(url);
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, msg.title).putExtra(Intent.EXTRA_TEXT, text.toString());
                Intent chooser = Intent.createChooser(send, msg.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
                return true;
            }
        };
    }
}
