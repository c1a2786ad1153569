/* Stand-in for the RongCloud IM SDK class io.rong.imlib.model.Message (no served artifact): only the members this app calls, written from its callers. The IM server is not rebuilt; messages go between the app's own listeners. */
package io.rong.imlib.model;

/**
 * Keeps a chat message's content, conversation type, direction, ids, times and statuses in plain
 * fields. Sent status starts as SENDING, and each message has one received-status object, which
 * can be marked read but never unmarked.
 */
public class Message {
    public enum SentStatus { SENDING, FAILED, SENT }

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) { this.value = value; }

        public int getValue() { return value; }

        public static MessageDirection setValue(int code) {
            return code == RECEIVE.value ? RECEIVE : SEND;
        }
    }

    public static class ReceivedStatus {
        private boolean read;

        public boolean isRead() { return read; }
        public void setRead() { read = true; }
    }

    private MessageContent content;
    private Conversation.ConversationType conversationType;
    private MessageDirection messageDirection;
    private SentStatus sentStatus = SentStatus.SENDING;
    private final ReceivedStatus receivedStatus = new ReceivedStatus();
    private String targetId, senderUserId;
    private long receivedTime, sentTime;

    public MessageContent getContent() { return content; }
    public void setContent(MessageContent content) { this.content = content; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(Conversation.ConversationType type) { conversationType = type; }
    public MessageDirection getMessageDirection() { return messageDirection; }
    public void setMessageDirection(MessageDirection direction) { messageDirection = direction; }
    public SentStatus getSentStatus() { return sentStatus; }
    public void setSentStatus(SentStatus status) { sentStatus = status; }
    public ReceivedStatus getReceivedStatus() { return receivedStatus; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long time) { receivedTime = time; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long time) { sentTime = time; }
}
