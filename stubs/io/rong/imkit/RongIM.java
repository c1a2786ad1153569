/* Stand-in for the RongCloud IM SDK class io.rong.imkit.RongIM (no served artifact): only the members this app calls, written from its callers. The IM server is not rebuilt; messages go between the app's own listeners. */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-app IM: any non-empty token connects (the token is the user id); a sent message passes the
 * send listener and, when it is addressed to the connected user, comes back to the receive listener.
 * startPrivateChat opens the activity the app's manifest declares for
 * rong://&lt;package&gt;/conversation/private?targetId=..&amp;title=.. (action VIEW).
 */
public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public enum SentMessageErrorCode { NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST }

    private static final RongIM INSTANCE = new RongIM();
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static RongIMClient.OnReceivePushMessageListener pushListener;
    private static UserInfoProvider userInfoProvider;

    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private OnSendMessageListener sendListener;
    private OnReceiveUnreadCountChangedListener unreadListener;
    private boolean newComingMessageIcon, unreadMessageIcon;

    public static RongIM getInstance() { return INSTANCE; }

    /**
     * This calls back at once, on the caller's thread; the real SDK connects to its server and
     * answers later.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        RongIMClient.getInstance().setCurrentUserId(token);
        callback.onSuccess(token);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener l) { receiveListener = l; }
    public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener l) { pushListener = l; }
    /**
     * The cache flag is ignored and the provider is never called in this stub; the real SDK asks
     * the provider for the user info it shows.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) { userInfoProvider = provider; }

    public void refreshUserInfoCache(UserInfo info) { userInfoCache.put(info.getUserId(), info); }
    public void enableNewComingMessageIcon(boolean enable) { newComingMessageIcon = enable; }
    public void enableUnreadMessageIcon(boolean enable) { unreadMessageIcon = enable; }
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener l) { unreadListener = l; }
    public void setSendMessageListener(OnSendMessageListener l) { sendListener = l; }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
    }

    /** Sends a message inside the app (what the conversation screen's input does). */
    public void sendMessage(Message message) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (sendListener != null) message = sendListener.onSend(message);
        if (message == null) return;
        message.setSenderUserId(me);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(me == null ? Message.SentStatus.FAILED : Message.SentStatus.SENT);
        if (sendListener != null) sendListener.onSent(message, null);
        if (me != null && me.equals(message.getTargetId())) {
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setReceivedTime(System.currentTimeMillis());
            int count = RongIMClient.getInstance().addUnread(message.getSenderUserId());
            if (receiveListener != null) receiveListener.onReceived(message, 0);
            if (unreadListener != null) unreadListener.onMessageIncreased(count);
        }
    }
}
