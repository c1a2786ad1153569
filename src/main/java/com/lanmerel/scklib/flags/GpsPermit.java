/*
 * Maps GPS permission states to wire bytes and back. ENABLE and CMD_ENABLE both count as enabled,
 * and DISABLE and CMD_DISABLE both count as disabled, while IGNORE counts as neither. parse falls
 * back to DISABLE for unknown bytes, and parseToCar then folds the two CMD variants into plain
 * ENABLE and DISABLE.
 */
package com.lanmerel.scklib.flags;

/**
 * GPS定位权限
 */
public enum GpsPermit {
    IGNORE((byte) 0xF0), // 不处理
    ENABLE((byte) 0x0F), // 允许GPS定位
    DISABLE((byte) 0x00), // 禁止GPS定位
    CMD_ENABLE((byte) 0x08), // 车机重启初始化成功后发送GPS命令, 允许GPS定位
    CMD_DISABLE((byte) 0x1F); // 车机重启初始化成功后发送GPS命令, 禁止gps定位

    private byte permit = 0;

    GpsPermit(byte m) {
        permit = m;
    }

    public byte getPermit() {
        return permit;
    }

    public boolean isSame(byte m) {
        return permit == m;
    }

    public boolean isSame(GpsPermit gm) {
        if (gm == null)
            return false;
        return isSame(gm.getPermit());
    }

    public boolean isEnable() {
        return this == ENABLE || this == CMD_ENABLE;
    }

    public boolean isDisable() {
        return this == DISABLE || this == CMD_DISABLE;
    }

    /**
     * 按字节值查找定位权限，找不到时返回DISABLE
     */
    public final static GpsPermit parse(byte p) {
        for (GpsPermit g : GpsPermit.values()) {
            if (g.getPermit() == p) {
                return g;
            }
        }
        return DISABLE;
    }

    /**
     * 车端模式转标准设定模式
     */
    public final static GpsPermit parseToCar(byte p) {
        // For example, 0x08 parses to CMD_ENABLE and is returned as ENABLE, while 0xF0 stays
        // IGNORE.
        GpsPermit g = GpsPermit.parse(p);
        if (g == CMD_ENABLE) {
            g = ENABLE;
        } else if (g == CMD_DISABLE) {
            g = DISABLE;
        }
        return g;
    }
}
