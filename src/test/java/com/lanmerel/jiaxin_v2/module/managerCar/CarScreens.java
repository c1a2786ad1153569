package com.lanmerel.jiaxin_v2.module.managerCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.SettingActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.BrandTypeListData;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarBrand;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AddCarInfoBrandTypeActivity_;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps through the car-management screens as a person does, for the job tests of this package. */
final class CarScreens {
    private CarScreens() {
    }

    /** The screen {@code from} started next, with its controller so that it can be paused and resumed. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Takes the next started intent from the queue; it fails when the screen started is of
        // another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent that started it, so its extras arrive; setup runs it
        // up to resumed.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The screen comes back to the front after another one covered it (onStop, then onRestart). */
    static void backTo(ActivityController<?> screen) {
        // The calls follow the order Android uses when a stopped screen comes back.
        screen.pause().stop().restart().start().resume();
    }

    /** Row {@code i} of a list, as the list shows it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps the row whose text is {@code text}. */
    static void tap(ListView list, String text) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            // Brand and model rows show a field of their bean; any other item is compared as its
            // string.
            String t = item instanceof CarBrand ? ((CarBrand) item).getItemname()
                    : item instanceof BrandTypeListData ? ((BrandTypeListData) item).getItem() : String.valueOf(item);
            if (text.equals(t)) {
                // Goes through the list's item-click listener with the row's view, as a tap does.
                list.performItemClick(row(list, i), i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks brand, series, year and engine in the four-level picker. */
    static void pickModel(AppRun app, AddCarInfoBrandTypeActivity_ picker, String... levels) throws Exception {
        ListView brands = picker.findViewById(R.id.list_view_brand);
        // The brand list fills after a request.
        app.waitFor(() -> brands.getAdapter().getCount() > 0);
        tap(brands, levels[0]);
        for (int level = 1; level < levels.length; level++) {
            int n = level;
            // Each pick adds one fragment; the list for level n sits in fragment n - 1, and it
            // appears only once that fragment has a view.
            app.waitFor(() -> topList(picker, n) != null);
            tap(topList(picker, n), levels[level]);
        }
    }

    private static ListView topList(AddCarInfoBrandTypeActivity_ picker, int level) {
        List<?> frags = picker.getSupportFragmentManager().getFragments();
        // Returns null while the fragment is not there yet, so the wait above tries again.
        if (frags == null || frags.size() < level) return null;
        View v = ((android.support.v4.app.Fragment) frags.get(level - 1)).getView();
        return v == null ? null : (ListView) v.findViewById(R.id.list_view_type);
    }

    /** Logs out through system settings (the main screen's "exit"). */
    static void logOut(AppRun app, JXMainTabActivity_ main) throws Exception {
        main.findViewById(R.id.systemSettings).performClick();
        app.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        SettingActivity settings = app.next(main, SettingActivity.class);
        settings.findViewById(R.id.tv_exit).performClick();
        // Lets the delayed exit run before the login state is checked.
        after(600);
        app.waitFor(() -> !LoginDataCenter.getInstance().isLogin());
        // the main screen may open the login screen as well once the session is gone: the next
        // login starts from the start screen instead
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    /** Logs in from the start screen with account and password; returns the main screen. */
    static JXMainTabActivity_ logIn(AppRun app, String account, String password) throws Exception {
        // Logging in starts from the start screen held in app.first.
        app.first.findViewById(R.id.bt_start_index).performClick();
        LoginForAccountPasswordActivity_ login = app.next(app.first, LoginForAccountPasswordActivity_.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_entry).performClick();
        // The main screen is started only after the server accepts the login.
        app.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return app.next(login, JXMainTabActivity_.class);
    }

    /** My car list, opened from the user centre. */
    static ActivityController<CarListActivity_> carList(AppRun app, JXMainTabActivity_ main) {
        main.findViewById(R.id.myCar).performClick();
        return open(main, CarListActivity_.class);
    }

    /** Types {@code text} into the latest dialog's field and confirms. */
    static void answerDialog(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(text);
        d.findViewById(R.id.btn_positive).performClick();
    }

    /** The text of the latest toast, plain or with an icon; null if none was shown. */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        View v = t.getView();
        android.widget.TextView msg = v == null ? null : v.findViewById(R.id.tv_msg);
        // Toasts with a custom view carry their text in tv_msg; plain toasts are read through the
        // shadow.
        return msg != null ? msg.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lets {@code ms} of main-thread time pass (delayed closes, toasts). */
    static void after(long ms) {
        // Moves the main looper's clock forward and runs every task that falls due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Presses the key labelled {@code label} on the shown plate keyboard. */
    static void pressKey(KeyboardView keyboard, String label) throws Exception {
        // The plate field has to be tapped first so that this keyboard is shown.
        assertTrue(keyboard.getVisibility() == View.VISIBLE);
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                // KeyboardView's getOnKeyboardActionListener is protected, so reflection reaches
                // it.
                java.lang.reflect.Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
                // The key's text is sent when it has one, otherwise its label.
                m.setAccessible(true);
                ((KeyboardView.OnKeyboardActionListener) m.invoke(keyboard)).onText(key.text != null ? key.text : key.label);
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }
}
