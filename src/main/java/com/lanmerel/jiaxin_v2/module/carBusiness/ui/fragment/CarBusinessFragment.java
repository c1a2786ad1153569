/*
 * Hosts six car-business category pages in a ViewPager kept in step with a RadioGroup tab bar:
 * checking a tab moves the pager, and selecting a page checks its tab. The pager adapter creates
 * the child page fragments lazily and caches them in fields. Selecting any page except the last
 * asks its fragment to refresh its data. A not-logged-in fragment is added over the content when
 * no user is logged in, and it is added or removed as login and logout events arrive through
 * EventBus.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment;

import com.framework.util.Log_2;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment.NotLoginFragment;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment.NotLoginFragment_;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.view.JXViewPager;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.carbusiness_fragment)
public class CarBusinessFragment extends BaseFragment {
    @ViewById
    TextView ble_exit;
    @ViewById
    LinearLayout net_avalable_layout;
    @ViewById
    RadioGroup rg_car;
    @ViewById
    JXViewPager vp_car;

    /**
     * 4s
     */
    private CarBusiness4SFragment shopFragment;
    /**
     * 洗车
     */
    private CarBusinessWashCarFragment washCarFragment;
    /**
     * 保险
     */
    private CarBusinessInsuranceFragment insuranceFragment;
    /**
     * 保养
     */
    private CarBusinessMaintenanceFragment maintenanceFragment;
    /**
     * 维修
     */
    private CarBusinessRepairFragment repairFragment;
    /**
     * 更多
     */
    private CarBusinessMoreFragment moreFragment;
    private boolean isFirstEnter = true;
    /**
     * Built once in initView and reused for every show and hide.
     */
    private NotLoginFragment notloginFragment;
    /**
     * Set when an add is queued and cleared when a remove is queued; isAdded lags behind because
     * commits run later.
     */
    private boolean isNotloginFragmentAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp,
                             Bundle savedInstanceState) {
        // Guarded so a recreated view does not register twice; the onEventMainThread methods below
        // receive the events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log_2.e("CarBusinessFragment", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @AfterViews
    void initView() {
        // Created before any show or hide call, since both dereference it.
        if (notloginFragment == null) {
            notloginFragment = NotLoginFragment_.builder().build();
        }
        vp_car.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        vp_car.setOnPageChangeListener(new MyPageChangeListener());
        // With 6 pages, at most 5 are off screen, so a limit of 6 keeps every page's view once it
        // is created.
        vp_car.setOffscreenPageLimit(6);
        vp_car.setScanScroll(true);
        // Returns false so the pager still gets every touch.
        vp_car.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
        rg_car.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to pager indexes 0 to 5; onPageSelected maps back in the same order.
                switch (checkedId) {
                    case R.id.rb_4s:
                        vp_car.setCurrentItem(0);
                        break;
                    case R.id.rb_wash_car:
                        vp_car.setCurrentItem(1);
                        break;
                    case R.id.rb_maintenance:
                        vp_car.setCurrentItem(2);
                        break;
                    case R.id.rb_repair:
                        vp_car.setCurrentItem(3);
                        break;
                    case R.id.rb_insurance:
                        vp_car.setCurrentItem(4);
                        break;
                    case R.id.rb_more:
                        vp_car.setCurrentItem(5);
                        break;
                }
            }
        });
        // Selects the first tab so the bar matches page 0. The tab-pager loop stops because
        // RadioGroup.check ignores an already-checked id and setCurrentItem to the current page
        // does not select it again.
        rg_car.check(R.id.rb_4s);

        // 判断是否显示登录按钮
        if (!LoginDataCenter.getInstance().isLogin()&&SharedPref.getUserId()==0) {
            showNotLoginHint();
        }

    }

    /**
     * Returns the checked radio button id, not the pager index; RadioGroup gives -1 when none is
     * checked.
     */
    public int getCurrentSelectedPageId() {
        return rg_car.getCheckedRadioButtonId();
    }

    /**
     * Checking the first tab also moves the pager to page 0 through the tab listener.
     */
    public void checkFirst() {
        rg_car.check(R.id.rb_4s);
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With getCount at 6, position is 0 to 5, so position % 6 equals position; for
            // example, 4 selects the insurance tab.
            switch (position % 6) {
                case 0:
                    rg_car.check(R.id.rb_4s);
                    // Each page fragment stays null until the adapter creates it, so a refresh is
                    // only requested for a page already built.
                    if (shopFragment != null) {
                        shopFragment.getRefreshDataFromServer(getActivity());
                    }
                    break;
                case 1:
                    rg_car.check(R.id.rb_wash_car);
                    if (washCarFragment != null) {
                        washCarFragment.getRefreshDataFromServer(getActivity());
                    }
                    break;
                case 2:
                    rg_car.check(R.id.rb_maintenance);
                    if (maintenanceFragment != null) {
                        maintenanceFragment.getRefreshDataFromServer(getActivity());
                    }
                    break;
                case 3:
                    rg_car.check(R.id.rb_repair);
                    if (repairFragment != null) {
                        repairFragment.getRefreshDataFromServer(getActivity());
                    }
                    break;
                case 4:
                    rg_car.check(R.id.rb_insurance);
                    if (insuranceFragment != null) {
                        insuranceFragment.getRefreshDataFromServer(getActivity());
                    }
                    break;
                // The more page is only checked, not refreshed.
                case 5:
                    rg_car.check(R.id.rb_more);
                    break;
            }
        }
    }

    /**
     * ViewPager 适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page per tab.
            return 6;
        }

        /**
         * Returns the cached fragment for the page, creating it on first use; FragmentPagerAdapter
         * calls this only when the manager does not already hold that page's fragment.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position % 6) {
                case 0:
                    fragment = getShopFragment();
                    break;
                case 1:
                    fragment = getWashCarFragment();
                    break;
                case 2:
                    fragment = getMaintenanceFragment();
                    break;
                case 3:
                    fragment = getRepairFragment();
                    break;
                case 4:
                    fragment = getInsuranceFragment();
                    break;
                case 5:
                    fragment = getMoreFragment();
                    break;
                // Not reached for positions 0 to 5; falls back to the more page.
                default:
                    fragment = getMoreFragment();
                    break;
            }
            return fragment;
        }
    }

    /**
     * Each getter below builds its fragment once through the generated builder and returns that
     * same instance afterwards.
     */
    private CarBusiness4SFragment getShopFragment() {
        if (shopFragment == null) {
            shopFragment = CarBusiness4SFragment_.builder().build();
        }
        return shopFragment;
    }

    private CarBusinessWashCarFragment getWashCarFragment() {
        if (washCarFragment == null) {
            washCarFragment = CarBusinessWashCarFragment_.builder().build();
        }
        return washCarFragment;
    }

    private CarBusinessInsuranceFragment getInsuranceFragment() {
        if (insuranceFragment == null) {
            insuranceFragment = CarBusinessInsuranceFragment_.builder().build();
        }
        return insuranceFragment;
    }

    private CarBusinessMaintenanceFragment getMaintenanceFragment() {
        if (maintenanceFragment == null) {
            maintenanceFragment = CarBusinessMaintenanceFragment_.builder().build();
        }
        return maintenanceFragment;
    }

    private CarBusinessRepairFragment getRepairFragment() {
        if (repairFragment == null) {
            repairFragment = CarBusinessRepairFragment_.builder().build();
        }
        return repairFragment;
    }

    private CarBusinessMoreFragment getMoreFragment() {
        if (moreFragment == null) {
            moreFragment = CarBusinessMoreFragment_.builder().build();
        }
        return moreFragment;
    }

    /**
     * Returns false so no touch is consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }


    /**
     * EventBus calls this on the main thread on logout, which shows the login hint.
     */
    public synchronized void onEventMainThread(RpcNetEvent.ExitLoginReturn event) {
        showNotLoginHint();
    }

    /**
     * Each of the three login result events hides the hint.
     */
    public synchronized void onEventMainThread(RpcNetEvent.LoginAccountPasswordReturn event) {
        hideNotLoginHint();

    }

    public synchronized void onEventMainThread(RpcNetEvent.LoginByTokenReturn event) {
        hideNotLoginHint();
    }

    public synchronized void onEventMainThread(RpcNetEvent.PhoneLoginReturn event) {
        hideNotLoginHint();
    }

    /**
     * Resets the tab bar to the first tab when a CheckFirst event is posted.
     */
    public void onEventMainThread(MainViewEvent.CheckFirst event) {
        checkFirst();
    }

    /**
     * 显示未登录提示
     */
    private void showNotLoginHint() {
        // Allows state loss, so an add after state save is not kept if the host is restored.
        if (!notloginFragment.isAdded() && !isNotloginFragmentAdd) {
            // The flag is set before the commit runs, so a second call before isAdded turns true
            // does not queue a second add.
            isNotloginFragmentAdd = true;
            getChildFragmentManager().beginTransaction().add(R.id.fragment_main, notloginFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏未登录提示
     */
    private void hideNotLoginHint() {
        // Needs both the flag and isAdded, so a hide issued before the queued add has run does
        // nothing.
        if (notloginFragment.isAdded() && isNotloginFragmentAdd) {
            isNotloginFragmentAdd = false;
            // Removed through this fragment's child manager, the same one it was added to.
            getChildFragmentManager().beginTransaction().remove(notloginFragment).commitAllowingStateLoss();
        }
    }

    public void initShopFragment() {
        // shopFragment must already exist, which holds once the pager has built page 0.
        shopFragment.getRefreshDataFromServer(getActivity());
    }

}
