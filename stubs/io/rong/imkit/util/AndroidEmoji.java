/* Stand-in for the RongCloud IM SDK class io.rong.imkit.util.AndroidEmoji (no served artifact): only the members this app calls, written from its callers. */
package io.rong.imkit.util;

import android.text.SpannableStringBuilder;

/** Emoji are shown as the characters they are (no emoji image set here). */
public class AndroidEmoji {
    public static SpannableStringBuilder ensure(SpannableStringBuilder text) { return text; }
}
