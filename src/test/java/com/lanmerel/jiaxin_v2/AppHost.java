package com.lanmerel.jiaxin_v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.lanmerel.sck.ble.SckBluetoothClService;
import com.lanmerel.sck.ble.SckBluetoothLeService;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Does for the app's services what Android does and Robolectric leaves to the test: a bound
 * service gets created and hands back its binder, a started service is created and started.
 * The phone's contacts are a small stand-in provider with a few people ({@link Contacts}).
 */
public final class AppHost {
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

    private static final Map<String, ServiceController<? extends Service>> RUNNING = new HashMap<>();

    /**
     * Starts the services that the app asked to start (one instance of each, created on its first
     * start), then lets the main looper run.
     */
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = RUNNING.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                RUNNING.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
