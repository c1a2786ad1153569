/*
 * Builds the car-services home screen: a looping banner pager of remote images with a dot
 * indicator, a four-column grid of twelve service icons, and four shortcut tiles, each opening
 * CarBusinessListActivity with a title, a numeric type and a search keyword. onCreateView must
 * find the views before the pager and grid are set up, because both use fields that initViews
 * sets. A Handler advances the banner every three seconds, and touch events pause and resume it.
 * EventBus logout and login events add or remove a child NotLoginFragment in the fragment_main
 * container.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.base.BaseFragment;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity.CarBusinessListActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.CirclePageIndicator;
import com.lanmerel.jiaxin_v2.module.controlCar.listener.RecycleViewOnClickListener;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment.NotLoginFragment;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment.NotLoginFragment_;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.view.JXViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 首页(默认)
 *
 */
public class CarBusinessHomeFragment extends BaseFragment implements RecycleViewOnClickListener, View.OnClickListener {

    View view;
    /**
     * Extra key under which the search keyword is passed to CarBusinessListActivity.
     */
    public static final String SEARCH_KEY_WORD = "SEARCH_KEY_WORD";

    /**
     * Banner pages: a copy of the first image, then one view per URL, then a copy of the last
     * image, so it holds size + 2 views; MyPagerAdapter reads it at an offset of one.
     */
    ArrayList<View> viewsList = new ArrayList<View>();
    /**
     * Banner image URLs; its size drives the auto-advance modulus, the page count and the
     * offscreen limit.
     */
    ArrayList<String> imagesNormalList = new ArrayList<String>();
    /**
     * Drives the banner auto-advance and reschedules itself on each message.
     */
    Handler handler;
    JXViewPager view_pager; //横幅
    CirclePageIndicator mIndicator; //横幅下面的indicator
    RecyclerView recyclerView; //中间车服务图标

    GridLayoutManager mLayoutManager;
    MyRecycleViewAdapter adapter;

    RelativeLayout rl_view_pager;
    /**
     * Static, so shared by every instance: the latest initViews and initData calls overwrite them,
     * and ScrollToTop acts on whichever scroll view was set last.
     */
    static Handler scrollViewHandler;
    static ScrollView scrollView;

    /**
     * Labels for the service grid, in click-position order; imageList must have the same length
     * and order, because the adapter indexes both with one position but counts items from this
     * array only.
     */
    int[] textList = new int[]{R.string.car_check_service, R.string.insurance, R.string.gas_station, R.string.battery_rescue
            , R.string.engine_oil, R.string.brake_block, R.string.change_tire, R.string.windshield_wiper, R.string.bank
            , R.string.violation
            , R.string.designated_driver, R.string.all_categories};

    int[] imageList = new int[]{R.drawable.car_check_service, R.drawable.insurance, R.drawable.gas_station, R.drawable.battery_rescue
            , R.drawable.engine_oil, R.drawable.brake_block, R.drawable.change_tire, R.drawable.windshield_wiper,
            R.drawable.bank, R.drawable.violation, R.drawable.designated_driver, R.drawable.all_categories};

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState) {

        view = View.inflate(getActivity(), R.layout.carbusiness_fragment_home, null);
        // initViews must run first: it sets view_pager, mIndicator and recyclerView, which the
        // next two calls use.
        initViews(view);
        initViewPager();
        initRycyclerView();
        // Guarded so that a recreated view does not register the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending auto-advance messages; the handler reschedules itself, so without this it
        // would keep paging after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initViews(View view) {
        // Created once per fragment instance and reused; showNotLoginHint and hideNotLoginHint
        // both need it to be non-null.
        if (notloginFragment == null) {
            notloginFragment = NotLoginFragment_.builder().build();
        }
        // The hint is shown only when the login data center reports logged out and the stored user
        // id is 0.
        if (!LoginDataCenter.getInstance().isLogin() && SharedPref.getUserId() == 0) {
            showNotLoginHint();
        }

        scrollView = (ScrollView) view.findViewById(R.id.scroll_View);
        view_pager = (JXViewPager) view.findViewById(R.id.view_pager);
        view_pager.setScanScroll(true);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_view_pager = (RelativeLayout) view.findViewById(R.id.rl_view_pager);

        LinearLayout ll_4S = (LinearLayout) view.findViewById(R.id.ll_4S);
        ll_4S.setOnClickListener(this);
        LinearLayout ll_repair = (LinearLayout) view.findViewById(R.id.ll_repair);
        ll_repair.setOnClickListener(this);
        LinearLayout ll_maintenance = (LinearLayout) view.findViewById(R.id.ll_maintenance);
        ll_maintenance.setOnClickListener(this);
        LinearLayout ll_wash_car = (LinearLayout) view.findViewById(R.id.ll_wash_car);
        ll_wash_car.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The scroll runs later from the main looper's queue, not inside the call that sends the
        // message.
        scrollViewHandler = new Handler() {
            public void handleMessage(Message msg) {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        };
        ScrollToTop();
    }

    /**
     * 回到顶部
     */
    public static void ScrollToTop() {
        // Precondition: initData must have run, because scrollViewHandler is created there. Being
        // static, it can be called without an instance.
        scrollViewHandler.sendEmptyMessage(0);
    }


    /**
     * 初始化viewpager，用于轮播data
     */
    private void initViewPager() {
        //测试data
        imagesNormalList.clear();
        // Both lists are cleared first so that building the view again does not append duplicate
        // pages to the old ones.
        viewsList.clear();
        imagesNormalList.add(0,"http://images.example:8888/yc/images/banner.png");
        imagesNormalList.add(1,"http://images.example:8888/yc/images/banner.png");
        imagesNormalList.add(2,"http://images.example:8888/yc/images/banner.png");

        // Each message moves one page forward with wrap-around and queues the next one 3000 ms
        // later; with three images the page goes 0, 1, 2, 0. When the list is empty, nothing is
        // rescheduled.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (imagesNormalList.size() > 0) {
                    view_pager.setCurrentItem((view_pager.getCurrentItem() + 1) % imagesNormalList.size(), true);
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
            }
        };
        // Pauses the auto-advance while a finger is down and restarts it on release or cancel.
        // Returning false leaves the touch to the pager, so swiping still works.
        view_pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 停止图片滚动
                        handler.removeMessages(0);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // 开始图片滚动
                        handler.sendEmptyMessageDelayed(0, 3000);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        // Leading copy of the first image, stored at index 0 of viewsList.
        SimpleDraweeView imageView = new SimpleDraweeView(getActivity());
        String icon = imagesNormalList.get(0);  //初始化第一张图片

        imageView.setImageURI(Uri.parse(icon));
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        viewsList.add(imageView);

        // One view per URL, at indices 1 to size.
        for (int i = 0; i < imagesNormalList.size(); i++) {
            SimpleDraweeView images = new SimpleDraweeView(getActivity());
            String icon2 = imagesNormalList.get(i);
            images.setImageURI(Uri.parse(icon2));
            images.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            viewsList.add(images);
        }
        // Trailing copy of the last image at index size + 1; with three images viewsList ends up
        // holding five views.
        SimpleDraweeView imageView2 = new SimpleDraweeView(getActivity());
        String icon3 = imagesNormalList.get(imagesNormalList.size() - 1);  //初始化最后一张图片
        imageView2.setImageURI(Uri.parse(icon3));
        imageView2.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        viewsList.add(imageView2);
        // With the limit equal to the image count, the pager keeps every page instantiated, so
        // destroyItem is not reached during normal swiping.
        view_pager.setOffscreenPageLimit(imagesNormalList.size());
        // getCount returns imagesNormalList.size(), so only size entries of viewsList are ever
        // paged. With 3 images that is indices 1..3, and the added views at indices 0 and 4 are
        // never shown.
        view_pager.setAdapter(new MyPagerAdapter(imagesNormalList));
        // Bind the indicator to the view pager
        mIndicator.setViewPager(view_pager);
        // Starts the auto-advance loop. This first message is handled at once and moves to page 1,
        // and after that the loop repeats every 3 s.
        handler.sendEmptyMessage(0);

        // Touches on the surrounding banner layout are forwarded to the pager, so the whole area
        // can be swiped; the listener returns whatever the pager reports.
        rl_view_pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return view_pager.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * 初始化中间的车务服务的图片的RycyclerView
     */
    private void initRycyclerView() {

        // Four columns, so the twelve items form three rows.
        mLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyRecycleViewAdapter();
        // The fragment itself receives grid taps through onItemOnClick.
        adapter.setRecycleViewOnClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Each shortcut tile opens the list with a fixed type code and keyword; 4S uses type 1 and
        // a literal keyword instead of a string resource.
        switch (v.getId()) {
            case R.id.ll_wash_car:
                jumpToCarBusiListActivity(getString(R.string.wash_car), 5, getString(R.string.car_beauty));
                break;
            case R.id.ll_maintenance:
                jumpToCarBusiListActivity(getString(R.string.maintenance), 7, getString(R.string.car_maintenance));
                break;
            case R.id.ll_repair:
                jumpToCarBusiListActivity(getString(R.string.repair), 6, getString(R.string.car_repair));
                break;
            case R.id.ll_4S:
                jumpToCarBusiListActivity("4S", 1, "技师解答");
                break;
        }
    }

    @Override
    public void onItemOnClick(View view, int position) {
        // Positions follow the textList order. Several items share type 0 and differ only by
        // keyword, and position 11 (all categories) shows a toast instead of opening a list.
        switch (position) {
            case 0:
                jumpToCarBusiListActivity(getString(R.string.car_check_service), 0, getString(R.string.car_check));
                break;
            case 1:
                jumpToCarBusiListActivity(getString(R.string.insurance), 3, getString(R.string.quick_settlement));
                break;
            case 2:
                jumpToCarBusiListActivity(getString(R.string.gas_station), 4, getString(R.string.gas_station));
                break;
            case 3:
                jumpToCarBusiListActivity(getString(R.string.battery_rescue), 0, getString(R.string.car_battry));
                break;
            case 4:
                jumpToCarBusiListActivity(getString(R.string.engine_oil), 0, getString(R.string.car_engine_oil));
                break;
            case 5:
                jumpToCarBusiListActivity(getString(R.string.brake_block), 0, getString(R.string.car_brake_block));
                break;
            case 6:
                jumpToCarBusiListActivity(getString(R.string.change_tire), 0, getString(R.string.car_tire));
                break;
            case 7:
                jumpToCarBusiListActivity(getString(R.string.windshield_wiper), 0, getString(R.string.windshield_wiper_));
                break;
            case 8:
                jumpToCarBusiListActivity(getString(R.string.bank), 2, getString(R.string.bank));
                break;
            case 9:
                jumpToCarBusiListActivity(getString(R.string.violation), 8, getString(R.string.car_violation));
                break;
            case 10:
                jumpToCarBusiListActivity(getString(R.string.designated_driver), 9, getString(R.string.designated_driver));
                break;
            case 11:
                Toast.showImageShort(R.drawable.img_toast_alert, getString(R.string.has_no_more_categories));
                break;
        }
    }

    /**
     * 跳转到车务服务的列表界面
     *
     * @param keyWord 搜索的关键字
     */
    private void jumpToCarBusiListActivity(String title, int type, String keyWord) {

        // Title, type and keyword are sent as the titleName, type and SEARCH_KEY_WORD extras.
        Intent intent = new Intent(getActivity(), CarBusinessListActivity.class);
        intent.putExtra("titleName", title);
        intent.putExtra("type", type);
        intent.putExtra(SEARCH_KEY_WORD, keyWord);
        startActivity(intent);
    }

    /**
     * 广播事件，
     *
     * @param evt 退出登录
     */
    public synchronized void onEventMainThread(RpcNetEvent.ExitLoginReturn evt) {
        // Delivered on the main thread by EventBus, as the onEventMainThread name selects; a
        // logout puts the not-logged-in hint back.
        showNotLoginHint();
    }

    //用户登录成功
    public synchronized void onEventMainThread(RpcNetEvent.LoginAccountPasswordReturn evt) {
        // Each of the three login result events removes the hint; the event content is not read.
        hideNotLoginHint();
    }

    //用户登录成功
    public synchronized void onEventMainThread(RpcNetEvent.LoginByTokenReturn evt) {
        hideNotLoginHint();
    }

    //用户登录成功
    public synchronized void onEventMainThread(RpcNetEvent.PhoneLoginReturn evt) {
        hideNotLoginHint();
    }

    //viewpager适配器
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Stores the list it is given, here the fragment's own imagesNormalList, so the page count
         * follows that list.
         */
        ArrayList<String> imagesNormalList;

        public MyPagerAdapter(ArrayList<String> imagesNormalList) {
            this.imagesNormalList = imagesNormalList;
        }

        @Override
        public int getCount() {

            return imagesNormalList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // The key returned by instantiateItem is the page view itself, so an identity
            // comparison finds it.
            return view == object;
        }

        @Override
        public SimpleDraweeView instantiateItem(ViewGroup container, int position) {
            // Page position n shows viewsList[n + 1], skipping the leading duplicate at 0, so
            // page n is image n.
            View view = viewsList.get(position + 1);
            container.addView(view);

            // Returns the same view as the page key, which is what isViewFromObject compares
            // against.
            return (SimpleDraweeView) viewsList.get(position + 1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    //ViewPager Adapter的PageChangeListenner viewpager页面滚动事件监听
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {

            //自定义的轮播动画实现原理

            if (position < 1) {
                // Maps padded positions back into 1..size: with three images, position 0 jumps to
                // 3 and position 4 jumps to 1. The jump is made without animation.
                position = imagesNormalList.size();
            } else if (position > imagesNormalList.size()) {
                position = 1;
            }
            view_pager.setCurrentItem(position, false);
        }
    }


    /**
     * 中间车服务分类页 的适配器
     */
    class MyRecycleViewAdapter extends RecyclerView.Adapter {

        /**
         * Copied into each holder when the holder is created, so it must be set before the
         * RecyclerView creates holders; initRycyclerView sets it before setAdapter.
         */
        private RecycleViewOnClickListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_carbusiness_home, parent, false);
            return new MyHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ((MyHolder) holder).tv_item.setText(textList[position]);
            ((MyHolder) holder).iv_item.setImageResource(imageList[position]);

        }

        @Override
        public int getItemCount() {
            // The item count comes from textList alone.
            return textList.length;
        }

        public void setRecycleViewOnClickListener(RecycleViewOnClickListener listener) {
            this.listener = listener;
        }

        class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private RecycleViewOnClickListener listener;
            LinearLayout ll_item;
            TextView tv_item;

            ImageView iv_item;

            public MyHolder(View itemView, RecycleViewOnClickListener listener) {

                super(itemView);
                this.listener = listener;
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                // The whole item layout is the tap target.
                ll_item.setOnClickListener(this);
                iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
                tv_item = (TextView) itemView.findViewById(R.id.tv_item);

            }

            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // getPosition gives the holder's current position in the grid, which
                    // onItemOnClick maps to a service.
                    listener.onItemOnClick(v, getPosition());
                }
            }
        }


    }

    NotLoginFragment notloginFragment;
    /**
     * Set as soon as the add is requested. Fragment transactions commit asynchronously, so isAdded
     * can still be false right after the add, and this flag blocks a second add in that window.
     */
    boolean isNotloginFragmentAdd = false;

    private void showNotLoginHint() {
        if (!notloginFragment.isAdded() && !isNotloginFragmentAdd) {
            isNotloginFragmentAdd = true;
            getChildFragmentManager().beginTransaction().add(R.id.fragment_main, notloginFragment).commitAllowingStateLoss();
        }
    }

    private void hideNotLoginHint() {
        // Removes the hint only when it is both attached and recorded as added.
        if (notloginFragment.isAdded() && isNotloginFragmentAdd) {
            isNotloginFragmentAdd = false;
            // Removal may run from an event after state is saved, so state loss is allowed here.
            // Adding allows state loss too.
            getChildFragmentManager().beginTransaction().remove(notloginFragment).commitAllowingStateLoss();
        }
    }

}
