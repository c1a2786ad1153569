/*
 * Maps upgrade states to bytes and back, and unknown bytes parse to IGNORE.
 */
package com.lanmerel.scklib.flags;

/**
 * 升级状态标识
 */
public enum UpdateFlag {
    IGNORE((byte) 0x00), // 不升级

    PASS((byte) 0x01), // 无需升级，无版本列表或所有版本一致

    M3((byte) 0x02), // M3 升级
    FPGA((byte) 0x03), // FPGA 升级

    KEYS((byte) 0x10); // key升级

    private byte flag = 0;

    UpdateFlag(byte f) {
        flag = f;
    }

    public byte getFlag() {
        return flag;
    }

    /**
     * 是否带有升级状态，即值大于IGNORE
     */
    public boolean isCheck() {
        // All codes are small positive bytes, so the order is numeric: PASS, M3, FPGA and KEYS
        // give true here, and only IGNORE gives false.
        return getFlag() > IGNORE.getFlag();
    }

    /**
     * 无需升级，无版本列表或所有版本一致
     */
    public boolean isPassed() {
        return this == PASS;
    }

    public boolean hasUpdate() {
        // True for M3, FPGA and KEYS, since 0x02, 0x03 and 0x10 all exceed 0x01.
        return getFlag() > PASS.getFlag();
    }

    /**
     * 按字节值查找标志，找不到时返回IGNORE
     */
    public final static UpdateFlag parse(byte f) {
        for (UpdateFlag uf : UpdateFlag.values()) {
            if (uf.getFlag() == f) {
                return uf;
            }
        }
        return IGNORE;
    }

}
