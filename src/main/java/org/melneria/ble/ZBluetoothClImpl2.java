/*
 * Runs a Bluetooth serial connection. connect validates the address and starts a worker thread
 * that opens an RFCOMM socket, reports the outcome through the callback, then reads until the
 * stream ends. Each chunk goes through the protocol's unpack2Read, and non-null frames are
 * delivered as reads. writeCharac packs outgoing data with pack2Write and writes it to the socket
 * stream. The socket and output stream are shared between that thread and callers and are cleared
 * by closeSocket; the scanning and GATT methods are stubs.
 */
package org.melneria.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Classic Bluetooth (RFCOMM serial port) transport: the half of ZBluetoothLeImpl2 used when the
 * type is ONLY_CL, or after an LE scan times out with classic enabled. Received bytes go through
 * the protocol like LE notifications; there are no GATT characteristics, so the UUID variants
 * fall back to the plain stream.
 */
final class ZBluetoothClImpl2 extends ZBluetoothImpl {

    /**
     * Service record UUID handed to createRfcommSocketToServiceRecord; the remote device must
     * offer a service under it for the connect to succeed.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final IZBluetoothProtocol mProtocol;
    /**
     * Volatile because the worker thread sets these while other threads read them in writeCharac,
     * disconnect and close.
     */
    private volatile BluetoothSocket mSocket;
    private volatile OutputStream mOut;

    public ZBluetoothClImpl2(Context context, IZBluetoothProtocol protocol, IZBluetoothCallback callback) {
        super(context, callback);
        mProtocol = protocol;
    }

    @Override
    public boolean initialize() {
        if (!isValid() || mProtocol == null) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    @Override
    public boolean connect(final String name, final String addr, boolean autoConnect, boolean actively) {
        // Each check short-circuits to false before any state changes, so a rejected call leaves
        // the previous device, name and address in place.
        if (!super.connect(name, addr, autoConnect, actively) || passConnect()
                || TextUtils.isEmpty(addr) || !BluetoothAdapter.checkBluetoothAddress(addr)) {
            return false;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addr);
        setDevice(device);
        setName(name);
        setAddress(addr);
        isConnPassively = !actively;
        mConnectionState = STATE_CONNECTING;
        // Returns true as soon as the thread starts; success or failure arrives later through
        // onConnStateConnect.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(device);
            }
        }, "ZBluetoothCl").start();
        return true;
    }

    private void runConnection(BluetoothDevice device) {
        BluetoothSocket socket = null;
        boolean connected = false;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Published before the blocking connect, so that disconnect or close from another
            // thread can close the socket and abort the attempt.
            mSocket = socket;
            socket.connect();
            mOut = socket.getOutputStream();
            mConnectionState = STATE_CONNECTED;
            connected = true;
            isDisconnPassively = false;
            // Reset before the first callback and the first read, so the protocol starts each
            // connection from its cleared state.
            mProtocol.clear();
            getCallback().onConnStateConnect(true, true);
            InputStream in = socket.getInputStream();
            byte[] buf = new byte[1024];
            int n;
            // Example: a read of 5 bytes copies just those 5 into a new array; when unpack2Read
            // returns null, nothing is delivered for that chunk.
            while ((n = in.read(buf)) != -1) {
                byte[] chunk = new byte[n];
                System.arraycopy(buf, 0, chunk, 0, n);
                byte[] frame = mProtocol.unpack2Read(chunk);
                if (frame != null) {
                    getCallback().onCharacteristicRead(true, frame);
                }
            }
        } catch (IOException e) {
            // 连接失败或对端断开
        } finally {
            // connected separates a failed attempt, reported as onConnStateConnect(false, ...),
            // from a link that was up and then ended, reported as onConnStateDisconnect; both an
            // IOException and end of stream reach this block.
            boolean wasConnected = connected;
            closeSocket(socket);
            // A STATE_RELEASE set by terminate is left as it is; any other state becomes
            // disconnected.
            if (mConnectionState != STATE_RELEASE) {
                mConnectionState = STATE_DISCONNECTED;
            }
            if (wasConnected) {
                isDisconnPassively = true;
                getCallback().onConnStateDisconnect(true, true);
            } else {
                getCallback().onConnStateConnect(false, true);
            }
        }
    }

    private void closeSocket(BluetoothSocket socket) {
        // The fields are cleared before closing, so a concurrent writeCharac that reads mOut
        // afterwards sees null and returns false.
        mOut = null;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    @Override
    public void disconnect(boolean passive) {
        isDisconnPassively = passive;
        closeSocket(mSocket);
    }

    @Override
    public void close() {
        closeSocket(mSocket);
        mConnectionState = STATE_DISCONNECTED;
    }

    @Override
    public void terminate(Context context) {
        mConnectionState = STATE_RELEASE;
        close();
    }

    @Override
    public boolean isDisconnectPassively() {
        return isDisconnected() || super.isDisconnectPassively();
    }

    @Override
    public void startScanning() {
    }

    @Override
    public void stopScanning() {
    }

    @Override
    public List<ZBluetoothDevice> getScanedDevices() {
        return new ArrayList<ZBluetoothDevice>();
    }

    @Override
    public Map<String, List<String>> getGattUUIDs() {
        return new HashMap<String, List<String>>();
    }

    @Override
    public boolean notifiCharac(String serviceUUID, String characUUID, boolean enabled) {
        return isConnected();
    }

    @Override
    public boolean notifiCharac(boolean enabled) {
        return isConnected();
    }

    @Override
    public boolean readCharac() {
        return isConnected();
    }

    @Override
    public boolean readCharac(String serviceUUID, String characUUID) {
        return isConnected();
    }

    @Override
    public boolean writeCharac(byte[] data) {
        // Read once into a local so that a concurrent closeSocket cannot null it between the check
        // and the write.
        OutputStream out = mOut;
        if (out == null || data == null) {
            return false;
        }
        try {
            out.write(mProtocol.pack2Write(data));
            out.flush();
            // The callback receives the caller's data, not the packed bytes actually sent.
            getCallback().onCharacteristicWrite(true, data);
            return true;
        } catch (IOException e) {
            getCallback().onCharacteristicWrite(false, data);
            return false;
        }
    }

    @Override
    public boolean writeCharac(String serviceUUID, String characUUID, byte[] data) {
        return writeCharac(data);
    }

    @Override
    public boolean setReadData(boolean enabled) {
        return true;
    }

    @Override
    public int getProperties(String serviceUUID, String characUUID) {
        return 0;
    }
}
