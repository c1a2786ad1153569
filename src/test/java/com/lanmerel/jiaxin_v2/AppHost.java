package com.lanmerel.jiaxin_v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.external.yhble.BleService;
import com.lanmerel.sck.ble.SckBluetoothClService;
import com.lanmerel.sck.ble.SckBluetoothLeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import standin.car.Car;
import standin.cloud.CloudServer;

/**
 * Does for the app's services what Android does and Robolectric leaves to the test: a bound
 * service gets created and hands back its binder, a started service is created and started.
 * The phone's contacts are a small stand-in provider with a few people ({@link Contacts}), and the
 * car stand-in can be put in range of the app's Bluetooth ({@link #carInRange}).
 */
public final class AppHost {
    /**
     * Static helpers only.
     */
    private AppHost() {
    }

    /** Call before the app binds, i.e. before its first screen starts. */
    public static void provideBoundServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : java.util.Arrays.asList(SckBluetoothLeService.class, SckBluetoothClService.class)) {
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        }
    }

    /** Call before the app's first screen starts: the phone's contacts answer the app's queries. */
    public static void provideContacts() {
        // Registered under the contacts authority, so the app's contacts queries reach this class.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * Stand-in for the phone's contacts provider: a few people with a number each. Answers the
     * phone list (names and numbers) and the look-up of a number's name, with the columns asked for.
     */
    public static final class Contacts extends ContentProvider {
        /** Name and number, the number written as people store it. */
        public static final String[][] PEOPLE = {{"王芳", "139 1234 5601"}, {"李强", "139-1234-5602"}, {"王伟", "13912345603"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // content://com.android.contacts/phone_lookup/<number> asks for one number's name
            String number = uri.getPathSegments().get(0).equals("phone_lookup") ? uri.getLastPathSegment() : null;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] person : PEOPLE) {
                if (number != null && !person[1].replaceAll("[ -]", "").equals(number)) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Every column except NUMBER gets the name, including any id column asked for.
                    row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? person[1] : person[0];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Keyed by class name: one controller, and so one instance, per started service.
     */
    private static final Map<String, ServiceController<? extends Service>> RUNNING = new HashMap<>();
    /**
     * The time at which a force-stop intent for that service was last handled.
     */
    private static final Map<String, Long> STOPPED_AT = new HashMap<>();

    /**
     * Starts the services that the app asked to start (one instance of each, created on its first
     * start), then lets the main looper run.
     */
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // peek before taking, so a start that must wait stays queued for a later call.
        while ((intent = shadowOf(app).peekNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            // the app stops its Bluetooth service and starts it again at least 500 ms later
            // (BleManager.startService), and the service works each off on a pool thread: a host
            // that was busy keeps that spacing, so that the stop is done before the start
            if (System.currentTimeMillis() - STOPPED_AT.getOrDefault(name, 0L) < 500) {
                // break, not continue: later intents wait too and keep their order.
                break;
            }
            shadowOf(app).getNextStartedService();
            // A stop comes as a start intent carrying the INTENT_FORCE_STOP extra.
            if (intent.getBooleanExtra(BleService.INTENT_FORCE_STOP, false)) {
                STOPPED_AT.put(name, System.currentTimeMillis());
            }
            ServiceController<? extends Service> service = RUNNING.get(name);
            // onCreate runs only on the first start; later starts reuse the controller.
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                RUNNING.put(name, service);
            }
            // The start id is always 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        // Updated after the starts, so the activity manager lists the services now running.
        listRunning(app);
        shadowOf(Looper.getMainLooper()).idle();
        if (car != null) {
            carSeen();
        }
    }

    /**
     * %d picks the member: 1 the service, 2 the characteristic the app writes, 3 the one it
     * listens on. For example, 2 gives 6e400002-b5a3-f393-e0a9-e50e24dcca9e.
     */
    private static final String UART = "6e40000%d-b5a3-f393-e0a9-e50e24dcca9e";
    private static Car car;
    private static BluetoothDevice carDevice;
    /**
     * carSeen runs on every host pass, and this set makes each GATT get its connection only once.
     */
    private static final Set<BluetoothGatt> GATTS_LINKED = new HashSet<>();
    /**
     * A single thread, so messages go out in order and the pieces of two messages never
     * interleave.
     */
    private static final ExecutorService NOTIFY = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService ACK = Executors.newSingleThreadScheduledExecutor();

    /**
     * Bluetooth LE on, the adapter enabled, and the car stand-in for a controller of the server's
     * seed in range: its name and address, the key the server hands out for it, and its GATT
     * service (the app writes to 6e400002 and listens on 6e400003). The app's scans see it and its
     * connections are accepted while the host runs ({@link #runStartedServices}); the test class
     * needs {@link AsyncAckGatt} among its shadows.
     */
    public static Car carInRange(CloudServer server, String deviceNo) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // ble[0] is the name, ble[1] the address and ble[2] the key in hex.
        String[] ble = server.state.ble(deviceNo);
        carDevice = adapter.getRemoteDevice(ble[1]);
        shadowOf(carDevice).setName(ble[0]);
        BluetoothGattService uart = new BluetoothGattService(UUID.fromString(String.format(UART, 1)), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UUID.fromString(String.format(UART, 2)),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(UUID.fromString(String.format(UART, 3)),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The notification descriptor, so the app can switch on notifications from rx.
        rx.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(tx);
        uart.addCharacteristic(rx);
        // The interceptor runs for each new connection, so every GATT the app opens offers the
        // service.
        shadowOf(carDevice).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(uart);
            shadowOf(gatt).allowCharacteristicNotification(rx);
        });
        // the car notifies in pieces of 20 bytes, one message after the other
        car = new Car(ble[0], ble[1], com.framework.util.ByteUtil.decodeHex(ble[2]), message -> NOTIFY.execute(() -> {
            // A 45-byte message goes out as bytes 0..19, 20..39 and 40..44.
            for (int i = 0; i < message.length; i += 20) {
                // Each piece goes to the app's newest connection, for example after a reconnect.
                BluetoothGatt gatt = latestGatt();
                rx.setValue(Arrays.copyOfRange(message, i, Math.min(message.length, i + 20)));
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rx);
            }
        }));
        return car;
    }

    private static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(android.bluetooth.BluetoothManager.class).getAdapter();
    }

    private static BluetoothGatt latestGatt() {
        List<BluetoothGatt> gatts = shadowOf(carDevice).getBluetoothGatts();
        // Throws if the app has opened no connection to the car yet.
        return gatts.get(gatts.size() - 1);
    }

    /** Shows the car to every LE scan the app started, and accepts the connections it opened. */
    private static void carSeen() {
        // the car advertises again and again: a scan that starts sees it on the next round
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter()).getLeScanCallbacks()) {
            // The scan sees signal strength -50 and an empty scan record.
            scan.onLeScan(carDevice, -50, new byte[0]);
        }
        for (BluetoothGatt gatt : shadowOf(carDevice).getBluetoothGatts()) {
            if (GATTS_LINKED.add(gatt)) {
                shadowOf(gatt).notifyConnection(car.address);
            }
        }
    }

    /**
     * The GATT link as a car gives it: a write reaches the car stand-in, and its acknowledgement
     * comes a moment later from another thread, as over the air (the stock shadow acknowledges
     * before the writer waits for it, which costs the app 300 ms a piece).
     */
    @Implements(BluetoothGatt.class)
    public static class AsyncAckGatt extends ShadowBluetoothGatt {
        @RealObject
        private BluetoothGatt gatt;

        @Implementation
        @Override
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            // The car gets the bytes on the writer's thread, before the acknowledgement is
            // scheduled.
            car.write(value);
            // The acknowledgement comes 2 ms later on the ACK thread. The write always reports
            // success.
            ACK.schedule(() -> getGattCallback().onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS), 2, TimeUnit.MILLISECONDS);
            return true;
        }
    }

    /** Stops a started service as Android does when it reclaims the memory. */
    public static void systemStops(Class<? extends Service> type) {
        ServiceController<? extends Service> service = RUNNING.remove(type.getName());
        if (service != null) {
            // The service is destroyed without a stop intent. Removing it means the next start
            // creates a new instance.
            service.destroy();
        }
        listRunning(RuntimeEnvironment.getApplication());
    }

    /** The activity manager lists the services that run, as Android's does. */
    private static void listRunning(Application app) {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : RUNNING.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            running.add(info);
        }
        // This replaces the whole list, so stopped services drop out of it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }
}
