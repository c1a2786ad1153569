/*
 * Runs the phone's side of the handshake as a small state machine. StartHandshake4Device resets
 * the ids and the stored key, sends Hello and waits in the HELLO state. Received bytes go to
 * ProcessPackage, which hands them to HandshakeProtocol with this object as the callback target.
 * Each Parse_* callback accepts only server packets in its expected state, moves mState on and
 * hands packets or results to the listener. All entry points that touch state are synchronized, so
 * listener callbacks run while this object's lock is held. The RSA key pair is made on first need
 * and kept for later handshakes.
 */
package com.external.yhble.protocol;

import com.lanmerel.scklib.protocols.HandshakeInf;
import com.lanmerel.scklib.protocols.HandshakeProtocol;
import com.lanmerel.scklib.security.AESUtil;
import com.lanmerel.scklib.utils.RandomUtils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Arrays;

/**
 * 手机与车机的蓝牙握手（包格式见 HandshakeProtocol，所有包以 '>' 开头）。
 * <pre>
 * 0. StartHandshake4Device：手机发 Hello "CONNSERVER" + 32 字节随机数 RNc。
 * 车机回 Hello "CONNDEVICE" + 16 字节 RNs + 版本号；车机有密钥时 RNs = AES(密钥, RNc 前 16 字节)。
 *    - 手机有 16 字节密钥：按上式校验 RNs，结果交 aesVerifyResult（通过即以该密钥完成握手；
 *      不通过由连接器决定重握或调用 Parse_Handshake_Hello1234 走完整交换）。
 *    - 手机无密钥：直接走完整交换：
 * 1. 第一步 Responce_Handshake_GetRSAMod：取上次保存的车机 RSA 公钥（可能为空）。
 * 2. 第二步 Responce_Handshake_Hello：发 RSAKey4Device（手机 RSA 模数、hash = 签名(RNs)、新 RNc）。
 * 3. 车机回 RSAKey4Server（车机模数，可全零表示沿用已保存的）→ 第三步 Responce_Handshake_SaveRSAMod。
 * 4. 第四步 Responce_Handshake_RSA：发 AESKey 包，手机的 8 字节半密钥用车机公钥加密。
 * 5. 车机回 AESKey 包，车机的 8 字节半密钥用手机公钥加密；
 *    会话密钥 = 手机半密钥 + 车机半密钥（16 字节）→ Responce_Handshake_AES。
 * </pre>
 */
public class ProtocolHandshakeModel implements HandshakeInf {

    /**
     * Each callback is made from inside a synchronized method of the model, on the thread that
     * called it.
     */
    public interface onHandshakeListener {
        void Responce_Handshake_Send(byte[] responce, int dst_id);

        void Responce_Handshake_Hello(int src_id, int dst_id, byte[] responce);

        void Responce_Handshake_Captcha(byte role, int src_id, int dst_id);

        RSAPublicKey Responce_Handshake_GetRSAMod(byte role, int src_id);

        void Responce_Handshake_SaveRSAMod(byte role, int src_id, String mod);

        void Responce_Handshake_RSA(int src_id, int dst_id, byte[] responce);

        void Responce_Handshake_AES(byte role, int src_id, int dst_id, byte[] keyAES, byte[] responce);

        void aesVerifyResult(boolean isAesVerify, byte role, int src_id, int dst_id, byte[] RNs,
                             byte version, byte[] responce, byte[] keyAES);
    }

    /**
     * Each Parse_* method accepts exactly one of these states, so a packet that arrives out of
     * order or twice is ignored.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_HELLO = 1;
    private static final int STATE_RSA = 2;
    private static final int STATE_AES = 3;

    private onHandshakeListener mListener;
    private int mState = STATE_IDLE;
    private int mSrcId;
    private int mDstId;
    /**
     * Null unless StartHandshake4Device got a key of exactly LEN_AES bytes; null forces the full
     * exchange.
     */
    private byte[] mAesKey;
    /**
     * Set to LEN_SHA random bytes for Hello, whose first LEN_RN bytes are the AES check input;
     * Parse_Handshake_Hello1234 replaces it with LEN_RN new bytes.
     */
    private byte[] mRNc;
    /**
     * First loaded from the listener's saved key, then replaced by the key the car sends, if it
     * sends one.
     */
    private RSAPublicKey mCarKey;
    /**
     * Kept from the RSA stage until the AES reply, where it becomes the first part of the session
     * key.
     */
    private byte[] mPhoneHalf;
    /**
     * Null until the first full exchange; after that its private key is given to every
     * ProcessPackage call.
     */
    private KeyPair mKeyPair;

    public void setOnHandshakeListener(onHandshakeListener listener) {
        mListener = listener;
    }

    /** 开始（或重新开始）握手。aesKey 为上次的会话密钥，可为 null。 */
    public synchronized void StartHandshake4Device(int srcId, int dstId, byte[] aesKey) {
        mSrcId = srcId;
        mDstId = dstId;
        mAesKey = aesKey != null && aesKey.length == HandshakeProtocol.LEN_AES ? aesKey : null;
        mRNc = RandomUtils.makeBytes(HandshakeProtocol.LEN_SHA);
        // Restarting puts any exchange in progress back to HELLO, so replies from the old exchange
        // are then ignored.
        mState = STATE_HELLO;
        if (mListener != null) {
            mListener.Responce_Handshake_Send(HandshakeProtocol.PackagePackage_Hello(false, srcId, dstId, mRNc), dstId);
        }
    }

    /** 收到的握手包（首字节 '>'）。 */
    public synchronized void ProcessPackage(byte[] data, int off, int len) {
        // Before the first full exchange a null private key is passed.
        HandshakeProtocol.ProcessPackage(this, data, off, len, mKeyPair == null ? null : (RSAPrivateKey) mKeyPair.getPrivate());
    }

    /** 完整交换：第一步、第二步。 */
    public synchronized void Parse_Handshake_Hello1234(byte role, int src_id, int dst_id, byte[] RNs, byte version, byte[] responce) {
        // Returns without changing state when no listener is set.
        if (mListener == null) {
            return;
        }
        // The stored ids from StartHandshake4Device are used here and below, not the ids in the
        // received packet.
        mCarKey = mListener.Responce_Handshake_GetRSAMod(role, mSrcId);
        if (mKeyPair == null) {
            mKeyPair = generateKeyPair();
        }
        // Unlike the other Parse_* methods, this one does not check mState, so the listener can
        // start the full exchange after a failed AES check has already set IDLE.
        mRNc = RandomUtils.makeBytes(HandshakeProtocol.LEN_RN);
        byte[] packet = HandshakeProtocol.PackagePackage_RSAKey4Device(mSrcId, mDstId, HandshakeProtocol.CMD_RSA,
                sign(RNs), mRNc, (RSAPrivateKey) mKeyPair.getPrivate());
        // The state moves to RSA before the packet is handed out, so the car's RSAKey4Server reply
        // is accepted.
        mState = STATE_RSA;
        mListener.Responce_Handshake_Hello(mSrcId, mDstId, packet);
    }

    @Override
    public synchronized void Parse_Handshake_Hello(boolean fromServer, byte role, int src_id, int dst_id, byte[] RNs, byte vs) {
        if (!fromServer || mState != STATE_HELLO || mListener == null) {
            return;
        }
        if (mAesKey == null) {
            Parse_Handshake_Hello1234(role, src_id, dst_id, RNs, vs, null);
            return;
        }
        // The check encrypts the first LEN_RN bytes of the Hello random with the stored key and
        // compares the result byte by byte with RNs.
        byte[] expect = AESUtil.encryptData(Arrays.copyOf(mRNc, HandshakeProtocol.LEN_RN), mAesKey);
        // IDLE on both outcomes. Nothing more is accepted until the listener calls
        // StartHandshake4Device or Parse_Handshake_Hello1234.
        mState = STATE_IDLE;
        mListener.aesVerifyResult(Arrays.equals(expect, RNs), role, mSrcId, mDstId, RNs, vs, null, mAesKey);
    }

    @Override
    public synchronized void Parse_Handshake_RSA(boolean fromServer, byte role, int src_id, int dst_id, byte cmd,
                                                 RSAPublicKey pubKey, int hashUDID, byte[] RNc) {
        if (!fromServer || mState != STATE_RSA || mListener == null) {
            return;
        }
        // A null key from the car means the saved key is kept.
        if (pubKey != null) {
            mCarKey = pubKey;
        }
        // With neither a received nor a saved key, the handshake ends in failure.
        if (mCarKey == null) {
            fail(role);
            return;
        }
        // 第三步、第四步
        mListener.Responce_Handshake_SaveRSAMod(role, mSrcId, mCarKey.getModulus().toString(16));
        mPhoneHalf = RandomUtils.makeBytes(HandshakeProtocol.LEN_AES_PATH);
        byte[] packet = HandshakeProtocol.PackagePackage_AESKey(false, mSrcId, mDstId, HandshakeProtocol.CMD_AES, mPhoneHalf, mCarKey);
        mState = STATE_AES;
        mListener.Responce_Handshake_RSA(mSrcId, mDstId, packet);
    }

    @Override
    public synchronized void Parse_Handshake_AES(boolean fromServer, byte role, int src_id, int dst_id, byte cmd, byte[] aes) {
        if (!fromServer || mState != STATE_AES || mListener == null) {
            return;
        }
        if (aes == null) {
            fail(role);
            return;
        }
        // The phone half fills the first LEN_AES_PATH bytes and the car's half the next
        // LEN_AES_PATH; any further bytes in aes are ignored.
        byte[] key = new byte[HandshakeProtocol.LEN_AES];
        System.arraycopy(mPhoneHalf, 0, key, 0, HandshakeProtocol.LEN_AES_PATH);
        System.arraycopy(aes, 0, key, HandshakeProtocol.LEN_AES_PATH, HandshakeProtocol.LEN_AES_PATH);
        mState = STATE_IDLE;
        mListener.Responce_Handshake_AES(role, mSrcId, mDstId, key, null);
    }

    @Override
    public void Parse_Handshake_Log(String msg) {
    }

    /**
     * Failure goes out through the same callback as success, with a null key; it is called only
     * after mListener has been checked.
     */
    private void fail(byte role) {
        mState = STATE_IDLE;
        mListener.Responce_Handshake_AES(role, mSrcId, mDstId, null, null);
    }

    /** 签名由原生库计算；库不在时（如在 JVM 上）记为 0。 */
    private static int sign(byte[] RNs) {
        try {
            // LinkageError covers both a missing native library and a missing class.
            return JXHandshakeSign.CalculateSign(RNs);
        } catch (LinkageError e) {
            return 0;
        }
    }

    /**
     * Makes a LEN_RSA*8-bit RSA pair (LEN_RSA bytes of modulus) with public exponent F4 (65537).
     * Any failure is rethrown unchecked.
     */
    private static KeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(new RSAKeyGenParameterSpec(HandshakeProtocol.LEN_RSA * 8, RSAKeyGenParameterSpec.F4));
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
