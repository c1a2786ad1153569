/*
 * Exposes the listener that parsed replies go to, plus a check that one is set.
 */
package com.external.yhble.inf;

public interface IParseProtocolCtrl {
    public JXBleProtocolCommListener getCommListener();
    public boolean hasCommListener();
}
