package com.external.yhrpc;

import java.nio.ByteBuffer;

/**
 * RPC 连接回调：MinaService 在连接打开、收到一整帧、连接关闭时调用。
 * onMessage 的 bb 包着一个以 FA FB 开头、只含这一帧的新数组。
 */
public interface IRpc {
    void onOpen();

    /**
     * From MinaService, offset is always 0 and limit is the frame length.
     */
    void onMessage(ByteBuffer bb, int offset, int limit);

    void setConnected(boolean connected);

    void onClose();
}
