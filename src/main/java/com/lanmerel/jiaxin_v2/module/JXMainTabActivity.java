/*
 * Runs the app's main tabbed screen: a pager of fragments driven by a radio tab group, under a
 * title bar that shows the selected car's license and logo plus icons for server, Bluetooth and
 * car-link state. onCreate registers with EventBus and creates the presenter, and the @AfterViews
 * initView then builds the pager, the tabs and the add-provider popup. Each later change arrives
 * through an onEventMainThread handler or a presenter callback and updates shared fields: level
 * for the Bluetooth icon, car_link_state for the car icon, and isConnectedServer for the server
 * icon. The gesture-lock screen may be launched on resume, and its OK result marks the server as
 * connected for the next icon refresh.
 */
package com.lanmerel.jiaxin_v2.module;

import com.framework.util.Log_2;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.external.yhble.BleState;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.base.BaseActivity;
import com.framework.base.BaseFragment;
import com.framework.net.NetWorkUtils;
import com.framework.util.DialogTools;
import com.framework.util.PopupWindowTools;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity.AddProviderBaseActivity_;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment.CarBusinessFragment;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment.CarBusinessHomeFragment;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.AddProviderMenuView;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.AddProviderMenuView_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment.CarFragment_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListMenuActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.SetPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.OldCustmerEnterGestureLock_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment.UserCenterFragment_;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.yh.apis.jxpkg.constan.Command;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;
import com.lanmerel.jiaxin_v2.view.JXViewPager;
import com.lanmerel.jiaxin_v2.view.RadioGroupPro;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarKey;
import de.greenrobot.entity.CarStatus;
import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.main_activity_tabs)
public class JXMainTabActivity extends JXBaseActivity implements JXMainTabPresenter.JXMainTabView {

    /**
     * Static so that the static selectPage can reach them; every injection of a new instance
     * overwrites them.
     */
    @ViewById
    protected static View rl_action_bar;
    @ViewById
    protected static LinearLayout title_car_control, title_car_life;
    @ViewById
    protected static JXViewPager vp_pager;
    /**
     * When null, selectPosition uses id 0, which matches no case, so the add-provider click does
     * nothing.
     */
    static CarBusinessFragment carBusinessFragment;
    /**
     * Pager index chosen by selectPage: 0 for car control, 1 for the home page, 2 for the personal
     * tab.
     */
    private static int mCurrentTab;
    /**
     * Read once on the first onResume and then set to false, so the gesture lock is offered only
     * once per launch; onCreate copies it into needEcs before that reset.
     */
    @Extra("needGesture")
    protected boolean needGesture = false;
    @Extra("isGetGustureFromLocal")
    protected boolean isGetGustureFromLocal = false;
    protected boolean isFromAccountPassword = false; //是否是密码或验证码登陆
    protected boolean isFromGestureLock = false; //是否是手势解锁进入首页
    /**
     * Drives the server icon and the toast in showServerState. It is set by the login extra, by an
     * OK gesture-lock result or by a network check, and cleared on logout.
     */
    protected boolean isConnectedServer = false;
    protected boolean isFirstResume = true; //是否是第一次进入首页
    protected boolean isExitLogin = true; //是否退出登陆
    @ViewById
    protected RadioGroupPro tab_group;
    @ViewById
    protected TextView tv_title;
    @ViewById
    protected SimpleDraweeView ib_menu;
    @ViewById
    protected TextView tv_add_provider;
    @StringRes
    protected String please_select_4S, please_select_maintenance, please_select_insurance, please_select_wash_car, please_select_repair;
    @ViewById
    protected SimpleDraweeView iv_server;
    @ViewById
    protected ImageView iv_blue, iv_car_link;
    JXMainTabPresenter presenter;
    PopupWindow topbarMenuPopWindow;
    AddProviderMenuView addProviderMenuView;
    AddProviderMenuView.OnAddProviderMenuView onAddProviderMenuView;
    Handler linkCarHandle;
    private boolean isStop;
    private boolean needEcs;
    private BluetoothAdapter adapter;
    /**
     * 0 offline, 1 linking (animated, with a 45 s timeout), 2 online over the network, 3 online
     * over Bluetooth; it is also the image level of iv_car_link, and showCarLinkInfo has a toast
     * only for 0 to 2.
     */
    private int car_link_state;
    private Dialog dialogAddCar, dialogBleConnect;
    private AnimationDrawable blueAnim, carAnim;
    private BleManager bleManager = BleManager.getInstance();
    //蓝牙图片下标
    private int level = 0;
    protected Uri uri_server_connecting = Uri.parse("res:///2130838011"),
            uri_server_connected = Uri.parse("res:///2130838575");

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceBundle) {
        super.onCreate(sp, fm, savedInstanceBundle);
        addFirstToast(getLocalClassName());
        // Pairs with the unregister in onDestroy; while registered, each public onEventMainThread
        // method below receives its event type on the main thread.
        EventBus.getDefault().register(this);
        presenter = new JXMainTabPresenter(this);
        presenter.create();
        // Kept separately because onResume clears needGesture; onPause then clears this copy.
        needEcs = needGesture;
    }

    /**
     * Called first from initView. When a car id is stored, the title shows its license and logo if
     * its device id is non-zero, and otherwise the default title.
     */
    protected void init() {
        iv_blue.setVisibility(View.VISIBLE);
        iv_car_link.setVisibility(View.VISIBLE);
        //车子信息，用户直接进入时
        if (SharedPref.getShareSelectCarId() != 0) {
            Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
            if (car.getDid() != 0) {
                tv_title.setText(car.getLicense());
                ib_menu.setImageURI(Uri.parse(Constant.getImageDownloadLink(car.getLogo())));
                Log_2.e("选择的车品牌", car.getLogo());
            } else {
                tv_title.setText(R.string.driving_life);
            }
        }
        // Its only message is the 45 s link timeout posted by setLinkImage(1); handling it resets
        // the icon to 0 and then recomputes the real state.
        linkCarHandle = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                setLinkImage(0);
                //连接超时
                updateCarLineStatus();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        // Drops any pending timeout, and the null lets setLinkImage's guard skip the removal from
        // then on.
        linkCarHandle.removeCallbacksAndMessages(null);
        linkCarHandle = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置主题颜色
        rl_action_bar.setBackgroundColor(SharedPref.getInterfaceStyle() == 3 ? getResources()
                .getColor(R.color.title_bg_red) : getResources()
                .getColor(R.color.title_bg));

        isStop = false;
        if (LoginDataCenter.getInstance().isLogin()) {
            // The presenter answers through getCarReturn, which may show the add-car dialog.
            loadCarData();
        }
        if (needGesture) {
            String gs = UserDBHelp.getInstance().getUserGesturePassword(SharedPref.getUserId());
            // In normal mode the lock opens only if a gesture exists and the start-up lock setting
            // is on, and it always asks for the local gesture. In rapid Bluetooth mode it opens
            // whenever a gesture exists and passes this screen's own extra through.
            if (Constant.isRapidBleControl == false) {
                if (StringUtil.isEmpty(gs) == false) {
                    if (SharedPref.getShareGestureLockStartUp() == true) {
                        Intent intent = new Intent(JXMainTabActivity.this, OldCustmerEnterGestureLock_.class);
                        intent.putExtra("isGetGustureFromLocal", true);
                        startActivityForResult(intent, 0);
                    }
                }
            } else if (StringUtil.isEmpty(gs) == false) {
                Intent intent = new Intent(JXMainTabActivity.this, OldCustmerEnterGestureLock_.class);
                intent.putExtra("isGetGustureFromLocal", isGetGustureFromLocal);
                startActivityForResult(intent, 0);
            }
            needGesture = false;
        }

        //切换服务器连接状态图片
        changeServerImageWithState();
    }

    /**
     * 切换服务器连接状态图片
     */
    protected void changeServerImageWithState() {
        if (isFromGestureLock == false) {
            isFromAccountPassword = getIntent().getBooleanExtra("isFromAccountPassword", false);
            if (isFromAccountPassword) {
                isConnectedServer = true;
            }
        }
        if (isFirstResume) {
            showisConnetServerImage(isConnectedServer);
            isFirstResume = false;
        } else {
            // 如果已登录则判断网络状态
            if (LoginDataCenter.getInstance().isLogin()) {
                changeServerImageWithNet();
            }
        }
    }

    /**
     * 改变服务器连接图片---用当前网络状态判断
     */
    private void changeServerImageWithNet() {
        if (NetWorkUtils.isNetConnected(JXMainTabActivity.this)) {
            isConnectedServer = true;
        } else {
            isConnectedServer = false;
        }
        showisConnetServerImage(isConnectedServer);
    }

    protected void loadCarData() {
        presenter.getCars();
    }

    /**
     * 改变服务器连接图片---用指定网络状态判断
     */
    private void showisConnetServerImage(boolean isConnectedServer) {
        if (isConnectedServer) {
            iv_server.setImageURI(uri_server_connected);
            isFromGestureLock = false;
            Log.e("显示已连接服务器图片", "。。。");
        } else {
            showConnectingServerImage();
        }
        isFromGestureLock = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the first intent and its
        // isFromAccountPassword extra.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on, whatever the request code; a cancelled lock screen leaves
        // the flags untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                isFromGestureLock = true;
                isConnectedServer = true;
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isStop = true;
        needEcs = false;
    }


    /**
     * init must run first because it creates linkCarHandle, which the setLinkImage calls below and
     * in selectedCar use. initAddProvider must run before the popup can be opened.
     */
    @AfterViews
    protected void initView() {
        init();
        initAddProvider();
        isExitLogin = false;
        vp_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        vp_pager.setOffscreenPageLimit(3);
        vp_pager.setScanScroll(true);
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping to page 0 checks the car-control tab, and pages 1 and 2 both check the
                // personal tab. Checking a tab re-enters selectPage through the listener below.
                switch (position) {
                    case 0:
                        tab_group.check(R.id.tab_car_control);
                        break;
                    case 1:
                    case 2:
                        tab_group.check(R.id.tab_myself);
                        //通知个人中心重新获取个人信息
                        EventBus.getDefault().post(new MainViewEvent.RefreshUserInfo());
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        tab_group.setOnCheckedChangeListener(new RadioGroupPro.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupPro group, int checkedId) {
                // The guard lets only the button that became checked drive selectPage.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    selectPage(checkedId);
                }
            }
        });

        // -1 means no button is checked; otherwise the layout's initially checked tab sets the
        // page and title bar.
        int id = tab_group.getCheckedRadioButtonId();
        if (id != -1) {
            selectPage(id);
        }
        // Replays the stored car selection through the same handler the bus uses, which also
        // stores the car owner's id.
        if (SharedPref.getShareSelectCarId() != 0) {
            onEventMainThread(new MainViewEvent.MainSelectACar(CarDBHelp.getInstance()
                    .getCar(SharedPref.getShareSelectCarId())));
        }
    }


    /**
     * 显示未连接服务器图片
     */
    private void showConnectingServerImage() {
        // A controller is needed here rather than setImageURI so that auto-play starts the
        // animated image.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri_server_connecting)
                .setAutoPlayAnimations(true)
                .build();
        iv_server.setController(controller);
        Log.e("显示未连接服务器图片", "。。。");
    }

    /**
     * Each menu item starts the add-provider screen with its type code (4S 1, bank 2, insurance 3,
     * gas station 4, wash 5, repair 6, maintenance 7, violation 8, designated driver 9) and then
     * closes the popup. selectPosition uses the same codes.
     */
    private void initAddProvider() {
        onAddProviderMenuView = new AddProviderMenuView.OnAddProviderMenuView() {
            @Override
            public void shop() {
                jumpToAddProvider(please_select_4S, 1);
                topbarMenuPopWindow.dismiss();
            }

            @Override
            public void washCar() {
                jumpToAddProvider(please_select_wash_car, 5);
                topbarMenuPopWindow.dismiss();
            }

            @Override
            public void maintenance() {
                jumpToAddProvider(please_select_maintenance, 7);
                topbarMenuPopWindow.dismiss();
            }

            @Override
            public void repair() {
                jumpToAddProvider(please_select_repair, 6);
                topbarMenuPopWindow.dismiss();
            }

            @Override
            public void insurance() {
                jumpToAddProvider(please_select_insurance, 3);
                topbarMenuPopWindow.dismiss();
            }

            @Override
            public void bank() {
                jumpToAddProvider(getString(R.string.please_select_bank), 2);
                topbarMenuPopWindow.dismiss();
            }

            @Override
            public void violation() {
                jumpToAddProvider(getString(R.string.please_select_violation), 8);
                topbarMenuPopWindow.dismiss();
            }

            @Override
            public void designatedDriver() {
                jumpToAddProvider(getString(R.string.please_select_designated_driver), 9);
                topbarMenuPopWindow.dismiss();
            }

            @Override
            public void gasStation() {
                jumpToAddProvider(getString(R.string.please_select_gas_station), 4);
                topbarMenuPopWindow.dismiss();
            }
        };
        addProviderMenuView = AddProviderMenuView_.build(JXMainTabActivity.this);
        addProviderMenuView.setOnAddProviderMenuView(onAddProviderMenuView);
        topbarMenuPopWindow = PopupWindowTools.createTopBarMenuPopupWindow(JXMainTabActivity.this, addProviderMenuView);
    }

    /**
     * 选择服务供应商，跳转页面
     */
    @SuppressWarnings("deprecation")
    private void jumpToAddProvider(String titleName, int type) {
        Intent intent = new Intent(getApplicationContext(), AddProviderBaseActivity_.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Sets the page index and title-bar visibility for the tab id, then moves the pager there. An
     * unlisted id keeps the previous mCurrentTab, so the pager is just set to the current page
     * again.
     */
    public static void selectPage(int id) {
        switch (id) {
            case R.id.tab_home_page:
                mCurrentTab = 1;
                rl_action_bar.setVisibility(View.VISIBLE);
                title_car_control.setVisibility(View.VISIBLE);
                //滚动顶部
                CarBusinessHomeFragment.ScrollToTop();
                break;
            case R.id.tab_car_control:
                mCurrentTab = 0;
                rl_action_bar.setVisibility(View.VISIBLE);
                title_car_life.setVisibility(View.GONE);
                title_car_control.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new MainViewEvent.CheckFirst());
                break;
            case R.id.tab_myself:
                mCurrentTab = 2;
                rl_action_bar.setVisibility(View.GONE);
                EventBus.getDefault().post(new MainViewEvent.RefreshUserInfo());
                break;
        }
        vp_pager.setCurrentItem(mCurrentTab);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void turnOverCarReturn(boolean isSuccess, List<Car> msg) {
        // Whatever isSuccess is, this resets the title to the default and gives the logo an empty
        // URI.
        tv_title.setText(R.string.driving_life);
        ib_menu.setImageURI(Uri.parse(""));
    }

    /**
     * Shown only while logged in; the dialog is built once and reused on later calls.
     */
    private void showNoCarDialog() {
        if (LoginDataCenter.getInstance().isLogin()) {
            if (dialogAddCar == null) {
                dialogAddCar = CustomDialog.createAddCarDialog(this);
            }
            dialogAddCar.show();
        }
    }

    /**
     * Cannot be dismissed by back or an outside touch, so the only way out is the button that
     * opens the set-password screen.
     */
    private void showSetPasswordDialog() {
        Dialog dialog = DialogTools.createJXDialog(this, 2,
                getString(R.string.hint),
                getString(R.string.setting_password_dialog_hint),
                getString(R.string.use_password_verify), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startActivity(SetPasswordActivity_.class);
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Click(R.id.iv_add_provider)
    protected void selectPosition() {
        int id = 0;
        if (carBusinessFragment != null) {
            id = carBusinessFragment.getCurrentSelectedPageId();
        }
        switch (id) {
            case R.id.rb_4s:
                jumpToAddProvider(please_select_4S, 1);
                break;
            case R.id.rb_wash_car:
                jumpToAddProvider(please_select_wash_car, 5);
                break;
            case R.id.rb_maintenance:
                jumpToAddProvider(please_select_maintenance, 7);
                break;
            case R.id.rb_repair:
                jumpToAddProvider(please_select_repair, 6);
                break;
            case R.id.rb_insurance:
                jumpToAddProvider(please_select_insurance, 3);
                break;
            case R.id.rb_more:
                if (!topbarMenuPopWindow.isShowing()) {
                    topbarMenuPopWindow.showAsDropDown(tv_add_provider);
                } else {
                    topbarMenuPopWindow.dismiss();
                }
                break;
        }
    }


    @Override
    public void getCarKeyReturn(boolean isSuccess, List<CarKey> msg) {
        if (isSuccess) {
            boolean isExistPassword = presenter.isExistUserPassword();
            if (!isExistPassword) {
            }
        }
    }

    @Override
    public void getCarReturn(boolean isSuccess, List<Car> msg) {
        if (isSuccess) {
            List<Car> cars = msg;
            //查询列表为空，就提示添加车辆
            if (cars == null || cars.size() == 0) {
                showNoCarDialog();
            }
        }
    }

    @Click(R.id.iv_server)
    protected void showServerState() {
        if (isConnectedServer) {
            Toast.showShort(R.string.connect_server_success);
        } else {
            Toast.showShort(R.string.connecting_server);
        }
    }

    @Click(R.id.iv_car_link)
    protected void showCarLinkInfo() {
        switch (car_link_state) {
            case 0:
                Toast.showShort(R.string.car_offline);
                break;
            case 1:
                Toast.showShort(R.string.car_linking);
                break;
            case 2:
                Toast.showShort(R.string.car_online);
                break;
            default:
                break;
        }
    }

    @Click({R.id.ib_menu, R.id.tv_title})
    protected void openCarListMenu() {
        // A user id of 0 means no user is stored, so the car list is not opened.
        if (SharedPref.getUserId() != 0) {
            startActivity(CarListMenuActivity_.class, 0, 0);
        }
    }

    @Click(R.id.iv_blue)
    protected void controlBle() {
        if (level == 1) {
            if (dialogBleConnect == null) {
                dialogBleConnect = DialogTools.createJXDialog(this, 3,
                        getString(R.string.ble_connect),
                        getString(R.string.is_ble_disconnect),
                        getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }, getString(R.string.disconnect), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                BleManager.stopBleConnect();
                            }
                        }
                );
            }
            dialogBleConnect.show();
        } else {
            startBleConnect();
        }
    }

    /**
     * 点击连接蓝牙
     */
    private void startBleConnect() {
        // 蓝牙未连接时
        if (level == 0) {
            if (SharedPref.getShareSelectCarId() == 0) {
                Toast.showShort(getString(R.string.please_selected_car));
            } else {
                if (adapter == null) {
                    adapter = bleManager.getBleAdapter();
                }
                if (adapter != null) {
                    if (bleManager.openBle()) {
                        // 间隔0.5秒启动一次
                        TimeRegularCallManager.getInstance().addCall(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter.isEnabled()) {
                                    BleManager.startBleConnect();
                                    TimeRegularCallManager.getInstance().removeCall(this);
                                    TimeRegularCallManager.getInstance().addCall(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (BleManager.isConnected() == false) {
                                                BleManager.stopBleConnect();
                                            }
                                        }
                                    }, 20000, 1, -1, false);
                                }
                            }
                        }, 500, 10, -1, true);
                        // Shows the connecting state at once; the next Bluetooth state event moves
                        // level to 1 or 0.
                        level = 2;
                        iv_blue.setImageLevel(level);
                        LevelListDrawable d = (LevelListDrawable) iv_blue.getDrawable();
                        blueAnim = (AnimationDrawable) d.getCurrent();
                        // 启动连接动画
                        blueAnim.start();
                    } else {
                        Toast.showShort(getString(R.string.please_open_ble));
                    }
                } else {
                    Toast.showShort(getString(R.string.please_make_sure_bleavalible));
                }
            }

        }
    }


    /**
     * Order of checks: a stored status for the selected car plus an available network gives 2,
     * otherwise a Bluetooth connection gives 3, otherwise 0. For example, no network with
     * Bluetooth connected gives 3.
     */
    private void updateCarLineStatus() {
        CarStatus carStatus = CarStatusDBHelp.getInstance().getCarStatus(SharedPref
                .getShareSelectCarId());
        if (carStatus != null && ControlCarDataCenter.isNetAvailable()) {
            setLinkImage(2); // 任意联网
        } else if (BleManager.isConnected()) {
            setLinkImage(3); // 蓝牙联网
        } else {
            setLinkImage(0); // 未联网
        }
    }


    /**
     * Any pending timeout is removed first, so only the latest linking state has a timer. State 1
     * starts the icon animation and posts the 45 s timeout; every other state stops the animation
     * if one was started.
     */
    private void setLinkImage(int state) {
        if (linkCarHandle != null) {
            linkCarHandle.removeCallbacksAndMessages(null);
        }
        //车车的连接状态
        car_link_state = state;
        iv_car_link.setImageLevel(car_link_state);
        if (car_link_state != 1) {
            if (carAnim != null) {
                carAnim.stop();
            }
        } else {
            LevelListDrawable d = (LevelListDrawable) iv_car_link.getDrawable();
            carAnim = (AnimationDrawable) d.getCurrent();
            carAnim.start();
            linkCarHandle.sendMessageDelayed(linkCarHandle.obtainMessage(), 45000L);
        }
    }


    /**
     * 记录手指按下屏幕的位置
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        switch (event.getAction()) {
            //手指按下屏幕
            case MotionEvent.ACTION_DOWN:
                Constant.StartX = (int) event.getX();
                Constant.StartY = (int) event.getY();
                break;
        }
        return true;
    }


    /**
     * Lets other components start a screen from this activity by posting an event.
     */
    public void onEventMainThread(MainViewEvent.MainStartActivityEvent evt) {
        startActivity(evt.getIntent());
    }

    /**
     * 车辆切换
     */
    public void onEventMainThread(MainViewEvent.MainOpenCarListSlideMenu evt) {
        startActivity(CarListMenuActivity_.class, 0, 0);
    }

    /**
     * Also called directly from initView. The car and its owner must be non-null here, because the
     * owner id is stored as an int.
     */
    public void onEventMainThread(MainViewEvent.MainSelectACar evt) {
        selectedCar(evt.getCar());
        SharedPref.setSelectedCarUserId(evt.getCar().getOwner().intValue());

    }

    /**
     * Icons are shown only for a car with a non-zero device id. With the RPC link up, the icon
     * shows "linking" until a status reply or the 45 s timeout arrives; otherwise the state is
     * computed from what is stored.
     */
    private void selectedCar(Car car) {
        if (car.getDid() != 0) {
            iv_blue.setVisibility(View.VISIBLE);
            iv_car_link.setVisibility(View.VISIBLE);
            if (RpcManager.getInstance().isConnect()) {
                setLinkImage(1);
            } else {
                updateCarLineStatus();
            }
        }
        if (car != null) {
            tv_title.setText(car.getLicense());
            ib_menu.setImageURI(Uri.parse(Constant.getImageDownloadLink(car.getLogo())));
        }
    }

    /**
     * 蓝牙状态改变
     */
    public void onEventMainThread(BleNetEvent.OnBleStateChange evt) {
        if (Constant.CAR_TRANSFER_MODE == false) {
            if (evt.state == BleState.DEFAULT
                    || evt.state == BleState.BLEDEVICECLOSE
                    || evt.state == BleState.CONNECTIONLESS) {
                if (level != 0) {
                    level = 0;
                    iv_blue.setImageLevel(level);
                    if (blueAnim != null) {
                        blueAnim.stop();
                    }
                }
                updateCarLineStatus();
            } else if (evt.state.mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex) {
                if (level != 1) {
                    level = 1;
                    iv_blue.setImageLevel(level);
                    if (blueAnim != null) {
                        blueAnim.stop();
                    }
                }
                updateCarLineStatus();
            } else {
                if (evt.state != BleState.BLEDEVICEOPEN) {
                    if (level != 2) {
                        level = 2;
                        iv_blue.setImageLevel(level);
                        LevelListDrawable d = (LevelListDrawable) iv_blue.getDrawable();
                        blueAnim = (AnimationDrawable) d.getCurrent();
                        blueAnim.start();
                    }
                }
            }
            Log.e(" 蓝牙： onEventMainThread", evt.state.mIndex + "");
        }
    }

    /**
     * 获取车辆状态返回
     */
    public void onEventMainThread(RpcNetEvent.GetCarStatusReturn evt) {
        // Replies that came over Bluetooth leave the car icon alone, but the server icon is always
        // refreshed from the network.
        if (evt.isBleForm() == false) {
            updateCarLineStatus();
        }
        Log_2.e("车辆返回", "GetCarStatusReturn");
        changeServerImageWithNet();
    }

    /**
     * 获取车辆状态失败
     */
    public void onEventMainThread(RpcNetErrorEvent.GetCarStatusReturn evt) {
        updateCarLineStatus();
        Log_2.e("车辆返回", "RpcNetErrorEvent.GetCarStatusReturn");
        changeServerImageWithNet();
    }

    /**
     * socket连接成功
     */
    public void onEventMainThread(RpcNetEvent.ConnectOpen evt) {
        Log_2.e("socket连接成功", "ConnectOpen");
        // The connected icon is shown only while logged in; a socket opened while logged out
        // leaves the icon as it was.
        if (LoginDataCenter.getInstance().isLogin()) {
            iv_server.setImageURI(uri_server_connected);
        }
    }


    public void onEventMainThread(RpcNetEvent.ConnectClose evt) {
        updateCarLineStatus();
        //设置图片为未连接
        Log_2.e("socket连接失败、车辆返回", "ConnectClose");
        showConnectingServerImage();
    }

    /**
     * Stops Bluetooth and puts the car icon to offline 800 ms later on the main thread. It then
     * clears the title, logo and server state, and marks the screen as logged out.
     */
    public void onEventMainThread(RpcNetEvent.ExitLoginReturn evt) {
        iv_blue.setVisibility(View.VISIBLE);
        iv_car_link.setVisibility(View.VISIBLE);
        BleManager.stopBleConnect();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLinkImage(0);
            }
        }, 800);
        tv_title.setText(R.string.driving_life);
        ib_menu.setImageURI(Uri.parse(""));
        showConnectingServerImage();
        isConnectedServer = false;
        isExitLogin = true;
    }

    /**
     * 退出登录
     */
    public void onEventMainThread(MainViewEvent.ExitLogin evt) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkLogin()) {
                    EventBus.getDefault().post(new RpcNetEvent.ExitLoginReturn());
                    Log.e("退出登录", "JXMainTabActivity--ExitLoginReturn");
                }
            }
        }, 500);
        Log.e("退出登录", "JXMainTabActivity");
    }

    /**
     * Has a side effect: a false result has already started the account-password login screen.
     */
    boolean checkLogin() {
        boolean result = true;
        if (LoginDataCenter.getInstance().isLogin() == false) {
            ((BaseActivity) getActivity()).startActivity(LoginForAccountPasswordActivity_.class);
            result = false;
        }
        return result;
    }

    /**
     * 网络连接超时
     */
    public void onEventMainThread(MainViewEvent.NetWorkTimeOut evt) {
        // Only a timeout of the status query resets the car icon; timeouts for other commands are
        // only logged.
        if (evt.cmd == Command.JX.Query.CMD_QUERY_STATUS) {
            // 连接超时
            setLinkImage(0);
        }
        Log_2.e("车辆返回", "MainViewEvent.NetWorkTimeOut");
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gets the car-control fragment and every other position the user-center
         * fragment. FragmentPagerAdapter calls this only when no fragment for that position is
         * already held by the manager.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = CarFragment_.builder().build();
                    break;
                case 2:
                    fragment = UserCenterFragment_.builder().build();
                    break;
                default:
                    fragment = UserCenterFragment_.builder().build();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
