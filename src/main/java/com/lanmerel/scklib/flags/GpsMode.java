/*
 * Maps each GPS sampling mode to the single byte sent on the wire and back again. parse scans
 * values() for an equal byte. Any byte other than 0x00, 0x0F or 0x1F falls back to UNKNOWN, the
 * same result as 0x1F itself.
 */
package com.lanmerel.scklib.flags;

/**
 * GPS定位方式
 */
public enum GpsMode {
    UNKNOWN((byte) 0x1F), // 未知方式
    NORMOL((byte) 0x00), // 正常采样
    FASTER((byte) 0x0F); // 快速采样

    private byte mode = 0;

    GpsMode(byte m) {
        mode = m;
    }

    public byte getMode() {
        return mode;
    }

    public boolean isSame(byte m) {
        return mode == m;
    }

    public boolean isSame(GpsMode gm) {
        if (gm == null)
            return false;
        return isSame(gm.getMode());
    }

    public boolean isNormal() {
        return this == NORMOL;
    }

    public boolean isFaster() {
        return this == FASTER;
    }

    /**
     * 按字节值查找定位方式，找不到时返回UNKNOWN
     */
    public final static GpsMode parse(byte m) {
        for (GpsMode g : GpsMode.values()) {
            if (g.getMode() == m) {
                return g;
            }
        }
        return UNKNOWN;
    }

}
