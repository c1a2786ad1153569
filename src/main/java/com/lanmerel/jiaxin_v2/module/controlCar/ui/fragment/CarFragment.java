/*
 * Hosts a four-page car pager (control, condition, location map, more) whose radio-button tab bar
 * and pages keep each other in sync, plus a status dot and a not-logged-in overlay. Event handlers
 * run from EventBus registration in onCreateView until unregistration in onDestroyView. RPC
 * connection, car selection and login events either request car status or show or hide the
 * overlay. Status requests go through getCarControlMaster, which prefers the Bluetooth sender over
 * RPC, and page or tab changes redraw the dot from the last UIEvent.SetPoint value.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment;

import com.framework.util.Log_2;
import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment_;
import com.lanmerel.jiaxin_v2.net.ICarControl;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXViewPager;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.controlcar_fragment_car)
public class CarFragment extends BaseFragment {

    @ViewById
    JXViewPager vp_car;
    @ViewById
    RadioGroup rg_car;

    @ViewById
    RadioButton rb_4s;

    @ViewById
    RadioButton rb_insurance;

    @ViewById
    RadioButton rb_maintenance;

    @ViewById
    RadioButton rb_more;
    @ViewById
    ImageView iv_point;
    /**
     * Page fragments are created lazily by the get...Fragment methods and cached, so the pager
     * always receives the same instances.
     */
    private LocateMapViewFragment carMessageFrament;
    private ControlCarFragment carFragment;
    private CarConditionFragment conditionFragment;
    private CarMoreControlFragment moreFragment;
    private NotLoginControlCarFragment notloginFragment;

    @ViewById
    LinearLayout net_avalable_layout;

    private boolean isFisrtGetStatus;
    private BluetoothAdapter adapter;
    private int car_link_state;
    private AnimationDrawable blueAnim;
    private AnimationDrawable carAnim;
    private BleManager bleManager = BleManager.getInstance();
    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState) {
        // The guard is needed because greenrobot EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the event handlers stop once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @ViewById
    TextView ble_exit;

    @Override
    public void initData() {
        // The exit button appears only in rapid-BLE or simulation mode; bleExit picks the matching
        // exit event.
        if (Constant.isRapidBleControl || Constant.SIMULATION) {
            ble_exit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The BLE connection is stopped when the fragment itself is destroyed, not merely its
        // view.
        BleManager.stopBleConnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In style 3 setBackgroundColor replaces the drawable set just before with a plain color;
        // values other than 1 to 3 keep the layout's own background.
        switch (SharedPref.getInterfaceStyle()) {
            case 1:
                rg_car.setBackgroundResource(R.drawable.car_top_bg);
                break;
            case 2:
                rg_car.setBackgroundResource(R.drawable.car_top_bg_2);
                break;
            case 3:
                rg_car.setBackgroundResource(R.drawable.car_top_bg_3);
                rg_car.setBackgroundColor(getResources().getColor(R.color.car_top_bg_3));
                break;

            default:
                break;
        }
    }

    private void setRadioButtonTextColor(int textColor) {
        rb_4s.setTextColor(getResources().getColor(textColor));
        rb_insurance.setTextColor(getResources().getColor(textColor));
        rb_maintenance.setTextColor(getResources().getColor(textColor));
        rb_more.setTextColor(getResources().getColor(textColor));
    }

    /**
     * 初始化View
     */
    @AfterViews
    void initView() {
        // The overlay is built here so that showNotLoginHint and hideNotLoginHint can call isAdded
        // on it; both need it non-null.
        notloginFragment = NotLoginControlCarFragment_.builder().build();
        CarFragment.MyPagerAdapter pagerAdapter = new CarFragment.MyPagerAdapter(getChildFragmentManager());
        vp_car.setAdapter(pagerAdapter);
        vp_car.setOnPageChangeListener(new CarFragment.MyPageChangeListener());
        // With only four pages, a limit of 4 keeps every page alive, so swiping never recreates
        // one.
        vp_car.setOffscreenPageLimit(4);
        vp_car.setScanScroll(true);

        // Wraps the pager around: on release, a swipe from the last page goes to the first and a
        // swipe from the first goes to the last.
        vp_car.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {


                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // The start position comes from the shared Constant.StartX, not from this
                        // listener's ACTION_DOWN, which does nothing.
                        int startX = Constant.StartX;
                        // 结束滑动时判断滑动距离获取相应操作
                        int endx = (int) motionEvent.getX();
                        // 如果当前页面是最后一个switch自动切回第一页;
                        if (vp_car.getCurrentItem() == 3) {
                            // Example: startX 300 and release at 280 give 20 > 10, so the pager
                            // jumps to page 0 and the event is consumed.
                            if (startX - endx > 10) {//左滑切换
                                vp_car.setCurrentItem(0);
                                return true;
                            }


                        } else if (vp_car.getCurrentItem() == 0) {
                            // This branch returns false afterwards, so the pager still processes
                            // the release after the jump to page 3.
                            if (endx - startX > 10) {//右滑切换
                                vp_car.setCurrentItem(3);
                            }
                        }
                        break;


                }

                return false;
            }
        });
        rg_car.setOnCheckedChangeListener(new CarFragment.MyCheckedChangeListener());
        // Checking the first tab fires MyCheckedChangeListener, which selects page 0 and redraws
        // the dot.
        rg_car.check(R.id.rb_4s);

        // In simulation no status is requested; otherwise getCarStatus does nothing until RPC is
        // connected, and the ConnectOpen handler asks again later.
        if (!Constant.SIMULATION) getCarStatus();
        isFisrtGetStatus = true;
        setPointState();
        Log_2.e("CarFragment页面", "initView()方法执行");


        // The overlay appears only with no login session, a stored user id of 0, and rapid-BLE
        // mode off.
        if(!LoginDataCenter.getInstance().isLogin() && SharedPref.getUserId()==0 && !Constant.isRapidBleControl ){
            showNotLoginHint();
        }

    }

    public void checkFirst() {
        rg_car.check(R.id.rb_4s);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // getCount is 4, so position % 4 equals position; for example position 2 yields the
            // map fragment.
            switch (position % 4) {
                case 0:
                    fragment = getCarFragment();
                    break;
                case 1:
                    fragment = getConditionFragment();
                    break;
                case 2:
                    fragment = getMessageFragment();
                    break;
                case 3:
                    fragment = getMoreFragment();
                    break;
                default:
                    fragment = getCarFragment();
                    break;
            }
            return fragment;
        }


        @Override
        public int getCount() {
            return 4;
        }

    }

    private LocateMapViewFragment getMessageFragment() {
        if (carMessageFrament == null) {
            carMessageFrament = LocateMapViewFragment_.builder().build();
        }

        return carMessageFrament;
    }

    private ControlCarFragment getCarFragment() {

        if (carFragment == null) {
            carFragment = ControlCarFragment_.builder().build();
        }
        return carFragment;
    }

    private CarConditionFragment getConditionFragment() {

        if (conditionFragment == null) {
            conditionFragment = CarConditionFragment_.builder().build();
        }
        return conditionFragment;
    }

    private CarMoreControlFragment getMoreFragment() {
        if (moreFragment == null) {
            moreFragment = CarMoreControlFragment_.builder().build();
        }
        return moreFragment;
    }

    /**
     * A new RPC connection triggers the status request that getCarStatus skipped while
     * disconnected.
     */
    public synchronized void onEventMainThread(RpcNetEvent.ConnectOpen evt) {
        if (!Constant.SIMULATION) {
            getCarStatus();
        }
    }

    /**
     * 有蓝牙sender时使用蓝牙，否则使用RPC
     *
     * @return
     */
    private ICarControl getCarControlMaster() {
        // Re-evaluated on every call, so a Bluetooth sender that appears later is used from then
        // on.
        if (bleManager.getSender() != null) return bleManager.getSender();
        return RpcSendManager.getInstance().ContrlCarModul();
    }

    /**
     * Runs only while RPC is connected and loads the selected car from the local database to
     * decide whether to query it.
     */
    private void getCarStatus() {
        if (RpcManager.getInstance().isConnect()) {
            Car c = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
            // No request is sent for a car whose did is 0 or whose state is 110.
            if (c.getDid() != 0 && c.getState() != 110) {

                // The network-available flag is cleared before both requests go out; each request
                // passes null as its last argument.
                ControlCarDataCenter.setIsNetAvailable(false);

                getCarControlMaster().getCarDetails(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), null);
                getCarControlMaster().getCarAllocationInfo(SharedPref.getUserId(), SharedPref.getShareSelectCarId(), SharedPref.getShareSelectDeviceId(), null);
                isFisrtGetStatus = false;
            }
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            Log_2.e("CarFragment_viewpager_2",position+"");
            setPointState();
            // Checking the tab fires MyCheckedChangeListener, which calls setPointState again and
            // points the pager at the page already shown.
            switch (position % 4) {
                case 0:
                    rg_car.check(R.id.rb_4s);
                    break;
                case 1:
                    rg_car.check(R.id.rb_insurance);
                    break;
                case 2:
                    rg_car.check(R.id.rb_maintenance);
                    break;
                case 3:
                    rg_car.check(R.id.rb_more);
                    break;
                default:
                    rg_car.check(R.id.rb_4s);
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is the idle state: once a scroll settles, startTimer is posted with the
            // current page, except in simulation.
            switch (state) {
                case 0:
                    if (!Constant.SIMULATION) {
                        EventBus.getDefault().post(new UIEvent.startTimer(vp_car.getCurrentItem()));
                    }

                    break;

                default:
                    break;
            }
        }

    }

    /**
     * RadioGroup的OnCheckedChange监听
     *
     */
    private class MyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            setPointState();
            // Tab order maps rb_4s to 0, rb_insurance to 1, rb_maintenance to 2 and rb_more to 3,
            // even though the cases are listed in a different order.
            switch (checkedId) {
                case R.id.rb_4s:
                    vp_car.setCurrentItem(0);
                    break;
                case R.id.rb_maintenance:
                    vp_car.setCurrentItem(2);
                    break;
                case R.id.rb_insurance:
                    vp_car.setCurrentItem(1);
                    break;
                case R.id.rb_more:
                    vp_car.setCurrentItem(3);
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Starts at 0, which hides the dot, and is replaced by each UIEvent.SetPoint.
     */
    private int pointState = 0;

    public void onEventMainThread(UIEvent.SetPoint event) {
        pointState = event.getPointState();
        setPointState();
    }

    public void setPointState() {
        // 1 shows the yellow dot, 2 the red one, and any other value hides it.
        switch (pointState) {
            default:
                iv_point.setVisibility(View.INVISIBLE);
                break;
            case 1:
                setPointResource(R.drawable.yellow_light, R.drawable.yellow_dark);
                break;
            case 2:
                setPointResource(R.drawable.red_light, R.drawable.red_dark);
                break;
        }
    }

    /**
     * The first resource is used on page 1 and the second on every other page; page changes call
     * this again so the image follows the page.
     */
    public void setPointResource(int resource1, int resource2) {
        iv_point.setVisibility(View.VISIBLE);
        if (vp_car.getCurrentItem() == 1) {
            iv_point.setImageResource(resource1);
        } else {
            iv_point.setImageResource(resource2);
        }
    }

    /**
     * 主页界面选择车辆后，获取当前车的状态
     *
     * @param evt
     */
    public void onEventMainThread(MainViewEvent.MainSelectACar evt) {
        // Choosing another car on the main screen re-requests its status, subject to the same
        // connection and car checks.
        getCarStatus();
    }


    public synchronized void onEventMainThread(RpcNetEvent.ConnectClose evt) {

    }

    /**
     * RPC退出登录后显示未登录提示
     *
     * @param evt
     */
    public synchronized void onEventMainThread(RpcNetEvent.ExitLoginReturn evt) {
        showNotLoginHint();
    }

    public synchronized void onEventMainThread(RpcNetEvent.LoginAccountPasswordReturn evt) {
        hideNotLoginHint();
    }


    public synchronized void onEventMainThread(RpcNetEvent.LoginByTokenReturn evt) {
        hideNotLoginHint();
    }


    public synchronized void onEventMainThread(RpcNetEvent.PhoneLoginReturn evt) {
        hideNotLoginHint();
    }


    public void onEventMainThread(MainViewEvent.CheckFirst evt) {
        checkFirst();
    }


    private boolean isNotloginFragmentAdd;


    private void showNotLoginHint() {
        // commitAllowingStateLoss runs asynchronously, so isAdded can still be false after a
        // commit; the flag blocks a second add in that window.
        if(!Constant.SIMULATION && !notloginFragment.isAdded() && !isNotloginFragmentAdd){
            isNotloginFragmentAdd=true;
            getChildFragmentManager().beginTransaction().add(R.id.car_fragment_main,notloginFragment).commitAllowingStateLoss();
        }
    }


    private void hideNotLoginHint(){
        // The fragment is removed only when it is both attached and flagged, and the flag is
        // cleared first so a later show can add it again.
        if(notloginFragment.isAdded() && isNotloginFragmentAdd){
            isNotloginFragmentAdd=false;
            getChildFragmentManager().beginTransaction().remove(notloginFragment).commitAllowingStateLoss();
        }
    }


    @Click(R.id.ble_exit)
    void bleExit() {
        // Rapid-BLE mode takes precedence when simulation is also on.
        if (Constant.isRapidBleControl) {
            EventBus.getDefault().post(new MainViewEvent.ExitBleCarControl());
        } else if (Constant.SIMULATION) {
            EventBus.getDefault().post(new MainViewEvent.ExitSimulation());
        }
    }

    @Click(R.id.goto_login)
    void gotoLogin(){
        // Only in rapid-BLE mode: posts a logout return, which this fragment also receives to show
        // the overlay, then leaves BLE control, then asks for the login screen, in that order.
        if (Constant.isRapidBleControl) {
            EventBus.getDefault().post(new RpcNetEvent.ExitLoginReturn());
            EventBus.getDefault().post(new MainViewEvent.ExitBleCarControl());
            EventBus.getDefault().post(new MainViewEvent.START2LOGIN());
        }
    }

}
