package standin.car;

import com.lanmerel.scklib.protocol.ProtocolAESModel;
import com.lanmerel.scklib.protocol.beans.PackageBuffer;
import com.lanmerel.scklib.protocols.CProtocol;
import com.lanmerel.scklib.protocols.HandshakeInf;
import com.lanmerel.scklib.protocols.HandshakeProtocol;
import com.lanmerel.scklib.security.AESUtil;
import com.lanmerel.scklib.security.MD5Util;
import com.lanmerel.scklib.utils.CodeUtils;
import com.lanmerel.scklib.utils.RandomUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Stand-in for the car's Bluetooth controller (the device behind the app's BLE link): takes the
 * app's writes ("&lt;H&gt;" + big-endian length + payload + "&lt;E&gt;", in pieces), plays the
 * device side of the handshake (stored-key check, or the RSA exchange that agrees on a new key),
 * decrypts the standard frames with the session key, keeps the car's state and answers every
 * command and status request from it, framed as the app reads it (little-endian length). Plain
 * Java on the app's own codec classes; what it sends goes to the {@code out} consumer.
 */
public class Car implements HandshakeInf {
    public final String name, address;
    /** The key the car holds: the server's key for it at first, then the last agreed session key. */
    public volatile byte[] key;

    public volatile boolean locked = true, windowsOpen, trunkOpen, engineOn, asleep, obdOn, alarmOn;
    /** Anti-hijack: 0x00 normal, 0x0F hijacked. */
    public volatile byte hijack;
    public volatile String ddns = "";
    /** Whether the image received matches the MD5 and length the app sent after it. */
    public volatile boolean firmwareChecked;
    /** The firmware blocks received, in order. */
    public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    public volatile int logins;

    private final Consumer<byte[]> out;
    private final KeyPair rsa;
    private final ByteArrayOutputStream in = new ByteArrayOutputStream();
    private byte[] session;
    private RSAPublicKey phoneKey;
    private byte[] phoneHalf;
    private int carId, phoneId;

    /** @param out receives each framed message the car sends */
    public Car(String name, String address, byte[] key, Consumer<byte[]> out) {
        this.name = name;
        this.address = address;
        this.key = key;
        this.out = out;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(new RSAKeyGenParameterSpec(HandshakeProtocol.LEN_RSA * 8, RSAKeyGenParameterSpec.F4));
            rsa = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A piece the app wrote to the car; a complete message is handled at once. */
    public synchronized void write(byte[] piece) {
        in.write(piece, 0, piece.length);
        byte[] b = in.toByteArray();
        int start = indexOf(b, "<H>");
        if (start < 0 || b.length < start + 7) return;
        int len = ByteBuffer.wrap(b, start + 3, 4).getInt();
        if (b.length < start + 7 + len + 3) return;
        in.reset();
        in.write(b, start + 10 + len, b.length - start - 10 - len);
        byte[] payload = Arrays.copyOfRange(b, start + 7, start + 7 + len);
        if (payload.length > 0 && payload[0] == '>') {
            HandshakeProtocol.ProcessPackage(this, payload, 0, payload.length, (RSAPrivateKey) rsa.getPrivate());
        } else if (payload.length > 25 && payload[0] == '<') {
            frame(payload);
        }
    }

    private static int indexOf(byte[] b, String s) {
        for (int i = 0; i + s.length() <= b.length; i++) {
            if (new String(b, i, s.length(), StandardCharsets.ISO_8859_1).equals(s)) return i;
        }
        return -1;
    }

    private void send(byte[] payload) {
        ByteBuffer bf = ByteBuffer.allocate(payload.length + 10).order(ByteOrder.LITTLE_ENDIAN);
        bf.put("<H>".getBytes()).putInt(payload.length).put(payload).put("<E>".getBytes());
        out.accept(bf.array());
    }

    // ---- handshake, device side ----

    @Override
    public void Parse_Handshake_Hello(boolean fromServer, byte role, int src_id, int dst_id, byte[] RNc, byte vs) {
        phoneId = src_id;
        carId = dst_id;
        session = key;
        byte[] rns = key != null ? AESUtil.encryptData(Arrays.copyOf(RNc, HandshakeProtocol.LEN_RN), key) : RandomUtils.makeBytes(HandshakeProtocol.LEN_RN);
        send(HandshakeProtocol.PackagePackage_Hello(true, carId, phoneId, rns));
    }

    @Override
    public void Parse_Handshake_RSA(boolean fromServer, byte role, int src_id, int dst_id, byte cmd, RSAPublicKey pubKey, int hashUDID, byte[] RNc) {
        phoneKey = pubKey;
        send(HandshakeProtocol.PackagePackage_RSAKey4Server(carId, phoneId, HandshakeProtocol.CMD_RSA, 0, (RSAPublicKey) rsa.getPublic()));
    }

    @Override
    public void Parse_Handshake_AES(boolean fromServer, byte role, int src_id, int dst_id, byte cmd, byte[] aes) {
        if (aes == null || phoneKey == null) return;
        byte[] half = RandomUtils.makeBytes(HandshakeProtocol.LEN_AES_PATH);
        byte[] k = Arrays.copyOf(aes, HandshakeProtocol.LEN_AES);
        System.arraycopy(half, 0, k, HandshakeProtocol.LEN_AES_PATH, HandshakeProtocol.LEN_AES_PATH);
        key = session = k;
        send(HandshakeProtocol.PackagePackage_AESKey(true, carId, phoneId, HandshakeProtocol.CMD_AES, half, phoneKey));
    }

    @Override
    public void Parse_Handshake_Log(String msg) {
    }

    // ---- standard frames ----

    private static final byte OK = 1, CANNOT = 0x02, BAD_CHECKSUM = 0x33, OBD_MODE = (byte) 0xF3;

    private void frame(byte[] f) {
        int valLen = (f[11] & 0xFF | (f[12] & 0xFF) << 8) & 0x3FF;
        if (f.length < 15 + valLen) return;
        f = Arrays.copyOf(f, 15 + valLen);
        if (!CProtocol.checkMSGCheckSum(f, f.length)) return;
        if ((f[10] & 0x80) != 0) {
            if (session == null) return;
            ProtocolAESModel.AESPackageDecode(f, session, (byte) 2);
        }
        int sum = 0;
        for (int i = 10; i < 13 + valLen; i++) sum += f[i];
        ByteBuffer bf = ByteBuffer.wrap(f).order(ByteOrder.LITTLE_ENDIAN);
        phoneId = bf.getInt(2);
        byte sid = f[25];
        short cmd = bf.getShort(26);
        if ((byte) sum != f[13 + valLen]) {
            negative(cmd, BAD_CHECKSUM);
            return;
        }
        if (sid == 0x3D) { // firmware block: sub-command, big-endian start and length, data
            firmware(bf.order(ByteOrder.BIG_ENDIAN).getInt(27), bf.getInt(31), f);
            return;
        }
        byte a0 = f[28];
        byte[] reply = command(sid, cmd, a0, f);
        if (reply != null) reply(reply);
    }

    private byte[] command(byte sid, short cmd, byte a0, byte[] f) {
        boolean control = cmd == CProtocol.CMD_DOOR || cmd == CProtocol.CMD_WINDOWS || cmd == CProtocol.CMD_ENGINE
                || cmd == CProtocol.CMD_TRUNK || cmd == CProtocol.CMD_ALARM || cmd == CProtocol.CMD_COMBINE_CMD;
        if (asleep && cmd != CProtocol.CMD_CAR_SLEEP && cmd != CProtocol.CMD_STREAMLINE_BLE && cmd != CProtocol.CMD_LOGIN_BLE) {
            return negative(cmd, CANNOT);
        }
        if (obdOn && control) return negative(cmd, OBD_MODE);
        switch (cmd) {
            case CProtocol.CMD_LOGIN_BLE:
                logins++;
                return args(0x6F, cmd, OK);
            case CProtocol.CMD_STREAMLINE_BLE:
                return status();
            case CProtocol.CMD_DOOR:
                locked = !on(a0, !locked);
                statusFirst();
                return args(0x6F, cmd, a0, OK, locked ? 0 : 15, locked ? 0 : 1);
            case CProtocol.CMD_WINDOWS:
                windowsOpen = on(a0, windowsOpen);
                statusFirst();
                return args(0x6F, cmd, a0, OK, windowsOpen ? 15 : 0);
            case CProtocol.CMD_TRUNK:
                trunkOpen = on(a0, trunkOpen);
                statusFirst();
                return args(0x6F, cmd, a0, OK, trunkOpen ? 15 : 0);
            case CProtocol.CMD_ENGINE:
                engineOn = on(a0, engineOn);
                statusFirst();
                return args(0x6F, cmd, a0, OK, rpm() & 0xFF, rpm() >> 8);
            case CProtocol.CMD_ALARM:
                alarmOn = on(a0, alarmOn);
                return args(0x6F, cmd, a0, OK);
            case CProtocol.CMD_COMBINE_CMD: { // engine, time, window, u16 time, door, trunk; 31 leaves a part alone
                byte win = f[30], door = f[33], trunk = f[34];
                engineOn = on(a0, engineOn);
                if (win != 31) windowsOpen = on(win, windowsOpen);
                if (door != 31) locked = !on(door, !locked);
                if (trunk != 31) trunkOpen = on(trunk, trunkOpen);
                statusFirst();
                return args(0x6F, cmd, OK, win != 31 ? OK : 0, door != 31 ? OK : 0, trunk != 31 ? OK : 0,
                        rpm() & 0xFF, rpm() >> 8, windowsOpen ? 15 : 0, locked ? 0 : 15, trunkOpen ? 15 : 0);
            }
            case CProtocol.CMD_CAR_SLEEP:
                asleep = a0 == 0x0F;
                return args(0x6F, cmd, a0, OK);
            case CProtocol.CMD_CAR_RESET:
                return args(0x6F, cmd, OK);
            case CProtocol.CMD_CAR_OBD_MODE:
                obdOn = a0 == 0x0F;
                return args(0x6F, cmd, a0, OK);
            case CProtocol.CMD_CAR_ANTIHIJACKING:
                hijack = a0 == 0x0F ? (byte) 0x0F : 0;
                return args(0x6F, cmd, a0, OK);
            case CProtocol.CMD_CAR_KLINE:
            case CProtocol.CMD_CAR_MATCH_DATA:
                return args(0x6F, cmd, a0, OK);
            case 0x4E44: // DDNS: the address as ASCII in a fixed field
                int end = 28;
                while (end < f.length && f[end] != 0 && end < 28 + 61) end++;
                ddns = new String(f, 28, end - 28, StandardCharsets.US_ASCII);
                return args(0x6E, cmd);
            default:
                return negative(cmd, (byte) 0x13);
        }
    }

    /** 15 sets, 0 clears, 8 toggles. */
    private static boolean on(byte cmd, boolean now) {
        return cmd == 8 ? !now : cmd == 15;
    }

    /**
     * The engine speed is a constant 800 while running, where a real engine's speed varies.
     */
    private int rpm() {
        return engineOn ? 800 : 0;
    }

    /**
     * The image goes to flash from 0x8000 on (a block there starts a new one); a block at 0 holds
     * the image's MD5 (32 hex characters) and big-endian length, which the car checks.
     */
    private void firmware(int start, int len, byte[] f) {
        byte status = OK;
        if (start == FLASH) {
            firmware.reset();
        }
        if (start == 0 && len == 36 && f.length >= 71) {
            firmwareChecked = CodeUtils.encodeHexStr(MD5Util.md5(firmware.toByteArray())).equalsIgnoreCase(new String(f, 35, 32, StandardCharsets.US_ASCII))
                    && ByteBuffer.wrap(f, 67, 4).getInt() == firmware.size();
            status = firmwareChecked ? OK : 0;
        } else if (asleep || start != FLASH + firmware.size() || 35 + len > f.length) {
            status = 0;
        } else {
            firmware.write(f, 35, len);
        }
        reply(ByteBuffer.allocate(10).order(ByteOrder.BIG_ENDIAN).put((byte) 0x7D).put(status).putInt(start).putInt(len).array());
    }

    private static final int FLASH = 0x8000;

    /** The status report (TP, read response) built from the state. */
    private byte[] status() {
        ByteBuffer bf = ByteBuffer.allocate(29).order(ByteOrder.LITTLE_ENDIAN);
        bf.put((byte) 0x62).putShort(CProtocol.CMD_STREAMLINE_BLE);
        // This field and the fields on the next line hold constants, apart from rpm; a real car
        // reports measured values there.
        bf.putShort((short) 0).putShort((short) 200).putShort((short) 200); // last command, oil A, oil B (x10 l)
        bf.put((byte) 124).put((byte) 25).putShort((short) rpm()).putInt(12345); // volt x10, indoor, rpm, mileage
        bf.put((byte) (locked ? 0 : 15)).put((byte) (locked ? 0 : 15)).put((byte) (windowsOpen ? 15 : 0)).put((byte) (trunkOpen ? 15 : 0));
        bf.putShort((short) 0).put((byte) (alarmOn ? 15 : 0)).put(asleep ? (byte) 0xF0 : hijack).put(asleep ? (byte) 0xAA : 0);
        return bf.array();
    }

    /** A changed state is reported before the command's reply, so the app reads it on the reply. */
    private void statusFirst() {
        reply(status());
    }

    private byte[] args(int sid, short cmd, int... a) {
        byte[] b = new byte[3 + a.length];
        b[0] = (byte) sid;
        b[1] = (byte) cmd;
        b[2] = (byte) (cmd >> 8);
        for (int i = 0; i < a.length; i++) b[3 + i] = (byte) a[i];
        return b;
    }

    private byte[] negative(short fid, byte error) {
        return ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN).put(CProtocol.SID_NEGATIVE).putShort(CProtocol.CMD_NEGATIVE)
                .putShort(fid).putShort((short) (error & 0xFF)).array();
    }

    private static final Method TEMPLATE;

    static {
        try {
            TEMPLATE = CProtocol.class.getDeclaredMethod("MakePackage_Template", byte.class, int.class, int.class, byte[].class, String.class, byte.class);
            TEMPLATE.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A car frame with the app's own template: role car, AES with the session key, both checksums. */
    private void reply(byte[] data) {
        try {
            byte[] f = ((PackageBuffer) TEMPLATE.invoke(null, CProtocol.FROM_CAR, carId, phoneId, data, "", (byte) 0xA2)).data;
            ProtocolAESModel.AESPackageEncode(f, session, (byte) 2);
            f[f.length - 1] = CProtocol.calMSGCheckSum(f);
            send(f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
