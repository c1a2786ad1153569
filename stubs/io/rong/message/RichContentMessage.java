/* Stand-in for the RongCloud IM SDK class io.rong.message.RichContentMessage (no served artifact): only the members this app calls, written from its callers. The IM server is not rebuilt; messages go between the app's own listeners. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
    private String content;

    /**
     * Always null in this stub, unlike the real message, which holds its text.
     */
    public String getContent() { return content; }
}
