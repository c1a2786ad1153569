package com.lanmerel.jiaxin_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanmerel.jiaxin_v2.module.JXMainActivity_;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.cloud.CloudServer;

/**
 * The app as a job test runs it: the stand-in cloud server on this machine, the app started from
 * its launcher screen and connected to the server, and moves from screen to screen.
 */
public final class AppRun implements AutoCloseable {
    public final CloudServer server;
    /** The screen the launcher routed to: with no stored session, the start screen. */
    public final Activity first;

    private AppRun(CloudServer server) throws Exception {
        this.server = server;
        Activity launcher = Robolectric.buildActivity(JXMainActivity_.class).setup().get();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        first = next(launcher, Activity.class);
    }

    public static AppRun start() throws Exception {
        CloudServer server = CloudServer.start();
        AppHost.provideBoundServices();
        return new AppRun(server);
    }

    /**
     * Lets the services the app started, the main looper and the network run until the condition
     * holds (10 s at most).
     */
    public void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            AppHost.runStartedServices();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The screen that {@code from} started next, created and shown; it must be of the given type. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends T> started = Class.forName(intent.getComponent().getClassName()).asSubclass(type);
            if (type != Activity.class) {
                assertEquals(type, started);
            }
            return Robolectric.buildActivity(started, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void close() {
        server.stop();
    }
}
