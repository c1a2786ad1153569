/*
 * Runs the main tab screen as a demo with no real car behind it. When its views are ready it
 * registers for EventBus events and sets the global Constant.SIMULATION flag, which
 * CarConditionFragment reads to show fixed values. It locks the screen to the car-control tab,
 * hides the tab bar, stops paging and freezes the status icons. The data-loading and event-handler
 * overrides are empty, so live status events leave the screen unchanged. Exiting, through the
 * ExitSimulation event or back while logged out, leads to StartAppActivity_, and onDestroy clears
 * the flag again.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import com.framework.util.Log_2;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListMenuActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.StartAppActivity_;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.main_activity_tabs)
public class SimulationActivity extends JXMainTabActivity {

    @AfterViews
    protected void mInit() {
        // greenrobot EventBus rejects registering the same subscriber twice, so a repeated mInit
        // call is guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flag is static and global, so it stays set until onDestroy resets it.
        Constant.SIMULATION = true;
        initActionBar();
        tab_group.check(R.id.tab_car_control);
        tab_group.setVisibility(View.GONE);
        vp_pager.setScanScroll(false);//ViewPager 不让滚动
        Log_2.e("模拟试用", "mInit()方法执行");
    }


    /**
     * The status icons get fixed images and levels and are made unclickable, so tapping them does
     * nothing in demo mode.
     */
    private void initActionBar() {
        ib_menu.setImageURI(Uri.parse(Constant.getImageDownloadLink("bmw.png")));
        tv_title.setText(R.string.simulation_plate);
        iv_server.setImageURI(uri_server_connected);
        iv_blue.setImageLevel(1);
        iv_car_link.setImageLevel(2);
        iv_server.setClickable(false);
        iv_blue.setClickable(false);
        iv_car_link.setClickable(false);
    }

    /**
     * Left empty so that no car data is loaded while simulating.
     */
    @Override
    protected void loadCarData() {
    }

    @Override
    protected void changeServerImageWithState() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Constant.SIMULATION = false;
    }

    /**
     * The event overrides below are empty, so Bluetooth, RPC and timeout events are ignored in
     * this mode.
     */
    @Override
    public void onEventMainThread(BleNetEvent.OnBleStateChange evt) {
    }

    @Override
    public void onEventMainThread(RpcNetEvent.GetCarStatusReturn evt) {
    }

    @Override
    public void onEventMainThread(RpcNetErrorEvent.GetCarStatusReturn evt) {
    }

    @Override
    public void onEventMainThread(RpcNetEvent.ConnectClose evt) {
    }

    @Override
    public void onEventMainThread(RpcNetEvent.ExitLoginReturn evt) {
    }

    @Override
    public void onEventMainThread(MainViewEvent.NetWorkTimeOut evt) {
    }

    /**
     * Leaves the demo and opens the start screen.
     */
    public void onEventMainThread(MainViewEvent.ExitSimulation evt) {
        finish();
        startActivity(StartAppActivity_.class);
    }

    @Override
    @Click({R.id.ib_menu, R.id.ib_left})
    protected void openCarListMenu() {

        startActivity(CarListMenuActivity_.class, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back while not logged in closes the demo and opens the start screen. The key is
        // still passed to onKeyDownMethod in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && !LoginDataCenter.getInstance().isLogin()) {
            finish();
            startActivity(StartAppActivity_.class);
        }
        return super.onKeyDownMethod(keyCode, event);
    }
}
