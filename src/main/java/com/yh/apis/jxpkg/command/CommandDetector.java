/*
 * Pulls the command code from a frame: raw bytes are decoded as the int just past the head and the
 * 4-byte length field, in Command.BYTE_ORDER, while a Pkg returns its cmd field.
 */
package com.yh.apis.jxpkg.command;

import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.parcel.Pkg;

import java.nio.ByteBuffer;

public class CommandDetector implements ICommandDetector {
    @Override
    public int detect(byte[] ucpb) {
        int i = -1;
        if (ucpb != null) {
            // A frame too short to reach those four bytes throws, is swallowed, and leaves -1.
            try {
                byte[] cmd = new byte[4];
                System.arraycopy(ucpb, Command.LENGTH_HEAD + 4, cmd, 0, 4);
                ByteBuffer bb = ByteBuffer.wrap(cmd);
                bb.order(Command.BYTE_ORDER);
                i = bb.getInt();
            } catch (Exception e) {
                /* nop */
            }
        }
        return i;
    }

    @Override
    public int detect(Pkg pkg) {
        return pkg == null ? -1 : pkg.cmd;
    }

    @Override
    public int detect(String fmtstr) {
        // Every string yields 0.
        return 0;
    }
}
