package com.lanmerel.jiaxin_v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanmerel.sck.ble.SckBluetoothClService;
import com.lanmerel.sck.ble.SckBluetoothLeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Does for the app's services what Android does and Robolectric leaves to the test: a bound
 * service gets created and hands back its binder, a started service is created and started.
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
        listRunning(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops a started service as Android does when it reclaims the memory. */
    public static void systemStops(Class<? extends Service> type) {
        ServiceController<? extends Service> service = RUNNING.remove(type.getName());
        if (service != null) {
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
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }
}
