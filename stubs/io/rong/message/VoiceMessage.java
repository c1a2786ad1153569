/* Stand-in for the RongCloud IM SDK class io.rong.message.VoiceMessage (no served artifact): only the members this app calls, written from its callers. The IM server is not rebuilt; messages go between the app's own listeners. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    private Uri uri = Uri.EMPTY;

    /**
     * Always Uri.EMPTY in this stub; the real message points at the recorded voice file.
     */
    public Uri getUri() { return uri; }
}
