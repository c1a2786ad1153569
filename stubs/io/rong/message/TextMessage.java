/* Stand-in for the RongCloud IM SDK class io.rong.message.TextMessage (no served artifact): only the members this app calls, written from its callers. The IM server is not rebuilt; messages go between the app's own listeners. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private String content, extra;

    public TextMessage(String content) { this.content = content; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
