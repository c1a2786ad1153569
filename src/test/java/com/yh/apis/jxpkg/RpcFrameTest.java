/*
 * Checks the app's RPC framing without a network. Pkg holds the cmd, role and typed fields,
 * PkgParser turns a Pkg into bytes and back, and Spliter cuts a byte buffer into whole frames. One
 * test compares an encoded login frame with a fixed hex string. The others build server replies
 * with reply(), split them and decode the command, status byte and JSON, including two frames in
 * one buffer and a frame cut short and then completed.
 */
package com.yh.apis.jxpkg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.constan.Role;
import com.yh.apis.jxpkg.parcel.Pkg;
import com.yh.apis.jxpkg.parser.PkgParser;
import com.yh.apis.jxpkg.spliter.SplitedMsg;
import com.yh.apis.jxpkg.spliter.Spliter;
import com.yh.apis.jxpkg.utils.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The phone/server frame of the RPC link, through the app's own Pkg, PkgParser and Spliter. */
public class RpcFrameTest {

    /**
     * Builds a server-role frame whose field 0 is the status byte and field 1 is the JSON string,
     * the layout the later tests decode.
     */
    private static byte[] reply(int cmd, byte status, String json) {
        Pkg pkg = Pkg.rawPkg();
        pkg.cmd = cmd;
        pkg.role = Role.ROLE_SERVER;
        pkg.put(status);
        pkg.put(json);
        return PkgParser.parsers(pkg);
    }

    @Test
    public void accountPasswordLoginEncodesToTheDocumentedFrame() {
        // built as RpcSendManager.RegisterAndLogin.loginForAccountPassword builds it
        Pkg pkg = Pkg.rawPkg();
        pkg.role = 1;
        pkg.cmd = Command.UC.User.CMD_UC_LOGIN_CODE;
        pkg.put((byte) 1);
        pkg.put("alice");
        pkg.put("e3b0c442");
        pkg.put("356938035643809");

        // The expected hex is written out piece by piece in the order the Pkg was filled; only the
        // device string's bytes are hex-encoded at run time.
        assertEquals("FAFB00000036" + "00A20043" + "01" + "0000" + "00000000" + "00000000" + "0004"
                        + "000101" + "0005616C696365" + "00086533623063343432"
                        + "000F" + CodeUtils.encodeHexStr("356938035643809".getBytes(StandardCharsets.UTF_8))
                        + "BFAF",
                CodeUtils.encodeHexStr(PkgParser.parsers(pkg)));
    }

    @Test
    public void serverReplyGivesBackCmdStatusAndJson() {
        byte[] frame = reply(Command.UC.User.CMD_UC_LOGIN_CODE, (byte) 1, "{\"error\":\"密码错误\"}");

        // Splitting from offset 0 over the whole buffer yields one entry in fmtMsg for one
        // complete frame.
        SplitedMsg split = Spliter.splitUCPB(frame, 0, frame.length);
        assertEquals(1, split.fmtMsg.size());
        Pkg pkg = PkgParser.parsers(split.fmtMsg.get(0));
        assertEquals(Command.UC.User.CMD_UC_LOGIN_CODE, pkg.cmd);
        assertEquals(1, pkg.fields.get(0));
        assertEquals(1, pkg.getInt(0));
        assertEquals("{\"error\":\"密码错误\"}", pkg.getStr(1));
        // a field the frame doesn't have reads as empty
        assertEquals("", pkg.getStr(2));
    }

    @Test
    public void framesAreCutFromCoalescedAndSplitReads() throws Exception {
        // Two replies written back to back imitate a single read that delivers two frames at once.
        byte[] a = reply(0xA50006, (byte) 0, "[]");
        byte[] b = reply(0xA1001C, (byte) 0, "{\"cid\":3}");
        ByteArrayOutputStream both = new ByteArrayOutputStream();
        both.write(a);
        both.write(b);
        byte[] stream = both.toByteArray();

        SplitedMsg two = Spliter.splitUCPB(stream, 0, stream.length);
        assertEquals(2, two.fmtMsg.size());
        assertArrayEquals(a, two.fmtMsg.get(0));
        assertEquals("{\"cid\":3}", PkgParser.parsers(two.fmtMsg.get(1)).getStr(1));

        // The first read holds only 9 bytes of frame a, so the split gives no frames and one
        // ERROR_NO_TAIL entry whose data the test treats as the leftover bytes. Those bytes plus
        // the remaining a.length − 9 bytes rebuild all a.length bytes, which then decode to a's
        // cmd.
        int cut = 9;
        SplitedMsg first = Spliter.splitUCPB(a, 0, cut);
        assertEquals(0, first.fmtMsg.size());
        assertEquals(SplitedMsg.ERROR_NO_TAIL, first.errMsg.get(0).error);
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        rest.write(first.errMsg.get(0).data);
        rest.write(a, cut, a.length - cut);
        byte[] joined = rest.toByteArray();
        SplitedMsg whole = Spliter.splitUCPB(joined, 0, joined.length);
        assertEquals(0xA50006, PkgParser.parsers(whole.fmtMsg.get(0)).cmd);
    }
}
