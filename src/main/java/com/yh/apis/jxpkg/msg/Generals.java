/*
 * Builds two fixed frames: a JX-framed "CONNECTED" notice whose length is back-filled by
 * Fixer.fixdb, and a monitor-test packet from the server role carrying a mark byte and a status
 * byte, serialised by PkgParser.
 */
package com.yh.apis.jxpkg.msg;

import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.constan.Role;
import com.yh.apis.jxpkg.parcel.Pkg;
import com.yh.apis.jxpkg.parser.PkgParser;

import java.nio.ByteBuffer;

public class Generals {

    public static byte[] TCPConnected() {
        // 64 bytes must hold the head, the length int, the text and the tail, or put overflows.
        ByteBuffer buf = ByteBuffer.allocate(64);
        buf.put(Command.JX.HEAD);
        buf.putInt(0);
        buf.put("CONNECTED".getBytes());
        buf.put(Command.JX.TAIL);
        return Fixer.fixdb(buf);
    }

    public static byte[] getTest(byte mark, byte status) {
        Pkg pkg = Pkg.rawPkg();
        pkg.cmd = Command.JX.Test.CMD_MONITOR_TEST;
        pkg.role = Role.ROLE_SERVER;
        pkg.srcId = -1;
        pkg.dstId = 0;
        pkg.put(mark);
        pkg.put(status);
        return PkgParser.parsers(pkg);
    }
}
