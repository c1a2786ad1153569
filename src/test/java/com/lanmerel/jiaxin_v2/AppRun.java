package com.lanmerel.jiaxin_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXMainActivity_;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureLockActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.PasswordRegisterActivity_;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.MyLockView;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/**
 * The app as a job test runs it: the stand-in cloud server on this machine, the app started from
 * its launcher screen and connected to the server, and moves from screen to screen.
 */
public final class AppRun implements AutoCloseable {
    public final CloudServer server;
    /** The screen the launcher routed to: with no stored session, the start screen. */
    public final Activity first;
    /** The gesture pattern (dot indices) {@link #register} sets. */
    public static final String GESTURE = "01258";

    private AppRun(CloudServer server) throws Exception {
        this.server = server;
        Activity launcher = Robolectric.buildActivity(JXMainActivity_.class).setup().get();
        // The launcher routes on only after a while, so wait until it has started a screen.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        first = next(launcher, Activity.class);
    }

    public static AppRun start() throws Exception {
        return start(null);
    }

    /** The car stand-in that {@link #start(String)} put in range. */
    public standin.car.Car car;

    /** Starts the app with Bluetooth on and the car stand-in of the given controller in range. */
    public static AppRun start(String carInRange) throws Exception {
        CloudServer server = null;
        // another test run on this machine may hold the ports for a while: wait for them
        for (long end = System.currentTimeMillis() + 180000; server == null; Thread.sleep(500)) {
            try {
                server = CloudServer.start();
            } catch (java.net.BindException e) {
                assertTrue("ports in use", System.currentTimeMillis() < end);
            }
        }
        // The car is put in range before the bound services and the first screen.
        standin.car.Car car = carInRange == null ? null : AppHost.carInRange(server, carInRange);
        AppHost.provideBoundServices();
        AppHost.provideContacts();
        AppRun run = new AppRun(server);
        // null when no controller was given.
        run.car = car;
        return run;
    }

    /**
     * Registers a new user with a phone number and an SMS code through the screens, and sets the
     * password the app then asks for. Returns the main tab screen the app lands on, logged in.
     */
    public JXMainTabActivity_ register(String phone, String password) throws Exception {
        first.findViewById(R.id.bt_start_index).performClick();
        LoginForAccountPasswordActivity_ account = next(first, LoginForAccountPasswordActivity_.class);
        account.findViewById(R.id.tv_choose_login).performClick();
        LoginActivity_ login = next(account, LoginActivity_.class);
        // The code request needs the RPC connection.
        waitFor(() -> RpcManager.getInstance().isConnect());
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        login.findViewById(R.id.bt_get_captcha).performClick();
        // The server keeps the last code it sent to each number.
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.edt_captcha)).setText(server.lastCode(phone));
        login.findViewById(R.id.login_ck_linear).performClick();
        login.findViewById(R.id.bt_enter).performClick();
        // a new user has no password yet: the server says so, and the app asks for one first
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        PasswordRegisterActivity_ passwordScreen = next(login, PasswordRegisterActivity_.class);
        ((EditText) passwordScreen.findViewById(R.id.et_login_password_first)).setText(password);
        ((EditText) passwordScreen.findViewById(R.id.et_login_password_again)).setText(password);
        passwordScreen.findViewById(R.id.btn_password_save).performClick();
        // The next screen is started from the login screen, not the password screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // the new user (state 10 in the login reply) is asked for a gesture first (the lock view's
        // callback stands for drawing it)
        GestureLockActivity_ gesture = next(login, GestureLockActivity_.class);
        gesture.sendPassWord(GESTURE);
        waitFor(() -> shadowOf(gesture).peekNextStartedActivity() != null);
        JXMainTabActivity_ main = next(gesture, JXMainTabActivity_.class);
        // Android destroys the screens that finished; left alive, they would act on the next
        // registration's replies and start screens of their own
        for (Activity done : new Activity[]{account, login, passwordScreen, gesture}) {
            if (done.isFinishing()) {
                // Only screens that are finishing are destroyed; the others stay alive.
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(done);
            }
        }
        return main;
    }

    /** The account-password login screen, opened with the start screen's Start button, once the app is connected. */
    public LoginForAccountPasswordActivity_ accountScreen() throws Exception {
        first.findViewById(R.id.bt_start_index).performClick();
        LoginForAccountPasswordActivity_ account = next(first, LoginForAccountPasswordActivity_.class);
        waitFor(() -> RpcManager.getInstance().isConnect());
        return account;
    }

    /** Logs in with an account and its password on the account screen; returns the screen the app opens next. */
    public Activity login(String account, String password) throws Exception {
        LoginForAccountPasswordActivity_ screen = accountScreen();
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_entry).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, Activity.class);
    }

    /**
     * Draws a pattern on a lock view as a finger does: down on the first dot, moves over the dots'
     * centres (dots 0..8 row by row, placed as MyLockView places them), up on the last.
     */
    public static void draw(MyLockView lock, int... dots) {
        int w = lock.getWidth();
        // the view sets its dots up on its first draw
        lock.draw(new Canvas(Bitmap.createBitmap(w, lock.getHeight(), Bitmap.Config.ARGB_8888)));
        // With w = 375: r = 36 and step = 41 + 72 = 113. Dot 0's centre is (74, 159) and dot 5's
        // is (300, 272).
        int r = w * 36 / 375, step = (int) (41.5 * w / 375.0) + 2 * r;
        long t = SystemClock.uptimeMillis();
        // The index is clamped: DOWN on the first dot, a MOVE over every dot, UP on the last.
        // Three dots give 5 events.
        for (int i = -1; i <= dots.length; i++) {
            int d = dots[Math.max(0, Math.min(i, dots.length - 1))];
            int action = i < 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, action, w * 38 / 375 + r + step * (d % 3), w * 123 / 375 + r + step * (d / 3), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, plain or with an image. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with an image has no plain text; its text sits in tv_msg of its view.
        if (text == null && ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
        }
        return text;
    }

    /**
     * Adds a car with the given controller (a device of the server's seed data) for the logged-in
     * user, as the add-car screens send it, and waits until the app has stored it.
     */
    public Car addCar(String deviceNo, String license) throws Exception {
        long userId = SharedPref.getUserId();
        // Reset before registering so that an earlier reply does not count.
        carAdded = false;
        EventBus.getDefault().register(this);
        RpcSendManager.getInstance().ManagerCarModul().addCar(userId, 0, deviceNo, "", "", license, "", "", 1, 10111, 101, null);
        // the app's main thread takes the reply before the car list comes (whether the new car is
        // then selected depends on that order, ControlCarDataCenter.updateCarList)
        waitFor(() -> carAdded);
        EventBus.getDefault().unregister(this);
        RpcSendManager.getInstance().ContrlCarModul().getCars(userId, null);
        List<Car> cars = new ArrayList<>();
        // a background thread refills the car table: keep the list that was seen filled
        waitFor(() -> cars.addAll(CarDBHelp.getInstance().getListByUserId(userId)));
        return cars.get(0);
    }

    private boolean carAdded;

    /** The add-car reply on the main thread, after the app's own handlers of it. */
    public void onEventMainThread(RpcNetEvent.AddCarReturn added) {
        // Called only while addCar is registered.
        carAdded = true;
    }

    /**
     * Lets the services the app started, the main looper and the network run until the condition
     * holds (10 s at most).
     */
    public void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            AppHost.runStartedServices();
            // The condition is checked before the timeout, so one that holds on the last pass
            // still counts.
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The screen that {@code from} started next, created and shown; it must be of the given type. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent from the queue. from must have started a screen; a null intent
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends T> started = Class.forName(intent.getComponent().getClassName()).asSubclass(type);
            // Activity.class accepts any screen.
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
