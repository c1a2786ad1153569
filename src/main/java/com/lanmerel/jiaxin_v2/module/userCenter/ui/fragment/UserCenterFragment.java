/*
 * Runs the user-center tab. It shows the stored user's nickname, account name, avatar and car
 * count from the local database, or lays a not-logged-in child fragment over the page. Login-only
 * menu actions pass through checkLogin, which sends a logged-out user to the account/password
 * login screen. Login, logout and user-info results arrive as EventBus events on the main thread;
 * each one redraws the header through setUserData and shows or hides the overlay.
 * STOP_REFRESH_USER_INFO is set in onStop and cleared in initData or on a personal-center result,
 * and it decides whether incoming user info is written to the database.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment;

import com.framework.util.Log_2;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.framework.base.BaseActivity;
import com.framework.base.BaseFragment;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.AboutActivity;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.AccountSecurityActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.ControlSettingActivity;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.DataFlowManagerActivity;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.FeedbackActivity;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.PersonalCenterActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.SettingActivity;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.SystemNoticeActivity;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.SystemNoticeListActivity;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetUserInfoResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.User;
import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.usercenter_fragment_user_main_info)
public class UserCenterFragment extends BaseFragment {

    /**
     * Request code for the personal-center screen; onActivityResult matches it to ask for fresh
     * user data.
     */
    private static final int PERSONAL_CENTER = 1;
    /**
     * Same value as Activity.RESULT_OK (-1), so onActivityResult can compare resultCode against
     * it.
     */
    private static final int RESULT_OK = -1;

    /**
     * Static, so it is shared by all instances; the other-place-login handler sets it to true just
     * before showing its dialog.
     */
    private static boolean IS_OTHER_PLACE_LOGIN = false;
    /**
     * 标志进入个人资料界面后是否需要刷新用户信息
     */
    private static boolean STOP_REFRESH_USER_INFO = false;
    /**
     * Extra key under which a single notice's id is passed to SystemNoticeActivity.
     */
    public static final String SYSTEM_NOTICE_ID = "SYSTEM_NOTICE_ID";
    /**
     * setUserData loads the user's icon into this view.
     */
    @ViewById
    SimpleDraweeView ivCar;

    @ViewById
    TextView tvNickName;
    @ViewById
    TextView tvUserName;
    @ViewById
    TextView tvCarNum;
    /**
     * Filled by initData from the installed package's info.
     */
    @ViewById
    TextView versonCode, versonName;
    @ViewById
    TextView tv_about_us;
    /**
     * Created lazily in initView and added to or removed from R.id.fragment_main as a child
     * overlay.
     */
    private NotLoginFragment notloginFragment;
    /**
     * Tracks a pending add or remove, because commitAllowingStateLoss runs later and isAdded() can
     * still report the old state right after a commit.
     */
    private boolean isNotloginFragmentAdd;
    /**
     * On the first initView the user's state is requested from the server; on later passes the
     * header is redrawn from the database.
     */
    private boolean isFirstEnter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp,
                             Bundle savedInstanceState) {
        // The guard stops the same fragment from being registered twice when this hook runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; after this no events reach the fragment
        // until it registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        // Casts the host to JXMainTabActivity; leaving this screen turns its lock-screen timeout
        // on, and onActivityResult turns it off again.
        JXMainTabActivity activity = (JXMainTabActivity) getActivity();
        activity.isNeedTimeOutLockScreen = true;
        super.onStop();
        // From here on, GetUserInfoReturn events are ignored until initData or a personal-center
        // result clears the flag.
        STOP_REFRESH_USER_INFO = true;
    }

    @Override
    public void initData() {
        // Re-enables user-info updates each time data is initialised.
        STOP_REFRESH_USER_INFO = false;

        try {
            // Flags 0 asks only for basic info; e.g. versionCode 12 shows as "12" and versionName
            // "2.1" as "v2.1".
            PackageInfo pi = MainApplication.getInstance().getPackageManager()
                    .getPackageInfo(
                            MainApplication.getInstance().getPackageName(), 0);

            versonCode.setText(pi.versionCode + "");
            versonName.setText("v" + pi.versionName);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    Intent data;
    @AfterViews
    void initView() {
        if (notloginFragment == null) {
            notloginFragment = NotLoginFragment_.builder().build();
        }

        // The overlay is shown only when the session is logged out and the stored user id is 0.
        if (!LoginDataCenter.getInstance().isLogin() && SharedPref.getUserId() == 0) {
            showNotLoginHint();
        }
        // Kept in the user field, which onActivityResult and the RefreshUserInfo handler use for
        // the account name.
        user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
        if (isFirstEnter) {
            Log_2.e("用户中心请求的用户名", user.getName());
            RpcSendManager.getInstance().RegisterAndLoadModul().checkUserSecurityState(user.getName(), null);

            isFirstEnter = false;
        } else {
            setUserData();
        }

        tv_about_us.setText("关于云智驾");


    }

    private void showNotLoginHint() {
        // Both checks must pass, so repeated calls before the first transaction runs add the child
        // only once.
        if (!notloginFragment.isAdded() && (!isNotloginFragmentAdd)) {
            isNotloginFragmentAdd = true;
            getChildFragmentManager().beginTransaction().add(R.id.fragment_main, notloginFragment).commitAllowingStateLoss();
        }
    }

    private void hideNotLoginHint() {
        // Removes the overlay only if it is attached and was recorded as added, keeping the flag
        // in step with the transaction.
        if (notloginFragment.isAdded() && isNotloginFragmentAdd) {
            isNotloginFragmentAdd = false;
            getChildFragmentManager().beginTransaction().remove(notloginFragment).commitAllowingStateLoss();
        }
    }

    @Click(R.id.userInfo)
    void toUser() {
        if (checkLogin()) {
            Intent data = new Intent(
                    (BaseActivity) UserCenterFragment.this.getActivity(),
                    PersonalCenterActivity_.class);
            // Uses PERSONAL_CENTER so that a RESULT_OK return triggers a user-info refresh.
            startActivityForResult(data, PERSONAL_CENTER);
        }
    }

    @Click(R.id.myCar)
    void myCar() {
        if (checkLogin()) {
            Intent data = new Intent(
                    (BaseActivity) UserCenterFragment.this.getActivity(),
                    CarListActivity_.class);
            startActivity(data);
        }
    }

    @Click(R.id.myOrder)
    void myOrder() {
        // Only the login check runs here; when logged out, checkLogin opens the login screen.
        if (checkLogin()) {
        }
    }

    @Click(R.id.trafficManager)
    void trafficManagement() {
        if (checkLogin()) {
            ((BaseActivity) getActivity()).startActivity(DataFlowManagerActivity.class);
        }
    }

    @Click(R.id.accountSecurity)
    void accountSecurity() {
        if (checkLogin()) {
            ((BaseActivity) getActivity()).startActivity(AccountSecurityActivity_.class);
        }
    }

    @Click(R.id.controlSettings)
    void controlSettings() {
        if (checkLogin()) {
            ((BaseActivity) getActivity()).startActivity(ControlSettingActivity.class);
        }
    }

    @Click(R.id.systemSettings)
    void systemSettings() {
        // No login check; the intent is posted as an event, so the receiver of
        // MainStartActivityEvent starts the activity.
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(intent));
    }

    @Click(R.id.systemNotices)
    void systemNotices() {
        ((BaseActivity) getActivity()).startActivity(SystemNoticeListActivity.class);
    }

    @Click(R.id.feedback)
    void feedback() {
        if (checkLogin()) {
            // Request code 0 matches no case in onActivityResult, so it only resets the
            // lock-screen flag.
            startActivityForResult(new Intent(getActivity(), FeedbackActivity.class), 0);
        }
    }

    @Click(R.id.aboutUs)
    void aboutUs() {
        EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(), AboutActivity.class)));

    }

    @Background
    void exitEvent() {

        EventBus.getDefault().post(new RpcNetEvent.ExitLoginReturn());
    }

    /**
     * Returns true when logged in; otherwise it opens the login screen and returns false, so
     * callers just skip their action.
     */
    boolean checkLogin() {
        boolean b = true;
        if (!LoginDataCenter.getInstance().isLogin()) {
            b = false;
            ((BaseActivity) getActivity()).startActivity(LoginForAccountPasswordActivity_.class);
        }
        return b;
    }

    public void onEventMainThread(MainViewEvent.ExitLogin evt) {
        Handler handler = new Handler();
        // Checks the login state again after 500 ms; if the user is already logged out by then,
        // checkLogin opens the login screen instead of posting the exit event.
        handler.postDelayed(new Runnable() {

            public void run() {
                if (checkLogin()) {
                    exitEvent();
                    Log.e("退出登录", "UserCenterFragment---exitEvent()");
                }
            }

        }, 500);
        Log.e("退出登录", "UserCenterFragment");

    }

    /**
     * 退出登录返回
     *
     * @param evt
     */
    public void onEventMainThread(RpcNetEvent.ExitLoginReturn evt) {

        // setUserData takes its logged-out branch once LoginDataCenter reports no login; then the
        // overlay is shown and the car-control tab is selected.
        setUserData();
        showNotLoginHint();
        JXMainTabActivity_.selectPage(R.id.tab_car_control);
    }

    public void onEventMainThread(RpcNetEvent.PhoneLoginReturn evt) {
        // Every successful login return below redraws the header from the database and removes the
        // overlay.
        setUserData();
        hideNotLoginHint();
    }

    /**
     * 固定密码登录返回
     *
     * @param evt
     */
    public void onEventMainThread(RpcNetEvent.LoginGusterLockReturn evt) {
        setUserData();
        hideNotLoginHint();
    }

    /**
     * 账号+密码方式登录返回
     *
     * @param evt
     */
    public void onEventMainThread(RpcNetEvent.LoginAccountPasswordReturn evt) {
        setUserData();
        hideNotLoginHint();
    }

    public synchronized void onEventMainThread(RpcNetEvent.LoginByTokenReturn evt) {
        setUserData();
        hideNotLoginHint();
    }

    public void onEventMainThread(RpcNetErrorEvent.LoginByTokenReturn evt) {

        // A failed token login restarts the main tab activity.
        startActivity(new Intent(getActivity(), JXMainTabActivity_.class));
    }

    public void onEventMainThread(RpcNetErrorEvent.OtherPlaceLoginReturn evt) {
        IS_OTHER_PLACE_LOGIN = true;
        // The flag was just set, so the dialog is always shown here.
        if (IS_OTHER_PLACE_LOGIN) {
            Log_2.e("用户中心", "弹出异地登录对话框");
            CustomDialog.createReadDialog(getActivity(), getString(R.string.other_place_login_content), getString(R.string.other_place_login), getString(R.string.rc_dialog_ok))
                    .show();
        }
        startActivity(new Intent(getActivity(), JXMainTabActivity_.class));
        // Posting ExitLoginReturn makes this fragment's own handler clear the header and show the
        // overlay.
        EventBus.getDefault().post(new RpcNetEvent.ExitLoginReturn());
    }

    User user;

    private void setUserData() {
        user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
        // All three must hold; e.g. a stored user with id 0, or a valid user while LoginDataCenter
        // is logged out, falls through to the placeholder branch.
        if (user != null && user.getUserId() != 0 && LoginDataCenter.getInstance().isLogin()) {
            String iconUrl = user.getIcon();
            String nickName = user.getNickname();
            String userName = user.getName();
            tvNickName.setText(nickName);
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(userName);
            // 先取本地文件，不可用时再从网络下载
            ImageRequest imageRequest1 = ImageRequest.fromUri(Constant.getLocalFileImgUrl() + iconUrl);
            // setFirstAvailableImageRequests tries the requests in order: first the local file
            // path plus the icon name, then the download link for the same icon.
            ImageRequest imageRequest2 = ImageRequest.fromUri(Constant.getImageDownloadLink(iconUrl));
            ImageRequest[]requests={imageRequest1,imageRequest2};
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setFirstAvailableImageRequests(requests)
                    .setOldController(ivCar.getController())
                    .build();
            ivCar.setController(controller);
            List<Car> list = CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId());
            // Counted from the local database, e.g. 2 cars gives "已拥有2辆车"; a GetCarReturn event
            // later overwrites this with the server list's size.
            tvCarNum.setText("已拥有" + list.size() + "辆车");
        } else {
            tvNickName.setText(R.string.not_login);
            tvUserName.setText("");
            tvUserName.setVisibility(View.GONE);
            // An empty URI clears the avatar shown by the view.
            ivCar.setImageURI(Uri.parse(""));
            tvCarNum.setText(R.string.no_car_now);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JXMainTabActivity activity = (JXMainTabActivity) getActivity();
        // Coming back from a child screen must not trigger the lock-screen timeout that onStop
        // switched on.
        activity.isNeedTimeOutLockScreen = false;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PERSONAL_CENTER:
                    STOP_REFRESH_USER_INFO = false;
                    // Clears the stop flag so GetUserInfoReturn events are applied again, then
                    // asks for the user's state by account name.
                    RpcSendManager.getInstance().RegisterAndLoadModul().checkUserSecurityState(user.getName(), null);
                    break;
            }
        }
    }

    public void onEventMainThread(RpcNetEvent.GetUserInfoReturn resp) {

        // Skipped while the fragment is stopped, so the database row is not overwritten then.
        if (!STOP_REFRESH_USER_INFO) {

            GetUserInfoResp data = resp.getUserInfo();
            // Reloads the stored user and copies the server fields onto it; the account name comes
            // from getJx.
            user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
            user.setIcon(data.getPortrait());
            user.setNickname(data.getNickname());
            user.setName(data.getJx());
            user.setSex(data.getSex());
            user.setSignature(data.getSignature());
            // Saves the merged user first, because setUserData redraws from the database rather
            // than from the response.
            UserDBHelp.getInstance().addUser(user);
            setUserData();
        }
    }

    public void onEventMainThread(final RpcNetEvent.GetCarReturn evt) {
        // Uses the size of the server's car list, e.g. 3 entries gives "已拥有3辆车".
        tvCarNum.setText("已拥有" + evt.getData().size() + "辆车");
    }

    public void onEventMainThread(MainViewEvent.RefreshUserInfo evt) {
        // Re-requests the user's state using the account name held in the user field.
        RpcSendManager.getInstance().RegisterAndLoadModul().checkUserSecurityState(user.getName(), null);
    }

    /**
     * Holds the multi-notice dialog so that a newer batch cancels the previous one before showing
     * its own.
     */
    Dialog noticesDialog = null;

    public void onEventMainThread(RpcNetEvent.SystemNoticeReturn2 evt) {
        JSONArray jsonArray = evt.getJSONArray();

        // Exactly one notice shows its title and opens its detail page by id; two or more show a
        // count, e.g. 3 formatted into system_notices_hint, and open the list; an empty array
        // shows nothing.
        if (jsonArray.length() == 1) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // Final so the click listener can put it into the intent.
                final int id = jsonObject.getInt("id");
                Dialog noticesDialog = CustomDialog.createSystemNoticeDialog(getActivity(),jsonObject.getString("title"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), SystemNoticeActivity.class);
                        intent.putExtra(SYSTEM_NOTICE_ID, id);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
                noticesDialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (jsonArray.length() > 1) {
            // Closes any earlier multi-notice dialog so only the newest count stays on screen.
            if (noticesDialog != null) {
                noticesDialog.cancel();
            }
            noticesDialog = CustomDialog.createSystemNoticeDialog(getActivity(), String.format(getString(R.string.system_notices_hint), jsonArray.length()), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), SystemNoticeListActivity.class));
                    dialog.cancel();
                }
            });
            if (noticesDialog != null) {
                noticesDialog.show();
            }
        }
    }
}
