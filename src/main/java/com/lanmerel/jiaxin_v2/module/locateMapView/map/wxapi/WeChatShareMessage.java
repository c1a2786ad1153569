/*
 * Shares an AddressInfo as a WeChat webpage message. getInstance lazily creates one shared
 * instance, and its constructor registers the app with the WeChat SDK. shateAddressWebPage builds
 * a link from the server url plus the address's coordinates, name and detail. It wraps that link
 * with a title, a description and a logo thumbnail, then sends it to the timeline or to a chat
 * session. The instance keeps the Context it was first built with, and later getInstance calls
 * ignore their argument.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.lanmerel.jiaxin_v2.R;

import de.greenrobot.entity.AddressInfo;

public class WeChatShareMessage {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * The single shared instance, created on the first getInstance call and returned unchanged
     * afterwards.
     */
    private static WeChatShareMessage sendToWeChat;
    private IWXAPI api;
    private Context mContext;

    //服务器站点
    private final String url="http://maps.example/baidu/map/position.get?";

    private WeChatShareMessage(Context context){
        mContext = context;

        // Registering here means every instance is registered before sendReq can be called on it.
        api = WXAPIFactory.createWXAPI(mContext, WECHAT_APP_ID);
        api.registerApp(WECHAT_APP_ID);
    }

    public static WeChatShareMessage getInstance(Context context){
        if (sendToWeChat == null){
            sendToWeChat = new WeChatShareMessage(context);
        }
        return sendToWeChat;
    }

    public void shateAddressWebPage(int isTimeline, AddressInfo addressInfo){
        String lat = String.valueOf(addressInfo.getLat());
        String lng = String.valueOf(addressInfo.getLng());
        String destianation = addressInfo.getName();
        String detailedaddress = addressInfo.getDetail();

        WXWebpageObject webpage = new WXWebpageObject();
        // Example: lat 31.2, lng 121.5, name A and detail B give
        // "lng=121.5&lat=31.2&destianation=A&detailedaddress=B", which is appended right after the
        // '?' that url ends with. The values are inserted as they are, with no encoding.
        String addressStr = "lng="+lng+"&lat="+lat+"&destianation="+destianation+"&detailedaddress="+detailedaddress;
        webpage.webpageUrl = url+addressStr;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = destianation;
        msg.description = detailedaddress;
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wechat_logo);
        // The logo resource is decoded and turned into bytes, which become the thumbnail shown on
        // the shared card.
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "webpage" followed by the current millisecond clock, so requests sent in
        // different milliseconds get different tags.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 1 shares to the timeline, anything else to a chat session
        req.scene = isTimeline == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type returns only the millisecond time; any other type is used as a prefix to it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
