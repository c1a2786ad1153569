/* Stand-in for the RongCloud IM SDK class io.rong.imkit.model.UIMessage (no served artifact): only the members this app calls, written from its callers. */
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imlib.model.Message;

public class UIMessage {
    private final Message message;
    private SpannableStringBuilder textMessageContent;

    private UIMessage(Message message) { this.message = message; }

    public static UIMessage obtain(Message message) { return new UIMessage(message); }

    public Message getMessage() { return message; }
    public SpannableStringBuilder getTextMessageContent() { return textMessageContent; }
    public void setTextMessageContent(SpannableStringBuilder content) { textMessageContent = content; }
}
