/*
 * Tests the socket service against a loopback server: the service connects, writes what is posted
 * on the event bus as SendMsg unchanged, and hands the IRpc each received frame whole, whether
 * frames arrive together in one write or split across two. The handler's latches and queue let the
 * test thread wait, with timeouts, on callbacks that come from the service's own threads.
 */
package com.external.yhmina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.external.yhrpc.IRpc;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.parcel.Pkg;
import com.yh.apis.jxpkg.parser.PkgParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/** The RPC socket against a loopback server: frames out from SendMsg, whole frames in to the IRpc. */
@RunWith(RobolectricTestRunner.class)
public class MinaServiceTest {

    /**
     * Adds nothing to MinaService; it is the concrete class Robolectric builds and creates.
     */
    public static class RpcService extends MinaService {
    }

    /**
     * Each onMessage adds the buffer's whole backing array, so the equality checks below need that
     * array to hold exactly one frame, with offset and limit ignored.
     */
    private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();
    private final CountDownLatch opened = new CountDownLatch(1);
    private final CountDownLatch closed = new CountDownLatch(1);
    private ServerSocket server;
    private RpcService service;

    /**
     * Open and close count down their latches, and frames go to the queue; setConnected is not
     * checked.
     */
    private final IRpc handler = new IRpc() {
        public void onOpen() { opened.countDown(); }
        public void onMessage(ByteBuffer bb, int offset, int limit) { frames.add(bb.array()); }
        public void setConnected(boolean connected) { }
        public void onClose() { closed.countDown(); }
    };

    /**
     * Builds a role-3 packet whose field 0 is a zero byte and field 1 the JSON, which is why
     * getStr(1) reads the JSON back.
     */
    private static byte[] frame(int cmd, String json) {
        Pkg pkg = Pkg.rawPkg();
        pkg.cmd = cmd;
        pkg.role = 3;
        pkg.put((byte) 0);
        pkg.put(json);
        return PkgParser.parsers(pkg);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) service.onDestroy();
        server.close();
    }

    @Test
    public void sendsPostedFramesAndDeliversEachReceivedFrameWhole() throws Exception {
        // Port 0 takes any free port, with a backlog of 1, bound to loopback only.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        service = Robolectric.buildService(RpcService.class).create().get();
        service.setHandler(handler);
        service.init("127.0.0.1", server.getLocalPort());
        Socket peer = server.accept();
        // Without this timeout the readFully below would hang for good if the service never wrote.
        peer.setSoTimeout(5000);
        assertTrue(opened.await(5, TimeUnit.SECONDS));
        assertTrue(service.isOpen);

        // out: what RpcSendManager posts reaches the server as it is
        Pkg req = Pkg.rawPkg();
        req.role = 1;
        req.cmd = Command.JX.Query.CMD_QUERY_STATUS;
        req.put("7");
        byte[] sent = PkgParser.parsers(req);
        EventBus.getDefault().post(new RpcNetEvent.SendMsg(sent));
        byte[] got = new byte[sent.length];
        new DataInputStream(peer.getInputStream()).readFully(got);
        assertArrayEquals(sent, got);

        // in: two frames in one write, then one frame split in two writes
        byte[] a = frame(Command.JX.Query.CMD_QUERY_STATUS, "{\"rev\":800}");
        byte[] b = frame(Command.UC.User.CMD_UC_LOGIN_CODE, "{\"type\":1}");
        byte[] c = frame(Command.UC.User.CMD_UC_LOGOUT, "{}");
        ByteArrayOutputStream ab = new ByteArrayOutputStream();
        ab.write(a);
        ab.write(b);
        OutputStream out = peer.getOutputStream();
        out.write(ab.toByteArray());
        out.flush();
        // Sends the first 9 bytes of c, waits 200 ms so they arrive as their own read, then the
        // rest; the service must hold the partial frame until it is complete.
        out.write(c, 0, 9);
        out.flush();
        Thread.sleep(200);
        out.write(c, 9, c.length - 9);
        out.flush();

        // Frames must arrive in the order written: a, b, then c.
        for (byte[] expected : new byte[][]{a, b, c}) {
            byte[] frame = frames.poll(5, TimeUnit.SECONDS);
            assertArrayEquals(expected, frame);
            Pkg pkg = PkgParser.parsers(frame);
            assertEquals(PkgParser.parsers(expected).cmd, pkg.cmd);
        }
        assertEquals("{\"type\":1}", PkgParser.parsers(b).getStr(1));

        // the server hangs up: the handler hears it and the service is closed
        peer.close();
        assertTrue(closed.await(5, TimeUnit.SECONDS));
        assertFalse(service.isOpen);
    }
}
