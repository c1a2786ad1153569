/* Stand-in for the RongCloud IM SDK class io.rong.notification.PushNotificationMessage (no served artifact): only the members this app calls, written from its callers. The IM server is not rebuilt; messages go between the app's own listeners. */
package io.rong.notification;

public class PushNotificationMessage {
    private final String pushContent;

    public PushNotificationMessage(String pushContent) { this.pushContent = pushContent; }

    public String getPushContent() { return pushContent; }
}
