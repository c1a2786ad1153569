/*
 * Manages one RPC connection and its traffic through MINA. init builds the connector once, with a
 * framing codec and RpcIoHandler, and starts a non-blocking connect. RpcIoHandler publishes a
 * SenderClient and sets isOpen when a session opens, and clears both when it closes. Each SendMsg
 * event from EventBus is written only while both are set. senderClient and isOpen are shared
 * between MINA I/O threads, the EventBus background thread and the thread calling init or
 * onDestroy.
 */
package com.external.yhmina;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.external.yhrpc.IRpc;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import de.greenrobot.event.EventBus;

/**
 * RPC 长连接服务（Apache MINA）。子类在 onCreate 里调用 init(ip, port)；
 * 发送：订阅 EventBus 上的 RpcNetEvent.SendMsg，把字节原样写出；
 * 接收：按 FA FB | 长度(int32 大端) | ... | BF AF 切帧（长度 = 长度字段之后到帧尾之前的字节数），
 * 每一整帧复制到新数组交给 iRpcHander.onMessage。
 */
public abstract class MinaService extends Service {

    private static final String TAG = "MinaService";
    /**
     * Milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 6000;
    /** 帧头 2 + 长度 4 + 帧尾 2 */
    private static final int FRAME_EXTRA = 8;

    protected IRpc iRpcHander;
    /**
     * Volatile because it is written on MINA I/O threads and read on the EventBus thread.
     */
    protected volatile boolean isOpen;
    protected SenderClient senderClient;

    /**
     * Built once and reused for every connect until onDestroy disposes it.
     */
    private NioSocketConnector connector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what makes onEventBackgroundThread receive SendMsg events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared before the session is closed, so sessionClosed sees it was not open and does not
        // report onClose for this shutdown.
        isOpen = false;
        if (senderClient != null) {
            senderClient.closed();
            senderClient = null;
        }
        if (connector != null) {
            connector.dispose();
            connector = null;
        }
    }

    public void setHandler(IRpc handler) {
        iRpcHander = handler;
    }

    /** 异步连接，不阻塞调用线程；已连接时不再重复连接。 */
    public synchronized void init(String ip, int port) {
        // Only an open session stops a new connect; during a connect in progress isOpen is still
        // false.
        if (isOpen) {
            return;
        }
        if (connector == null) {
            connector = new NioSocketConnector();
            connector.setConnectTimeoutMillis(CONNECT_TIMEOUT);
            // This filter turns raw bytes into byte[] frames before messageReceived sees them.
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new FrameCodecFactory()));
            connector.setHandler(new RpcIoHandler());
        }
        ConnectFuture future = connector.connect(new InetSocketAddress(ip, port));
        future.addListener(new IoFutureListener<ConnectFuture>() {
            @Override
            public void operationComplete(ConnectFuture f) {
                // A failed connect is only logged and not retried here; init must be called again.
                if (!f.isConnected()) {
                    Log.e(TAG, "连接失败: " + f.getException());
                }
            }
        });
    }

    public void onEventBackgroundThread(RpcNetEvent.SendMsg msg) {
        // A single read of the field, so a concurrent sessionClosed that nulls it cannot cause a
        // failure between the check and the send.
        SenderClient client = senderClient;
        if (client != null && isOpen && msg.getData() != null) {
            client.send(msg.getData());
        }
    }

    /** 包着一个会话的发送端。 */
    public static class SenderClient {
        private final IoSession session;

        SenderClient(IoSession session) {
            this.session = session;
        }

        public void send(byte[] data) {
            // MINA queues the write and sends it on its I/O thread; the encoder passes the buffer
            // through unchanged.
            session.write(IoBuffer.wrap(data));
        }

        public void closed() {
            session.closeNow();
        }
    }

    private class RpcIoHandler extends IoHandlerAdapter {
        @Override
        public void sessionOpened(IoSession session) {
            // Set before isOpen becomes true, so a sender that sees isOpen also finds the client.
            senderClient = new SenderClient(session);
            isOpen = true;
            IRpc h = iRpcHander;
            if (h != null) {
                h.onOpen();
            }
        }

        @Override
        public void messageReceived(IoSession session, Object message) {
            // The decoder writes only byte[]. Each frame keeps its header, length field and
            // trailer, so it is passed with offset 0 and its full length.
            byte[] frame = (byte[]) message;
            IRpc h = iRpcHander;
            if (h != null) {
                h.onMessage(ByteBuffer.wrap(frame), 0, frame.length);
            }
        }

        @Override
        public void sessionClosed(IoSession session) {
            // A late close of an older session must not drop the client of a newer one.
            if (senderClient != null && senderClient.session == session) {
                senderClient = null;
            }
            boolean wasOpen = isOpen;
            isOpen = false;
            IRpc h = iRpcHander;
            // onClose is reported only for a session that was open, not after onDestroy or for one
            // that never opened.
            if (wasOpen && h != null) {
                h.onClose();
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            Log.e(TAG, "连接异常", cause);
            // Closing starts sessionClosed, which does the cleanup.
            session.closeNow();
        }
    }

    private static class FrameCodecFactory implements ProtocolCodecFactory {
        private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
            @Override
            public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
                // Senders already write IoBuffers, so messages go out as given.
                out.write(message);
            }
        };

        private final ProtocolDecoder decoder = new CumulativeProtocolDecoder() {
            @Override
            protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
                // 丢弃帧头 FA FB 之前的字节
                while (in.remaining() >= 2 && !(in.get(in.position()) == (byte) 0xFA
                        && in.get(in.position() + 1) == (byte) 0xFB)) {
                    // Drops one byte at a time until FA FB is at the front. For example, 00 FA FB
                    // ... loses only the 00, and with no header at most one byte is left.
                    in.get();
                }
                // The 2-byte header and 4-byte length are needed first. Returning false waits for
                // more data; the cumulative decoder keeps the unread bytes.
                if (in.remaining() < 6) {
                    return false;
                }
                // Absolute read: the position does not move, and IoBuffer reads big-endian by
                // default.
                int len = in.getInt(in.position() + 2);
                if (len < 0) {
                    // Skipping the FA makes the next pass search for a later header; true lets the
                    // decoder loop again.
                    in.get();
                    return true;
                }
                // For example, len 10 needs 18 bytes: 2 header, 4 length, 10 payload and 2
                // trailer.
                if (in.remaining() < len + FRAME_EXTRA) {
                    return false;
                }
                byte[] frame = new byte[len + FRAME_EXTRA];
                // Copies the whole frame and advances past it; the trailer bytes are not checked.
                in.get(frame);
                out.write(frame);
                // Returning true makes the decoder run again on what is left, so several frames
                // from one read are each delivered.
                return true;
            }
        };

        @Override
        public ProtocolEncoder getEncoder(IoSession session) {
            return encoder;
        }

        @Override
        public ProtocolDecoder getDecoder(IoSession session) {
            return decoder;
        }
    }
}
