/*
 * Maps sleep states to wire bytes and back and groups the three kinds of sleep. isSleep is true
 * for FORCE_SLEEP, WEAK_SLEEP and LOW_SLEEP, and isSleepNormally keeps only the last two. Unknown
 * bytes parse to IGNORE, which counts as neither awake nor asleep.
 */
package com.lanmerel.scklib.flags;

public enum SleepFlag {
    IGNORE((byte) 0xFF), // 忽略
    WAKE((byte) 0x00), // 正常唤醒模式
    /**
     * 0xAA and 0x88 are negative as signed Java bytes, but only equality is used on them, so the
     * sign does not matter.
     */
    FORCE_SLEEP((byte) 0xAA), // 强制休眠状态
    WEAK_SLEEP((byte) 0x88),  // 弱网GPRS中发送的休眠状态
    LOW_SLEEP((byte) 0x44);  // 低电量

    private byte mode = 0;

    SleepFlag(byte m) {
        mode = m;
    }

    public byte getFlag() {
        return mode;
    }

    public boolean isSame(byte m) {
        return mode == m;
    }

    public boolean isSame(SleepFlag gm) {
        if (gm == null)
            return false;
        return isSame(gm.getFlag());
    }

    public boolean isIgnore() {
        return this == IGNORE;
    }

    public boolean isWaked() {
        return this == WAKE;
    }

    public boolean isForceSleep() {
        return this == FORCE_SLEEP;
    }

    public boolean isWeakNetSleep() {
        return this == WEAK_SLEEP;
    }

    public boolean isLowPowerSleep() {
        return this == LOW_SLEEP;
    }

    public boolean isSleep() {
        return isForceSleep() || isWeakNetSleep() || isLowPowerSleep();
    }

    public boolean isSleepNormally() {
        // 休眠状态中排除强制休眠
        return isSleep() && !isForceSleep();
    }

    /**
     * 按字节值查找标志，找不到时返回IGNORE
     */
    public final static SleepFlag parse(byte p) {
        for (SleepFlag g : SleepFlag.values()) {
            if (g.getFlag() == p) {
                return g;
            }
        }
        return IGNORE;
    }

}
