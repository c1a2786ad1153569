/*
 * Tests ProtocolHandshakeModel, the phone side of the handshake, against a simulated car whose
 * replies are built with HandshakeProtocol. The Phone listener records which model callbacks fire,
 * in order, and queues outgoing packets. run shuttles packets between the two sides until both
 * fall quiet. The cases cover a full RSA exchange with no known key, a key check that passes or
 * fails against the car's Hello, and a failed check followed by a manual restart of the exchange.
 */
package com.external.yhble.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanmerel.scklib.protocols.HandshakeInf;
import com.lanmerel.scklib.protocols.HandshakeProtocol;
import com.lanmerel.scklib.security.AESUtil;
import com.lanmerel.scklib.security.RSAUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The phone side of the BLE handshake against a car built from the app's own HandshakeProtocol:
 * Hello, then either the AES check or the four-step RSA exchange that ends in a 16-byte key.
 */
public class ProtocolHandshakeModelTest {

    /**
     * Node ids for phone and car; each car reply swaps src and dst so that it goes back the other
     * way.
     */
    private static final int SRC = 1001, DST = 2002;

    /** The car: answers each phone packet with HandshakeProtocol's packets. */
    private static class Car implements HandshakeInf {
        final KeyPair keys;
        final byte[] aesKey;
        /**
         * The car's 8-byte half of the session key; the tests expect it as bytes 8 to 15 of the
         * agreed key.
         */
        final byte[] half = {11, 12, 13, 14, 15, 16, 17, 18};
        RSAPublicKey phoneKey;
        byte[] phoneHalf;
        /**
         * Every reply the car produced, in order; it is never drained, so readers track their own
         * index.
         */
        final List<byte[]> out = new ArrayList<byte[]>();

        Car(byte[] aesKey) throws Exception {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            // 1024-bit key with exponent F4, 65537, which matches the "10001" hex exponent the
            // phone uses to rebuild a saved key.
            g.initialize(new RSAKeyGenParameterSpec(1024, RSAKeyGenParameterSpec.F4));
            keys = g.generateKeyPair();
            this.aesKey = aesKey;
        }

        void receive(byte[] packet) {
            HandshakeProtocol.ProcessPackage(this, packet, 0, packet.length, (RSAPrivateKey) keys.getPrivate());
        }

        @Override
        public void Parse_Handshake_Hello(boolean fromServer, byte role, int src, int dst, byte[] RNc, byte vs) {
            // With a key, this encrypts the phone's random, cut or zero-padded to 16 bytes;
            // without one, it sends 16 zero bytes. Either way the result is zero-padded to 20
            // bytes.
            byte[] rns = aesKey != null ? AESUtil.encryptData(Arrays.copyOf(RNc, 16), aesKey) : new byte[16];
            byte[] hello = HandshakeProtocol.PackagePackage_Hello(true, dst, src, Arrays.copyOf(rns, 20));
            out.add(hello);
        }

        @Override
        public void Parse_Handshake_RSA(boolean fromServer, byte role, int src, int dst, byte cmd, RSAPublicKey pubKey, int hash, byte[] RNc) {
            phoneKey = pubKey;
            out.add(HandshakeProtocol.PackagePackage_RSAKey4Server(dst, src, HandshakeProtocol.CMD_RSA, 0, (RSAPublicKey) keys.getPublic()));
        }

        @Override
        public void Parse_Handshake_AES(boolean fromServer, byte role, int src, int dst, byte cmd, byte[] aes) {
            phoneHalf = aes;
            // Answers with the car's half encrypted to the phone key stored in the RSA step, so
            // this must run after Parse_Handshake_RSA.
            out.add(HandshakeProtocol.PackagePackage_AESKey(true, dst, src, HandshakeProtocol.CMD_AES, half, phoneKey));
        }

        @Override
        public void Parse_Handshake_Log(String msg) {
        }
    }

    /** The connector's side: records what the model hands back and sends packets to the car. */
    private static class Phone implements ProtocolHandshakeModel.onHandshakeListener {
        final List<String> steps = new ArrayList<String>();
        final List<byte[]> sent = new ArrayList<byte[]>();
        byte[] key;
        Boolean verified;
        String savedMod;

        public void Responce_Handshake_Send(byte[] r, int dst) { sent.add(r); }
        public void Responce_Handshake_Hello(int src, int dst, byte[] r) { steps.add("2"); sent.add(r); }
        public void Responce_Handshake_Captcha(byte role, int src, int dst) { }
        /**
         * Returns null until SaveRSAMod has stored a modulus; the labels "1" to "4" and "AES" let
         * the tests check the order of the exchange.
         */
        public RSAPublicKey Responce_Handshake_GetRSAMod(byte role, int src) {
            steps.add("1");
            return savedMod == null ? null : (RSAPublicKey) RSAUtil.getPublicKey(savedMod, "10001");
        }
        public void Responce_Handshake_SaveRSAMod(byte role, int src, String mod) { steps.add("3"); savedMod = mod; }
        public void Responce_Handshake_RSA(int src, int dst, byte[] r) { steps.add("4"); sent.add(r); }
        public void Responce_Handshake_AES(byte role, int src, int dst, byte[] k, byte[] r) { steps.add("AES"); key = k; }
        public void aesVerifyResult(boolean ok, byte role, int src, int dst, byte[] RNs, byte v, byte[] r, byte[] k) {
            verified = ok;
            if (ok) key = k;
        }
    }

    private ProtocolHandshakeModel model;
    private Phone phone;

    @Before
    public void setUp() {
        model = new ProtocolHandshakeModel();
        phone = new Phone();
        model.setOnHandshakeListener(phone);
    }

    /** Passes packets both ways until neither side has anything left to send. */
    private void run(Car car) {
        int carSeen = 0;
        // Each pass delivers all queued phone packets, then every car reply not yet seen; replies
        // can trigger more phone packets, so the loop runs until both are empty.
        while (!phone.sent.isEmpty() || car.out.size() > carSeen) {
            while (!phone.sent.isEmpty()) car.receive(phone.sent.remove(0));
            while (car.out.size() > carSeen) {
                byte[] p = car.out.get(carSeen++);
                model.ProcessPackage(p, 0, p.length);
            }
        }
    }

    @Test
    public void withoutAKeyTheFourStepsAgreeOnTheSameSessionKeyAsTheCar() throws Exception {
        Car car = new Car(null);
        model.StartHandshake4Device(SRC, DST, null);
        run(car);

        // Fixes the callback order of the full exchange, and checks that the key is the phone's
        // 8-byte half followed by the car's.
        assertEquals(Arrays.asList("1", "2", "3", "4", "AES"), phone.steps);
        assertEquals(16, phone.key.length);
        assertArrayEquals(car.phoneHalf, Arrays.copyOf(phone.key, 8));
        assertArrayEquals(car.half, Arrays.copyOfRange(phone.key, 8, 16));
        // The saved modulus is the car's, in lowercase hex as BigInteger.toString(16) gives it.
        assertEquals(((RSAPublicKey) car.keys.getPublic()).getModulus().toString(16), phone.savedMod);
    }

    @Test
    public void aKnownKeyIsCheckedAgainstTheCarsHelloWithoutTheExchange() throws Exception {
        byte[] key = "0123456789abcdef".getBytes();
        model.StartHandshake4Device(SRC, DST, key);
        run(new Car(key));
        assertTrue(phone.verified);
        assertArrayEquals(key, phone.key);
        assertTrue(phone.steps.isEmpty());

        // Fresh model and listener, so verified and key start null for the mismatch case.
        setUp();
        model.StartHandshake4Device(SRC, DST, key);
        run(new Car("fedcba9876543210".getBytes()));
        assertFalse(phone.verified);
        assertNull(phone.key);
    }

    @Test
    public void aFailedCheckFallsBackToTheFullExchange() throws Exception {
        Car car = new Car("fedcba9876543210".getBytes());
        model.StartHandshake4Device(SRC, DST, "0123456789abcdef".getBytes());
        int carSeen = 0;
        // Only the first phone packet and the car's first reply are delivered, stopping right
        // after the failed check.
        car.receive(phone.sent.remove(0));
        byte[] hello = car.out.get(carSeen);
        model.ProcessPackage(hello, 0, hello.length);
        assertFalse(phone.verified);

        // what JXBleConnector does when the server key can't be had
        model.Parse_Handshake_Hello1234((byte) 2, DST, SRC, new byte[16], (byte) 0, null);
        // Drops the old Hello so that run, whose index starts at 0, does not replay it to the
        // model.
        car.out.clear();
        run(car);
        assertEquals(16, phone.key.length);
        assertArrayEquals(car.half, Arrays.copyOfRange(phone.key, 8, 16));
    }
}
