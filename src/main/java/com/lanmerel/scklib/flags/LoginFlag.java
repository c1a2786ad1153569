/*
 * Maps login result codes to bytes and back. parse returns IGNORE for unknown bytes, which is also
 * the constant for 0xFF, so an unknown reply looks the same as an explicit no-change reply. Each
 * constant also holds a mutable update time.
 */
package com.lanmerel.scklib.flags;

/**
 * 登录结构标志，普通登录时使用。
 * <p/>
 * 在此类状态的值定义上，根据乘员还是车主，部分的意义会有所不同。
 * <p/>
 * >>. 车主：
 * 用于标识用户和密码、token验证的结果编码。
 * - 在登录时，为成功，以下值为获取的最新（或相同）的token，如果为空，则为失败；
 * - 在超时重连时，为成功，则上次保存的有效token, 为失败，则此值是不可用的。
 * <p/>
 * >>. 乘员：
 * 仅用于标识是否登录成功，而此处仅作为登录成功的标识。
 * - 在最终乘员登录验证成功时，此值为有效值。
 * - 在乘员被从车主的登录组合包中获取登录时，则无意义
 * - 在乘员再次登录超时重连时，此值为有效值。
 * <p/>
 * >>. 说明：
 * 在乘员登录时，没有用户和密码，所以只能假定用户是有效的，而此时密码是否存在，就要有个标识;
 * 而在（超时）重连时，此值则就是登录的结果，以便于比较不同次的token, 注意，不是不同次的登录，而是不同TCP连接；
 * 另，在乘员登录时，如果发送过来的数据是无效的，过程也会清除token值及此状态值；
 */
public enum LoginFlag {
    IGNORE((byte) 0xFF), // 不处理或者认为登录成功, 通常同连接登录，或者登录/超时重连无变化
    FAIL((byte) 0x00), // 登录认证失败
    SUCCESS((byte) 0x01), // 登录认证成功

    INVALID_USER((byte) 0x02), // 无此用户，或者账户被停用了, 车主端用此标识重新登录，分享端不重登，直接退出，结束
    INVALID_PASSWORD((byte) 0x03), // 非法密码，即密码错误
    INVALID_TOKEN((byte) 0x04);     // 令牌过期或不正确

    private byte mode = 0;
    /**
     * Starts at -1 until it is set. Enum constants are single shared instances, so a time stored
     * on SUCCESS is read back by every holder of SUCCESS in the process, and a later call
     * overwrites it for all of them.
     */
    private long updateTime = -1; // 保存车机激活有效的登录成功时间

    LoginFlag(byte m) {
        mode = m;
    }

    public byte getFlag() {
        return mode;
    }

    public void setUpdateTime(long value) {
        updateTime = value;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isSame(byte m) {
        return mode == m;
    }

    /**
     * Matches by byte code, and a null argument gives false.
     */
    public boolean isSame(LoginFlag gm) {
        if (gm == null)
            return false;
        return isSame(gm.getFlag());
    }

    public boolean isIgnore() {
        return this == IGNORE;
    }

    public boolean isFail() {
        return this == FAIL;
    }

    public boolean isSuccess() {
        return this == SUCCESS;
    }

    /**
     * 此用户ID的设备不存在, 该用户ID标识的用户不存在或账号已被停用
     */
    public boolean isInvalidUser() {
        return this == INVALID_USER;
    }

    /**
     * 密码错误
     */
    public boolean isInvalidPassword() {
        return this == INVALID_PASSWORD;
    }

    /**
     * 令牌字段校验无效或与接入端记录的TOKEN不相符
     */
    public boolean isInvalidToken() {
        return this == INVALID_TOKEN;
    }

    /**
     * 返回登录结果，如果登录失败，则不要使用它，token的结果只与最后的那次调用结果相关
     */
    public final static LoginFlag parse(byte p) {
        // A linear scan over the six constants; for example, 0x03 yields INVALID_PASSWORD.
        for (LoginFlag g : LoginFlag.values()) {
            if (g.getFlag() == p) {
                return g;
            }
        }
        return IGNORE;
    }

}
