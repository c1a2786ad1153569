package com.lanmerel.jiaxin_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.widget.EditText;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXMainActivity_;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureLockActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.PasswordRegisterActivity_;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.yh.apis.jxpkg.constan.Command;

import de.greenrobot.entity.Car;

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
    /** The gesture pattern (dot indices) {@link #register} sets. */
    public static final String GESTURE = "01258";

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
     * Registers a new user with a phone number and an SMS code through the screens, and sets the
     * password the app then asks for. Returns the main tab screen the app lands on, logged in.
     */
    public JXMainTabActivity_ register(String phone, String password) throws Exception {
        first.findViewById(R.id.bt_start_index).performClick();
        LoginForAccountPasswordActivity_ account = next(first, LoginForAccountPasswordActivity_.class);
        account.findViewById(R.id.tv_choose_login).performClick();
        LoginActivity_ login = next(account, LoginActivity_.class);
        waitFor(() -> RpcManager.getInstance().isConnect());
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        login.findViewById(R.id.bt_get_captcha).performClick();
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
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity after = next(login, Activity.class);
        if (!(after instanceof GestureLockActivity_)) {
            return (JXMainTabActivity_) after;
        }
        // while the server counts the registration incomplete, the app asks for a gesture: drawn
        // here as the lock view hands it on
        GestureLockActivity_ gesture = (GestureLockActivity_) after;
        gesture.sendPassWord(GESTURE);
        waitFor(() -> shadowOf(gesture).peekNextStartedActivity() != null);
        return next(gesture, JXMainTabActivity_.class);
    }

    /**
     * Adds a car with the given controller (a device of the server's seed data) for the logged-in
     * user, as the add-car screens send it, and waits until the app has stored it.
     */
    public Car addCar(String deviceNo, String license) throws Exception {
        long userId = SharedPref.getUserId();
        RpcSendManager.getInstance().ManagerCarModul().addCar(userId, 0, deviceNo, "", "", license, "", "", 1, 10111, 101, null);
        waitFor(() -> !RpcManager.getInstance().checkSendCmdIsExist(Command.UC.Driverim.CMD_DIM_ADD_CAR));
        RpcSendManager.getInstance().ContrlCarModul().getCars(userId, null);
        waitFor(() -> !CarDBHelp.getInstance().getListByUserId(userId).isEmpty());
        return CarDBHelp.getInstance().getListByUserId(userId).get(0);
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
