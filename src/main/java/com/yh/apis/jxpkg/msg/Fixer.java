/*
 * Finishes frames built in a ByteBuffer and copies them out as byte arrays. The caller writes the
 * head, a placeholder int, the body and the tail, leaving the position at the end; each fix method
 * back-fills the placeholder just after the head with the body length, restores the position,
 * flips and copies everything written. fixucpb uses the general head and tail sizes, fixdb the JX
 * ones, and fixdb2 writes the JX length byte-reversed through FormatTransfer.reverseInt. The getX
 * helpers decode a number from the start of an array in Command.BYTE_ORDER.
 */
package com.yh.apis.jxpkg.msg;

import com.yh.apis.jxpkg.constan.Command;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class Fixer {
    public static byte[] fixucpb(ByteBuffer buf) {
        int pos = buf.position();
        // The length counts only the body; if head and tail were each 2 bytes, a position of 30
        // would give 30 - 2 - 4 - 2 = 22.
        int length = pos - Command.LENGTH_HEAD - 4 - Command.LENGTH_TAIL;
        ((Buffer) buf).position(Command.LENGTH_HEAD);
        buf.putInt(length);
        ((Buffer) buf).position(pos);
        ((Buffer) buf).flip();
        byte[] bt = new byte[buf.limit()];
        buf.get(bt);
        return bt;
    }

    public static byte[] fixdb(ByteBuffer buf) {
        int pos = buf.position();
        int length = pos - Command.JX.LENGTH_HEAD - 4 - Command.JX.LENGTH_TAIL;
        ((Buffer) buf).position(Command.JX.LENGTH_HEAD);
        buf.putInt(length);
        ((Buffer) buf).position(pos);
        ((Buffer) buf).flip();
        byte[] bt = new byte[buf.limit()];
        buf.get(bt);
        return bt;
    }

    public static byte[] fixdb2(ByteBuffer buf) {
        int pos = buf.position();
        int length = pos - Command.JX.LENGTH_HEAD - 4 - Command.JX.LENGTH_TAIL;
        ((Buffer) buf).position(Command.JX.LENGTH_HEAD);
        buf.putInt(FormatTransfer.reverseInt(length));
        ((Buffer) buf).position(pos);
        ((Buffer) buf).flip();
        byte[] bt = new byte[buf.limit()];
        buf.get(bt);
        return bt;
    }

    /**
     * Copies from zero up to the current position without touching any length field.
     */
    public static byte[] fix(ByteBuffer buf) {
        ((Buffer) buf).flip();
        byte[] bt = new byte[buf.limit()];
        buf.get(bt);
        return bt;
    }

    /**
     * A null or too-short array throws inside and is swallowed, so it reads as 0, which cannot be
     * told apart from a real zero.
     */
    public static int getInt(byte[] buf) {
        int i = 0;
        try {
            ByteBuffer bb = ByteBuffer.wrap(buf);
            bb.order(Command.BYTE_ORDER);
            i = bb.getInt();
        } catch (Exception e) {
            /* nop */
        }
        return i;
    }

    public static long getLong(byte[] buf) {
        long l = 0;
        try {
            ByteBuffer bb = ByteBuffer.wrap(buf);
            bb.order(Command.BYTE_ORDER);
            l = bb.getLong();
        } catch (Exception e) {
            /* nop */
        }
        return l;
    }

    public static short getShort(byte[] buf) {
        short s = 0;
        try {
            ByteBuffer bb = ByteBuffer.wrap(buf);
            bb.order(Command.BYTE_ORDER);
            s = bb.getShort();
        } catch (Exception e) {
            /* nop */
        }
        return s;
    }

    public static byte getByte(byte[] buf) {
        byte b = 0;
        try {
            ByteBuffer bb = ByteBuffer.wrap(buf);
            bb.order(Command.BYTE_ORDER);
            b = bb.get();
        } catch (Exception e) {
            /* nop */
        }
        return b;
    }
}
