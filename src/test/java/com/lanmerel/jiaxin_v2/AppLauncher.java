package com.lanmerel.jiaxin_v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;

/**
 * Starts the app in its host, Robolectric, beside the stand-in cloud server: the application
 * from the manifest, then its launcher screen, which routes on; prints the screen it lands on.
 * Bluetooth is on and the car stand-in of the controller JX100001 is in range.
 * Run it with {@code mvn -q -B test -Dtest=AppLauncher} (the test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.AsyncAckGatt.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        CloudServer server = CloudServer.start();
        try {
            AppHost.carInRange(server, "JX100001");
            AppHost.provideBoundServices();
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (intent != null) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                AppHost.runStartedServices();
                shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
                intent = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("screen: " + screen.getClass().getName());
            printTexts(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || view.getAlpha() == 0f) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
