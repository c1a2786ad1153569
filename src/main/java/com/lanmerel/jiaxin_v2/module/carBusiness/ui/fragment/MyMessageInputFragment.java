/*
 * A chat message-input fragment subclass that adds nothing to its parent.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment;

import io.rong.imkit.fragment.MessageInputFragment;

public class MyMessageInputFragment extends MessageInputFragment {
}
