/*
 * Stand-in for the cloud server that the app talks to: RPC in binary FAFB frames over TCP
 * (port jx.rpc.port, default 9300) and HTTP on ports 8099 and 8080, bound to jx.server.host
 * (default 127.0.0.1) only. Every answer is computed from the in-memory state (State) and the
 * request. It has its own frame codec, so the app's Pkg/PkgParser and this one check each other.
 */
package standin.cloud;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CloudServer {

    /** The server's state, for tests that want to look at it. */
    public final State state = new State();
    final Rpc rpc = new Rpc(this);
    private final ServerSocket rpcSocket;
    private final List<HttpServer> https = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-cloud");
        t.setDaemon(true);
        return t;
    });
    final Set<Conn> conns = ConcurrentHashMap.newKeySet();

    public static CloudServer start() throws IOException {
        return start(Integer.getInteger("jx.rpc.port", 9300), 8099, 8080);
    }

    public static CloudServer start(int rpcPort, int port8099, int port8080) throws IOException {
        return new CloudServer(rpcPort, port8099, port8080);
    }

    private CloudServer(int rpcPort, int port8099, int port8080) throws IOException {
        InetAddress host = InetAddress.getByName(System.getProperty("jx.server.host", "127.0.0.1"));
        rpcSocket = new ServerSocket();
        rpcSocket.setReuseAddress(true);
        rpcSocket.bind(new InetSocketAddress(host, rpcPort));
        try {
            for (int port : new int[]{port8099, port8080}) {
                HttpServer h = HttpServer.create(new InetSocketAddress(host, port), 0);
                new Http(state).register(h);
                h.setExecutor(pool);
                h.start();
                https.add(h);
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
        pool.execute(this::acceptLoop);
    }

    public int rpcPort() {
        return rpcSocket.getLocalPort();
    }

    public void stop() {
        try {
            rpcSocket.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
        for (HttpServer h : https) h.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS or e-mail code issued for this phone number or e-mail address, or null. */
    public String lastCode(String phoneOrEmail) {
        return state.lastCode(phoneOrEmail);
    }

    public static void main(String[] args) throws IOException {
        CloudServer s = start();
        String host = System.getProperty("jx.server.host", "127.0.0.1");
        System.out.println("stand-in cloud server: RPC " + host + ":" + s.rpcPort()
                + ", HTTP " + host + ":8099 and " + host + ":8080 (codes are printed here)");
    }

    private void acceptLoop() {
        while (!rpcSocket.isClosed()) {
            try {
                Conn c = new Conn(rpcSocket.accept());
                conns.add(c);
                pool.execute(c::readLoop);
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- FAFB codec: FA FB | len | cmd | role | flag | srcId | dstId | fieldCnt | {u16 len, bytes}* | BF AF

    /** One decoded frame. */
    static final class Frame {
        int cmd, src, dst;
        final List<byte[]> f = new ArrayList<>();

        int n() {
            return f.size();
        }

        byte[] raw(int i) {
            return i < f.size() ? f.get(i) : new byte[0];
        }

        String str(int i) {
            return new String(raw(i), StandardCharsets.UTF_8);
        }

        /** A number field of 1, 2, 4 or 8 bytes, big-endian (a long is narrowed). */
        long num(int i) {
            long v = 0;
            byte[] b = raw(i);
            for (byte x : b) v = (v << 8) | (x & 0xFF);
            if (b.length == 1) return (byte) v;
            if (b.length == 2) return (short) v;
            if (b.length == 4) return (int) v;
            return v;
        }

        int i(int i) {
            return (int) num(i);
        }
    }

    static Frame read(DataInputStream in) throws IOException {
        if (in.readUnsignedByte() != 0xFA || in.readUnsignedByte() != 0xFB) throw new IOException("bad head");
        int len = in.readInt();
        byte[] body = new byte[len];
        in.readFully(body);
        in.readUnsignedShort(); // tail BF AF
        ByteBuffer b = ByteBuffer.wrap(body);
        Frame fr = new Frame();
        fr.cmd = b.getInt();
        b.get(); // role
        b.getShort(); // flag
        fr.src = b.getInt();
        fr.dst = b.getInt();
        int cnt = b.getShort();
        for (int i = 0; i < cnt && b.remaining() >= 2; i++) {
            byte[] v = new byte[Math.min(b.getShort() & 0xFFFF, b.remaining())];
            b.get(v);
            fr.f.add(v);
        }
        return fr;
    }

    /** A server frame (role 3): field 0 is the status byte, field 1 the UTF-8 JSON. */
    static byte[] encode(int cmd, int src, int dst, boolean ok, String json) {
        byte[] j = json.getBytes(StandardCharsets.UTF_8);
        if (j.length > 0xFFFF) throw new IllegalStateException("reply longer than one field: " + cmd);
        int len = 4 + 1 + 2 + 4 + 4 + 2 + 3 + 2 + j.length;
        ByteBuffer b = ByteBuffer.allocate(len + 8);
        b.put((byte) 0xFA).put((byte) 0xFB).putInt(len).putInt(cmd).put((byte) 3).putShort((short) 0)
                .putInt(src).putInt(dst).putShort((short) 2)
                .putShort((short) 1).put((byte) (ok ? 0 : 1))
                .putShort((short) j.length).put(j)
                .put((byte) 0xBF).put((byte) 0xAF);
        return b.array();
    }

    /** One phone connection. uid is set by a successful login. */
    final class Conn {
        final Socket socket;
        private final OutputStream out;
        volatile int uid;

        Conn(Socket s) throws IOException {
            socket = s;
            out = s.getOutputStream();
        }

        synchronized void send(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) rpc.handle(this, read(in));
            } catch (IOException e) {
                close();
            }
        }
    }

    /** The live connection of a user, or null. */
    Conn connOf(int uid) {
        for (Conn c : conns) if (c.uid == uid && uid > 0) return c;
        return null;
    }
}
