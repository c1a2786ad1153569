/* Stand-in for the RongCloud IM SDK class io.rong.imkit.fragment.MessageInputFragment (no served artifact): only the members this app calls, written from its callers. */
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

/**
 * This fragment has no view in this stub, unlike the real one, which is the message input bar.
 */
public class MessageInputFragment extends Fragment {
}
