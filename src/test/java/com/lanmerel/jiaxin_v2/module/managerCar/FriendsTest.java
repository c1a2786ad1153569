/*
 * Plays a car owner and a friend in one app run. The friend registers first and logs out, so that
 * the owner can later pick them from the friend list. The owner authorises the friend through the
 * screens, sees the friend in the list of authorised friends, and revokes them. The owner then
 * authorises the friend again with a direct RPC call, logs out, and the friend logs in, finds the
 * shared car in their list, and gives it up, which empties that list.
 */
package com.lanmerel.jiaxin_v2.module.managerCar;

import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.open;
import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AuthorizationFriendActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AuthorizeFriendsListActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AuthorizedFriendConfirmActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AuthorizedFriendsChoiceActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarCloudControlerInfoActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarCloudControlerInfoAuthorizedActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity_;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetFriendsResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.yh.apis.jxpkg.constan.Command;

import de.greenrobot.entity.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Authorise a friend (picked from my friends, with my password), my authorised friends and
 * revoking one, the friend sees the shared car and gives the authorisation up.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * The two account numbers and the password that both accounts share.
     */
    static final String FRIEND = "13800000402", OWNER = "13800000401", PW = "12345678";

    @Test
    public void ownerAuthorisesAndRevokesAndTheFriendGivesUp() throws Exception {
        try (AppRun app = AppRun.start()) {
            // The friend's account must exist before the owner opens the friend picker, so it is
            // registered first and the session is closed again.
            CarScreens.logOut(app, app.register(FRIEND, PW));
            JXMainTabActivity_ owner = app.register(OWNER, PW);
            // The car is kept, so that its id can be used for the direct authorisation call later
            // on.
            Car car = app.addCar("JX100001", "粤A40000");
            ActivityController<CarListActivity_> list = CarScreens.carList(app, owner);
            ListView cars = list.get().findViewById(R.id.list_view_car);
            app.waitFor(() -> cars.getAdapter().getCount() == 1);
            row(cars, 0).findViewById(R.id.rl_cloud_control).performClick();
            CarCloudControlerInfoActivity_ info = app.next(list.get(), CarCloudControlerInfoActivity_.class);
            info.findViewById(R.id.rl_granted_friends).performClick();
            ActivityController<AuthorizeFriendsListActivity_> friends = open(info, AuthorizeFriendsListActivity_.class);

            friends.get().findViewById(R.id.delete_and_authorization).performClick();
            AuthorizationFriendActivity_ who = app.next(friends.get(), AuthorizationFriendActivity_.class);
            who.findViewById(R.id.rl_ID_selector).performClick(); // the friend picker lists the other users
            ActivityController<AuthorizedFriendsChoiceActivity_> picker = open(who, AuthorizedFriendsChoiceActivity_.class);
            ListView people = picker.get().findViewById(R.id.list_view_friends);
            // The picker fills asynchronously; the wait ends once the adapter exists and holds
            // more than one row.
            app.waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > 1);
            for (int i = 0; i < people.getAdapter().getCount(); i++) {
                // Selects each row whose user name is the friend's number.
                if (FRIEND.equals(((GetFriendsResp.FriendsEntity) people.getAdapter().getItem(i)).getUsername())) shadowOf(people).performItemClick(i);
            }
            picker.get().findViewById(R.id.ptb_confirm).performClick();
            // The picker's result is delivered to the authorisation screen by hand; that is what
            // fills the number field checked on the next line.
            shadowOf(who).receiveResult(picker.get().getIntent(), shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
            assertEquals(FRIEND, ((EditText) who.findViewById(R.id.et_user_number)).getText().toString());
            who.findViewById(R.id.btn_next_step).performClick();
            app.waitFor(() -> shadowOf(who).peekNextStartedActivity() != null);
            AuthorizedFriendConfirmActivity_ confirm = app.next(who, AuthorizedFriendConfirmActivity_.class);
            assertEquals(FRIEND, text(confirm, R.id.tv_jx_number));
            assertEquals("粤A40000", text(confirm, R.id.tv_plate_number));
            confirm.findViewById(R.id.main_button).performClick();
            // Confirming asks for the owner's password in a dialog.
            CarScreens.answerDialog(PW);
            app.waitFor(confirm::isFinishing);
            assertEquals(confirm.getString(R.string.accredit_car_to_friend_resp), CarScreens.toast());
            // The earlier authorisation screen closes together with the confirm screen.
            assertTrue(who.isFinishing());

            // Back on the list, the friend is there; revoking removes the row
            CarScreens.backTo(friends);
            ListView granted = friends.get().findViewById(R.id.list_view_authorization);
            app.waitFor(() -> granted.getAdapter() != null && granted.getAdapter().getCount() == 1);
            TextView name = row(granted, 0).findViewById(R.id.tv_name);
            assertEquals(FRIEND, name.getText().toString());
            row(granted, 0).findViewById(R.id.tv_cancel_authorize).performClick();
            app.waitFor(() -> granted.getAdapter().getCount() == 0);
            // The toast names the friend as the number followed by the same number in brackets,
            // e.g. "13800000402(13800000402)".
            assertEquals(friends.get().getString(R.string.remove_authorization_resp, FRIEND + "(" + FRIEND + ")"), CarScreens.toast());

            // Authorised again (the path above), the friend gives it up
            RpcSendManager.getInstance().ManagerCarModul().addAuthorization(SharedPref.getUserId(), car.getCid(), FRIEND, PW, null);
            // Waits until the authorise command is no longer pending in RpcManager, so that
            // logging out does not happen while the request is still in flight.
            app.waitFor(() -> !RpcManager.getInstance().checkSendCmdIsExist(Command.UC.Driverim.CMD_DIM_AUTHORIZE_CAR));
            CarScreens.logOut(app, owner);
            JXMainTabActivity_ friend = CarScreens.logIn(app, FRIEND, PW);
            ActivityController<CarListActivity_> shared = CarScreens.carList(app, friend);
            ListView sharedCars = shared.get().findViewById(R.id.list_view_car);
            app.waitFor(() -> sharedCars.getAdapter().getCount() == 1);
            // A car shared with the friend is named with the owner's number in front of the
            // series, "13800000401的速腾", where the owner's own car reads "我的速腾".
            assertEquals(OWNER + "的速腾", ((TextView) row(sharedCars, 0).findViewById(R.id.tv_car_name)).getText().toString());
            row(sharedCars, 0).findViewById(R.id.rl_cloud_control).performClick();
            // For a shared car, the cloud-control entry opens the authorised user's version of the
            // controller screen.
            CarCloudControlerInfoAuthorizedActivity_ mine = app.next(shared.get(), CarCloudControlerInfoAuthorizedActivity_.class);
            // The authorised user's screen shows who owns the car.
            app.waitFor(() -> text(mine, R.id.tv_owner).equals(OWNER));
            mine.findViewById(R.id.tv_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
            app.waitFor(() -> mine.getString(R.string.delete_car_resp).equals(CarScreens.toast()));
            // Lets 1.5 s of main-thread time pass, so that the screen's delayed closing runs
            // before the isFinishing check.
            CarScreens.after(1500);
            assertTrue(mine.isFinishing());
            shared.pause().resume();
            // After the list reloads, it is empty: giving up the authorisation removes the shared
            // car from the friend's list.
            app.waitFor(() -> sharedCars.getAdapter().getCount() == 0);
        }
    }

    private static String text(Activity a, int id) {
        // Returns an empty string when the screen has no view with this id.
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }
}
