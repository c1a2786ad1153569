/* Stand-in for the RongCloud IM SDK class io.rong.imlib.model.Conversation (no served artifact): only the members this app calls, written from its callers. The IM server is not rebuilt; messages go between the app's own listeners. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE }
}
