/* Stand-in for the RongCloud IM SDK class io.rong.imlib.model.UserInfo (no served artifact): only the members this app calls, written from its callers. The IM server is not rebuilt; messages go between the app's own listeners. */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String userId, name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() { return userId; }
    public String getName() { return name; }
    public Uri getPortraitUri() { return portraitUri; }
}
