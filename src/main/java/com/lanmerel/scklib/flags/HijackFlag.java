/*
 * Maps the hijack mode to its wire byte and back, with one predicate per constant. parse returns
 * IGNORE for any byte other than 0x00, 0x0F or 0xF0, and 0xFF itself also yields IGNORE.
 */
package com.lanmerel.scklib.flags;

/**
 * 劫持模式， 用于所有报警状态的清零(除车门，后备箱)
 */
public enum HijackFlag {
    IGNORE((byte) 0xFF), // 忽略
    NORMAL((byte) 0x00), // 正常模式
    HIJACKING((byte) 0x0F), // 解除所有报警，恢复正常（除车门，后备箱）
    SLEEP((byte) 0xF0);  // 长时间不动状态

    private byte mode = 0;

    HijackFlag(byte m) {
        mode = m;
    }

    public byte getFlag() {
        return mode;
    }

    public boolean isSame(byte m) {
        return mode == m;
    }

    /**
     * Compares byte values, so a null argument gives false rather than an exception.
     */
    public boolean isSame(HijackFlag gm) {
        if (gm == null)
            return false;
        return isSame(gm.getFlag());
    }

    public boolean isIgnore() {
        return this == IGNORE;
    }

    public boolean isNormal() {
        return this == NORMAL;
    }

    public boolean isHijacking() {
        return this == HIJACKING;
    }

    public boolean isSleep() {
        return this == SLEEP;
    }

    /**
     * 按字节值查找标志，找不到时返回IGNORE
     */
    public final static HijackFlag parse(byte p) {
        for (HijackFlag g : HijackFlag.values()) {
            if (g.getFlag() == p) {
                return g;
            }
        }
        return IGNORE;
    }

}
