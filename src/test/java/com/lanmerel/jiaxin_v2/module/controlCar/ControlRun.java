package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment.CarMoreControlFragment_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListMenuActivity_;

import de.greenrobot.entity.Car;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A logged-in user with the car JX100001 (or another controller), picked from the title bar's
 * car list: the main tab screen on the control page, its fragments, and a person's taps on them.
 */
final class ControlRun {
    final AppRun app;
    final JXMainTabActivity main;
    final Car car;

    /** A main tab screen opened without logging in: the demo (simulation), or Bluetooth quick control. */
    ControlRun(AppRun app, JXMainTabActivity demo) {
        this.app = app;
        main = demo;
        car = null;
    }

    ControlRun(AppRun app, String phone) throws Exception {
        // Defaults to the login password "12345678" and the car JX100001.
        this(app, phone, "12345678", "JX100001");
    }

    ControlRun(AppRun app, String phone, String password, String deviceNo) throws Exception {
        this.app = app;
        main = app.register(phone, password);
        car = app.addCar(deviceNo, "粤A12345");
        main.findViewById(R.id.tv_title).performClick();
        CarListMenuActivity_ menu = app.next(main, CarListMenuActivity_.class);
        ListView list = ((PullToRefreshListView) menu.findViewById(R.id.list_view_car)).getRefreshableView();
        // More than one row, because row 0 is the pull-to-refresh header.
        app.waitFor(() -> list.getAdapter().getCount() > 1);
        shadowOf(list).performItemClick(1); // row 0 is the pull-to-refresh header
        app.waitFor(() -> true);
    }

    /**
     * Waits until the app has asked for no service start for two seconds: picking a car stops and
     * starts its Bluetooth link a few times over.
     */
    void settled() throws Exception {
        // An array so the lambda can update the time.
        long[] quiet = {System.currentTimeMillis()};
        app.waitFor(() -> {
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null) {
                quiet[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quiet[0] > 2000;
        });
    }

    /** The first fragment of the given type, searched through the fragments' children. */
    <T extends Fragment> T fragment(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // getFragments can be null when no fragment was ever added.
        if (fm.getFragments() == null) return null;
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            // Matches the exact class only, not subclasses. A fragment of that type without a view
            // is passed over.
            if (type == f.getClass() && f.getView() != null) return type.cast(f);
            // Only added fragments are searched for children.
            T t = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (t != null) return t;
        }
        return null;
    }

    /** Taps a button of the "more" page and returns the screen it opens. */
    <T extends Activity> T more(int button, Class<T> screen) throws Exception {
        fragment(CarMoreControlFragment_.class).getView().findViewById(button).performClick();
        // Waits until the tapped button has started a screen.
        app.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return app.next(main, screen);
    }

    /** Taps a button of a control panel (One_ or Two_) and confirms the command. */
    void command(Class<? extends Fragment> panel, int button) throws Exception {
        // The panel must be in the hierarchy with a view, otherwise fragment() returns null.
        fragment(panel).getView().findViewById(button).performClick();
        confirm();
    }

    /** Waits until the control page's view shows the text. */
    void shows(int view, String text) throws Exception {
        TextView v = main.findViewById(view);
        app.waitFor(() -> text.equals(v.getText().toString()));
    }

    /** The text of the image toast shown last. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A plain text toast has no custom view, so its text is read directly. An image toast
        // carries its text in tv_msg.
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) t.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Taps the button with the given text in the dialog shown last. */
    void tapInDialog(String text) throws Exception {
        // Takes the first TextView whose whole text matches, searched depth first. With no match,
        // v is null and the click throws.
        View v = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        v.performClick();
        app.waitFor(() -> true);
    }

    /** Whether the dialog shown last is showing and holds the text. */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null;
    }

    static View withText(View v, String text) {
        // Whole-text equality; a partial match is not enough.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the positive button of the dialog shown last. */
    void confirm() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog shown last must have a btn_positive, or this throws.
        d.findViewById(R.id.btn_positive).performClick();
        app.waitFor(() -> true);
    }
}
