/*
 * Validates framing by checking that a byte array or a parsed Pkg starts with the expected head
 * bytes and ends with the expected tail bytes, using the JX constants for device frames and the
 * general constants otherwise.
 */
package com.yh.apis.jxpkg.checker;

import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.parcel.Pkg;
import com.yh.apis.jxpkg.utils.Memory;

public class Checker {
    public static boolean checkHeadTail4Device(byte[] dbuf) {
        // Null or empty arrays fail before any comparison; the tail is compared against the last
        // LENGTH_TAIL bytes of the array.
        return dbuf != null && dbuf.length > 0
                && Memory.memcmp(dbuf, 0, Command.JX.HEAD, 0, Command.JX.LENGTH_HEAD)
                && Memory.memcmp(dbuf, dbuf.length - Command.JX.LENGTH_TAIL, Command.JX.TAIL, 0, Command.JX.LENGTH_TAIL);
    }

    public static boolean checkHeadTail(byte[] ucpb) {
        return ucpb != null && ucpb.length > 0
                && Memory.memcmp(ucpb, 0, Command.HEAD, 0, Command.LENGTH_HEAD)
                && Memory.memcmp(ucpb, ucpb.length - Command.LENGTH_TAIL, Command.TAIL, 0, Command.LENGTH_TAIL);
    }

    public static boolean checkHeadTail(Pkg pkg) {
        return pkg != null
                && Memory.memcmp(pkg.head(), 0, Command.HEAD, 0, Command.LENGTH_HEAD)
                && Memory.memcmp(pkg.tail(), 0, Command.TAIL, 0, Command.LENGTH_TAIL);
    }
}
