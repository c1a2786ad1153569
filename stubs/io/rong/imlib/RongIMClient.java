/* Stand-in for the RongCloud IM SDK class io.rong.imlib.RongIMClient (no served artifact): only the members this app calls, written from its callers. The IM server is not rebuilt; messages go between the app's own listeners. */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.Map;

/** Connection state and unread counts of the in-app IM. */
public class RongIMClient {
    public enum ErrorCode { UNKNOWN, RC_CONN_USER_OR_PASSWD_ERROR, NOT_CONNECTED }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    String currentUserId;
    final Map<String, Integer> unread = new HashMap<String, Integer>();

    public static RongIMClient getInstance() { return INSTANCE; }

    public String getCurrentUserId() { return currentUserId; }

    /** Stand-in only: the in-app IM sets the connected user and counts unread messages here. */
    public void setCurrentUserId(String userId) { currentUserId = userId; }

    public int addUnread(String fromUserId) {
        Integer n = unread.get(fromUserId);
        unread.put(fromUserId, n == null ? 1 : n + 1);
        int total = 0;
        for (int c : unread.values()) total += c;
        return total;
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        int total = 0;
        for (int n : unread.values()) total += n;
        callback.onSuccess(total);
    }

    /**
     * The conversation type is ignored here; the real client keeps a count for each conversation
     * type and target.
     */
    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        Integer n = unread.get(targetId);
        callback.onSuccess(n == null ? 0 : n);
    }
}
