/*
 * Shows addresses, a car's live position or a car's path for one day on a Baidu map, in the mode
 * chosen by the intent's action each time the screen resumes. onCreate builds the GPS presenter, a
 * reverse geocoder, the WeChat API and the Baidu navigation engine before any request is made. The
 * presenter answers through getGPSPoint and getGPSPath; car positions are reverse geocoded and
 * come back through onGetReverseGeoCodeResult to be drawn. A Handler loop asks for the car
 * position every 5 seconds until onPause or the phone-locate button removes it. Navigation,
 * sharing and re-centering all act on targetAddress, which whichever address view was shown last
 * sets.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.activity;

import com.framework.util.Log_2;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.framework.util.DialogTools;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.loc.BDMapView;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.presenter.GPSDestPresenter;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.search.BMapSearch;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.SelectPicPopupWindow;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView.MapViewPagerAdapter;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.wxapi.WeChatShareMessage;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.view.JxTimePickerDialog;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.map_locate_fragment_map_view)
public class ShowMapActivity extends JXBaseActivity implements BMapSearch.ISearchResultListener, BDMapView.IOnDragMapSearchResult, GPSDestPresenter.IGPSView, OnGetGeoCoderResultListener {

    /**
     * The four action constants select the mode that onResume sets up; with the multi-address
     * action KEY_ADDR holds an ArrayList of AddressInfo, with the other address actions a single
     * AddressInfo.
     */
    public static final String ACTION_SHOW_CAR_PATH = "ACTION_SHOW_CAR_PATH";
    public static final String ACTION_SHOW_DRAG_SEARCH = "ACTION_SHOW_DRAG_SEARCH";
    public static final String ACTION_SHOW_MULTI_ADDRESS = "ACTION_SHOW_MULTI_ADDRESS";
    public static final String ACTION_SHOW_SINGLE_ADDRESS = "ACTION_SHOW_SINGLE_ADDRESS";
    public static final String KEY_ADDR = "KEY_ADDR";
    /**
     * Carries the day as a date string, to which onResume and the time picker append clock times
     * so dateFormat can parse the result.
     */
    public static final String KEY_TIME = "KEY_TIME";
    /**
     * Bundle key for the navigation end node handed to JxBDNaviActivity.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";

    //地图右侧控制按钮
    @ViewById
    ImageButton btn_car_location;
    @ViewById
    ImageButton btn_user_location;
    @ViewById
    ImageButton btn_zoom_in_map;
    @ViewById
    ImageButton btn_zoom_out_map;
    @ViewById
    TextView btn_search_recommend;
    @ViewById
    LinearLayout frag_local;
    @ViewById
    PuTextButton tv_title;
    @ViewById
    LinearLayout layout_btn_navigation;
    @ViewById
    RelativeLayout layout_addr_title;
    @ViewById
    RelativeLayout layout_search_result;
    @ViewById
    RelativeLayout layout_search_edit;
    @ViewById
    RelativeLayout layout_time;
    @ViewById
    RelativeLayout layout_path_title;
    @ViewById
    TextView txt_duration_time;
    //-----------手机导航信息-----------//
    @ViewById
    TextView txt_mobile_navi_time;
    @ViewById
    TextView txt_mobile_navi_distance;
    @ViewById
    RelativeLayout layout_mobile_nav_info_layout;
    //---------地址信息内容----------//
    @ViewById
    TextView txt_map_addrssname;
    @ViewById
    TextView txt_map_addrssinfo;
    @ViewById
    LinearLayout layout_addrss_info;
    @ViewById
    TextView txt_path_date;
    @ViewById
    LinearLayout layout_container;
    @ViewById
    ViewPager viewpager_addr;
    /**
     * Custom map view that draws address points, the car marker and the car path, and reports drag
     * searches back to this activity.
     */
    @ViewById
    BDMapView bv_mapview;
    /**
     * Zero-based index into multiAddrList; the ViewPager's own positions are one higher because an
     * extra page sits in front of the real ones.
     */
    private int selectAddrPosition = 0;  //当前选中的地址位置
    /**
     * Null until some address is shown; focusAddrPoint, mobile navigation and every share option
     * read it.
     */
    private AddressInfo targetAddress;  //当前显示的地址
    private String TAG = "ShowMapActivity";
    private ArrayList<AddressInfo> pathLocations = null;
    private LayoutInflater mInflater;
    private ArrayList<AddressInfo> multiAddrList;
    /**
     * Replaced on each WeChat share click with the shared instance for this activity.
     */
    private WeChatShareMessage weiXinShareMessage;
    /***********
     * 分享窗口的变量
     *******/
    private SelectPicPopupWindow popupWindow;
    private IWXAPI mIwxapi;
    private GPSDestPresenter gpsPresenter;
    private GeoCoder mGeoCoder;
    /**
     * Day string taken from KEY_TIME in car-path mode and reused as the prefix of every time-range
     * query.
     */
    private String pathTime;
    /**
     * startHour and endHour are filled by getGPSPath from the returned range and are only logged
     * here.
     */
    private int startHour;
    private int endHour;
    /**
     * Its pattern must match the strings built in onResume and the time picker, a date followed by
     * HH:mm:ss.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    ParsePosition parsePosition = new ParsePosition(0);
    /**
     * Root of external storage, filled by initDirs and handed to the navigation engine; stays null
     * when storage is not mounted.
     */
    private String mSDCardPath = null;
    /**
     * Folder created under that root and passed to the navigation engine's init as its folder
     * name.
     */
    private static final String APP_FOLDER_NAME = "JiaXin_V2";

    private String pathEndTime;

    /**
     * Hands the presenter and the geocode toasts this activity as their context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Runs before onResume, so the presenter and geocoder exist before onResume or a button click
     * sends a request.
     */
    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);

        gpsPresenter = new GPSDestPresenter(getActivity(), this);
        // create must come before any getCarGPS or getCarPath call made later from onResume or the
        // buttons.
        gpsPresenter.create();
        mGeoCoder = GeoCoder.newInstance();
        // Routes reverse-geocode answers to onGetReverseGeoCodeResult, which draws the car.
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        // The null check creates and registers the WeChat API only once per activity instance.
        if (mIwxapi == null) {
            mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            mIwxapi.registerApp("YOUR_WECHAT_APP_ID");
        }
        //手机端地图导航
        if(initDirs()){
            // The navigation engine is set up only when the storage folder exists, because its
            // init needs mSDCardPath.
            initNavi();
        }
    }

    /**
     * Re-reads the launching intent on every resume, so coming back to the screen re-applies the
     * mode and, in car-path mode, asks for the whole day's path again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Lets the map view report drag movement and drag-search results to showDragMoving and
        // showDragMapSearchPoint.
        bv_mapview.setIOnDragMapSearchResult(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The search box and recommend button stay hidden in every mode.
            layout_search_edit.setVisibility(View.GONE);
            btn_search_recommend.setVisibility(View.GONE);
            String action = intent.getAction();
            if (action.equals(ACTION_SHOW_SINGLE_ADDRESS)) {
                //显示单个地址点
                AddressInfo address = (AddressInfo) intent.getSerializableExtra(KEY_ADDR);
                showAddressInMap(address);
                // Single and multi-address views lock the map; the drag-search branch below
                // unlocks it so dragging starts a search.
                bv_mapview.setMapMovable(false);
            } else if (action.equals(ACTION_SHOW_MULTI_ADDRESS)) {
                //显示所有地址列表
                multiAddrList = (ArrayList<AddressInfo>) intent.getSerializableExtra(KEY_ADDR);
                // An empty list leaves the panel untouched and the map unlocked.
                if (multiAddrList.size() > 0) {
                    showMultiAddressInfo();
                    bv_mapview.setMapMovable(false);
                }
            } else if (action.equals(ACTION_SHOW_DRAG_SEARCH)) {
                //拖动地图进行搜索操作
                AddressInfo address = (AddressInfo) intent.getSerializableExtra(KEY_ADDR);
                showAddressInMap(address);
                bv_mapview.setMapMovable(true);
            } else if (action.equals(ACTION_SHOW_CAR_PATH)) {
                //显示车辆轨迹操作
                pathTime = intent.getStringExtra(KEY_TIME);
                // A KEY_TIME value of day D becomes the range D 00:00:00 to D 23:59:59, covering
                // the whole day; the answer arrives in getGPSPath.
                String startTime = pathTime + " 00:00:00";
                String endTime = pathTime + " 23:59:59";
                layout_path_title.setVisibility(View.VISIBLE);
                layout_time.setVisibility(View.VISIBLE);
                txt_duration_time.setText("00:00 至 24:00");
                txt_path_date.setText(pathTime);
                gpsPresenter.getCarPath(startTime, endTime);
            }
        }
    }

    @Override
    public void onPause() {
        // Stopping here means the 5 second car poll does not run in the background; onResume does
        // not restart it, only the car button does.
        super.onPause();
        stopCarLocate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class has run its own teardown.
        gpsPresenter.destroy();
    }

    /**
     * Runs after the views are injected; both locate icons start in their unusable state until the
     * user picks phone or car.
     */
    @AfterViews
    void initView() {
        bv_mapview.initMapView();
        layout_addr_title.setVisibility(View.VISIBLE);
        frag_local.setVisibility(View.GONE);
        tv_title.setText("查找目的地");
        btn_user_location.setImageResource(R.drawable.btn_img_user_location_unusable);
        btn_car_location.setImageResource(R.drawable.btn_img_car_location_unusable);
    }

    @Click(R.id.btn_back)
    void back() {
        finish();
    }

    @Click(R.id.layout_share)
    void shareAddress() {
        showSharePopWindow();
    }

    /**
     * Centres on the phone and cancels any pending car poll, so a later car answer cannot switch
     * the highlighted icon back to the car.
     */
    @Click(R.id.btn_user_location)
    void locateUser() {
        bv_mapview.locateMyLocation();
        isSelectedLocatePhone(true);
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Keeps exactly one of the two locate icons highlighted: true marks the phone, false marks the
     * car.
     */
    public void isSelectedLocatePhone (boolean selectPhone) {
        if (selectPhone) {
            //当前选中定位手机
            btn_user_location.setImageResource(R.drawable.btn_img_user_location_selected);
            btn_car_location.setImageResource(R.drawable.btn_img_car_location_unusable);
        } else {
            //当前选中定位车辆
            btn_user_location.setImageResource(R.drawable.btn_img_user_location_unusable);
            btn_car_location.setImageResource(R.drawable.btn_img_car_location_selected);
        }
    }
    /**
     * Created with the activity, so the runnable runs on the main thread and may touch views.
     */
    Handler mHandler = new Handler();

    /**
     * Each run reads the selected device id from preferences, asks for the car position, then
     * schedules itself again, looping until removeCallbacks is called.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            final int did = (int) SharedPref.getShareSelectDeviceId();
            gpsPresenter.getCarGPS((int) SharedPref.getUserId(), did, "", "", 1, 0);
            startCarLocate();
        }
    };

    /**
     * Posts a single delayed run; calling it while a loop is already scheduled would start a
     * second, parallel loop.
     */
    public void startCarLocate() {
        //启动定时器，每5s请求一次车辆位置
        mHandler.postDelayed(runnable, 5 * 1000);
    }

    /**
     * Declared in an implemented interface or the base class; it removes any pending run and so
     * ends the loop.
     */
    @Override
    public void stopCarLocate() {
        mHandler.removeCallbacks(runnable);
    }

    @Click(R.id.btn_car_location)
    void locateCar() {
        // The stored user id is a long and is narrowed to int for the presenter call.
        final int userId = new Long(SharedPref.getUserId()).intValue();
        // The selected car comes from the local car database; its device id decides whether
        // locating is possible.
        Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
        int did = car.getDid().intValue();
        // A device id of zero or less means the car has no device, so the add-car dialog is shown
        // instead of a request.
        if (did > 0) {
            // The flag is set before the request so that it applies to this call.
            gpsPresenter.setIsNeedCompare(false);
            gpsPresenter.getCarGPS(userId, did, "", "", 1, 0);
            // The position is requested here directly, and posting the runnable requests it once
            // more straight away and starts the 5 second loop; a loop already running is dropped.
            mHandler.removeCallbacks(runnable);
            mHandler.post(runnable);
        } else {
            showNoCarDialog();
        }
    }

    /**
     * Each zoom step refreshes both zoom icons so they show when the map has reached its limit.
     */
    @Click(R.id.btn_zoom_in_map)
    void zoomInMap() {
        bv_mapview.setMapZoomIn();
        controlZoomBtn();
    }

    @Click(R.id.btn_zoom_out_map)
    void zoomOutMap() {
        bv_mapview.setMapZoomOut();
        controlZoomBtn();
    }

    /**
     * Re-centres on the current target; it reads targetAddress without a null check, so an address
     * must have been shown first.
     */
    @Click(R.id.btn_focus_addrPoint)
    void focusAddrPoint() {
        bv_mapview.showAddressPoint(targetAddress.getLat(), targetAddress.getLng());
    }

    @Click(R.id.btn_mobile_navigation)
    void startMobileNavigation() {

        // With no address shown yet, the button does nothing.
        if (targetAddress != null) {
            LatLng endLatLng = new LatLng(targetAddress.getLat(), targetAddress.getLng());
            // Longitude goes first because startMobileNavi takes its arguments in that order.
            startMobileNavi(endLatLng.longitude, endLatLng.latitude);
        }
    }


    @Click(R.id.btn_car_navigation)
    void startCarNavigation() {

        // Car navigation always answers with a not-supported dialog.
        Dialog mdialog = DialogTools.createJXDialog(ShowMapActivity.this, 3, "提示", "暂不支持该功能", "确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mdialog.show();
    }


    @Click(R.id.layout_path_title)
    void showTimePickDialog() {
        // The picker offers hours 0 to 23; on confirm the chosen range replaces the label and a
        // new path query is sent for the same day.
        final JxTimePickerDialog timePickDialog = DialogTools.createTimePickerDialog(ShowMapActivity.this, "请选择时间段", 0, 23, "", new JxTimePickerDialog.OntTimePickerListener() {
            @Override
            public void onPsitive(JxTimePickerDialog dialog, String sTime, String eTime) {
                Log_2.e("选择时间段onPsitive", sTime + " " + eTime);
                txt_duration_time.setText(sTime + " 至 " + eTime);
                //调用接口显示相应的轨迹
                gpsPresenter.getCarPath(pathTime + " " + sTime + ":00", pathTime + " " + eTime + ":00");
            }

            @Override
            public void onChange(JxTimePickerDialog dialog, String sTime, String eTime) {
                // Changes while the picker is open are only logged; nothing is queried until
                // confirm.
                Log_2.e("选择时间段onChange", sTime + " " + eTime);
            }
        });
        timePickDialog.show();
    }

    /**手机导航开始*/
    private void startMobileNavi(double endLng, double endLat) {
        /*获取起始点地址信息*/
        double stLat = SharedPref.getLocationLat();
        // The start point is the last location saved in preferences, not a fresh fix, so it may be
        // stale.
        double stLng = SharedPref.getLocationLng();
        /*创建起点和终点的路线节点*/
        BNRoutePlanNode sNode = new BNRoutePlanNode(stLng, stLat, "", null, BNRoutePlanNode.CoordinateType.BD09LL);
        // Both nodes are marked BD09LL, so the coordinates passed in must be in Baidu's latitude
        // and longitude system.
        BNRoutePlanNode eNode = new BNRoutePlanNode(endLng, endLat, "", null, BNRoutePlanNode.CoordinateType.BD09LL);
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        // The route runs from the first node in the list to the last; the listener keeps the end
        // node to pass it on.
        BaiduNaviManager.getInstance().launchNavigator(ShowMapActivity.this, list, 1, true, new JXRoutePlanListener(eNode));
    }


    /**
     * 内部类，路线规划监听器
     */
    public class JXRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        /**
         * End node of the planned route, forwarded to the navigation screen.
         */
        private BNRoutePlanNode mBNRoutePlanNode = null;

        public JXRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        /**
         * Called once the route is ready; opens JxBDNaviActivity with the end node stored under
         * ROUTE_PLAN_NODE.
         */
        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(ShowMapActivity.this, JxBDNaviActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            // Route planning failure only shows a short toast and leaves the map as it was.
            Toast.makeText(ShowMapActivity.this, "算路失败", 0).show();
        }
    }


    /*************
     * 把当前地址发送给车机应用，未安装时提示不支持
     ***************/
    private void sendAddressToDevice() {
        String packname = "com.yh.carcontrol";
        PackageManager packageManager = getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packname);
        if (launchIntent != null) {
            launchIntent.putExtra("address", targetAddress);
            startActivity(launchIntent);
        } else {
            Dialog mdialog = DialogTools.createJXDialog(ShowMapActivity.this, 3, "提示", "暂不支持该功能", "确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mdialog.show();
        }

    }

    /**
     * True from the first drag movement until the drag search returns, so the searching text is
     * set only once per drag.
     */
    private boolean isSearching = false;

    /**
     * The two checks are independent, so at the extremes one icon is disabled while the other
     * stays normal.
     */
    private void controlZoomBtn() {
        if (bv_mapview.isMaxMap()) {
            btn_zoom_in_map.setImageResource(R.drawable.btn_img_zoom_in_disabled);
        } else {
            btn_zoom_in_map.setImageResource(R.drawable.btn_img_zoom_in_map);
        }
        if (bv_mapview.isMinMap()) {
            btn_zoom_out_map.setImageResource(R.drawable.btn_img_zoom_out_disabled);
        } else {
            btn_zoom_out_map.setImageResource(R.drawable.btn_img_zoom_out_map);
        }
    }

    /**
     * The address must not be null; it marks the point and makes it the current target through
     * showSingleAddressInfo.
     */
    public void showAddressInMap(AddressInfo address) {
        bv_mapview.showAddressPoint(address.getLat(), address.getLng());
        showSingleAddressInfo(address);
    }


    /****
     * 显示单个地址信息
     **********/
    private void showSingleAddressInfo(AddressInfo address) {
        // Setting the target here makes navigation and sharing act on this address from now on.
        targetAddress = address;
        layout_search_edit.setVisibility(View.GONE);
        layout_search_result.setVisibility(View.VISIBLE);
        layout_btn_navigation.setVisibility(View.VISIBLE);
        layout_mobile_nav_info_layout.setVisibility(View.GONE);
        layout_addrss_info.setVisibility(View.VISIBLE);
        layout_container.setVisibility(View.GONE);
        txt_map_addrssname.setText(address.getName());
        txt_map_addrssinfo.setText(address.getDetail());
    }

    /**
     * Uses the same panel layout as a single address but shows placeholder text; targetAddress is
     * left unchanged while the drag search runs.
     */
    private void showSearchingTips() {
        layout_search_edit.setVisibility(View.GONE);
        layout_search_result.setVisibility(View.VISIBLE);
        layout_btn_navigation.setVisibility(View.VISIBLE);
        layout_mobile_nav_info_layout.setVisibility(View.GONE);
        layout_addrss_info.setVisibility(View.VISIBLE);
        layout_container.setVisibility(View.GONE);
        txt_map_addrssname.setText("正在定位...");
        txt_map_addrssinfo.setText("");
    }

    //显示所有带搜索包含的地址列表
    private void showMultiAddressInfo() {
        layout_search_result.setVisibility(View.VISIBLE);
        layout_addrss_info.setVisibility(View.GONE);
        layout_container.setVisibility(View.VISIBLE);
        layout_btn_navigation.setVisibility(View.VISIBLE);
        layout_mobile_nav_info_layout.setVisibility(View.GONE);
        // selectAddrPosition starts at 0, so the first list entry is the first target.
        targetAddress = multiAddrList.get(selectAddrPosition);
        initViewPager();
        bv_mapview.showAddressPoint(targetAddress.getLat(), targetAddress.getLng());
    }

    /**
     * The three search callbacks are empty, so search results are ignored on this screen.
     */
    @Override
    public void getSearchResultList(Boolean result, ArrayList<AddressInfo> addrList) {
    }

    @Override
    public void getSearchResult(Boolean result, AddressInfo addr) {
    }

    @Override
    public void getSuggestionResult(Boolean result, ArrayList<AddressInfo> addrList) {
    }

    /******
     * 初始化viewpage地址列表
     ********/
    private void initViewPager() {
        // Builds n+2 pages so swiping can wrap around: for three addresses the pages show
        // 3,1,2,3,1, and positions 1 to 3 are the real entries.
        int acount = multiAddrList.size();
        layout_container.setVisibility(View.VISIBLE);
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ArrayList<View> views = new ArrayList<View>();
        View view1 = mInflater.inflate(R.layout.map_viewpager_item, null);
        TextView nameText1 = (TextView) view1.findViewById(R.id.txt_page_addrssname);
        // The leading extra page copies the last address, so swiping back from the first entry
        // shows it.
        nameText1.setText(acount + "." + multiAddrList.get(acount - 1).getName());
        TextView addrText1 = (TextView) view1.findViewById(R.id.txt_page_addrssinfo);
        addrText1.setText(multiAddrList.get(acount - 1).getDetail());
        views.add(view1);
        for (int i = 0; i < multiAddrList.size(); i++) {
            View view = mInflater.inflate(R.layout.map_viewpager_item, null);
            TextView nameText = (TextView) view.findViewById(R.id.txt_page_addrssname);
            nameText.setText((i + 1) + "." + multiAddrList.get(i).getName());
            TextView addrText = (TextView) view.findViewById(R.id.txt_page_addrssinfo);
            addrText.setText(multiAddrList.get(i).getDetail());
            views.add(view);
        }
        // The trailing extra page copies the first address, the target of a swipe past the last
        // entry.
        View view2 = mInflater.inflate(R.layout.map_viewpager_item, null);
        TextView nameText2 = (TextView) view2.findViewById(R.id.txt_page_addrssname);
        nameText2.setText("1." + multiAddrList.get(0).getName());
        TextView addrText2 = (TextView) view2.findViewById(R.id.txt_page_addrssinfo);
        addrText2.setText(multiAddrList.get(0).getDetail());
        views.add(view2);

        MapViewPagerAdapter myPagerAdapter = new MapViewPagerAdapter(views, multiAddrList, bv_mapview);
        // Keeps up to n pages alive beside the current one, so the wrap jumps do not inflate pages
        // again.
        viewpager_addr.setOffscreenPageLimit(multiAddrList.size());
        viewpager_addr.setPageMargin(10);
        //将外层容器上的触摸事件转交给viewpager
        layout_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes touches on the surrounding container to the pager, so swipes on its
                // margins move the pages too.
                return viewpager_addr.dispatchTouchEvent(event);
            }
        });
        viewpager_addr.setAdapter(myPagerAdapter);
        // Position 1 is the first real address, matching selectAddrPosition 0; the listener is
        // attached afterwards, so this jump is not reported to it.
        viewpager_addr.setCurrentItem(1);
        viewpager_addr.setOnPageChangeListener(myOnPageChangeListener);
    }

    /**
     * Ends the searching state and makes the found address the shown one and the current target.
     */
    @Override
    public void showDragMapSearchPoint(AddressInfo addressInfo) {
        isSearching = false;
        showAddressInMap(addressInfo);
    }

    @Override
    public void showDragMoving() {
        // Only the first movement of a drag switches the panel to the searching text.
        if (!isSearching) {
            isSearching = true;
            showSearchingTips();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Returns the zero-based list index, not the pager position.
         */
        public int getSelectedIndex() {
            return selectAddrPosition;
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the extra pages onto real ones: with three addresses, position 0 becomes 3 and
            // position 4 becomes 1, and the jump runs without animation so the wrap can't be seen.
            if (position < 1) {
                position = multiAddrList.size();
            } else if (position > multiAddrList.size()) {
                position = 1;
            }
            viewpager_addr.setCurrentItem(position, false);
            // Converts the one-based pager position back to a list index before updating the map
            // and target.
            selectAddrPosition = position - 1;
            showPageAddress();
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {
            if (layout_container != null) {
                // Redraws the container on each scroll step so what it shows around the pager
                // follows the moving pages.
                layout_container.invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    }

    /**
     * Each successful car fix, including every one from the 5 second loop, starts a reverse
     * geocode and highlights the car icon; a failed or empty fix changes nothing.
     */
    @Override
    public void getGPSPoint(Boolean result, LatLng latLng) {
        if (result && latLng != null) {
            Log_2.e("查找目的地", "执行定位车辆");
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            isSelectedLocatePhone(false);
        }
    }

    /**
     * Parses the returned range only to log its hours, then hands the points to the map view.
     */
    @Override
    public void getGPSPath(Boolean result, ArrayList<AddressInfo> gpsList, String sTime, String eTime) {
        System.out.println("###getGPSPath:" + sTime + "->" + eTime);
        Date startDate = null;
        try {
            startDate = dateFormat.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        // Date.getHours reads the hour in the device's default time zone.
        startHour = startDate.getHours();
        try {
            Date endDate = dateFormat.parse(eTime);
            endHour = endDate.getHours();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log_2.e("开始和结束时间", "开始时间=" + startHour + " 结束时间=" + endHour);
        // A null list leaves whatever path the map already shows.
        if(gpsList != null){
            bv_mapview.setPathLocations(gpsList);
        }

    }

    /**
     * Forward geocoding is never requested here, so this callback stays empty.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        //定位车辆图层
        if (reverseGeoCodeResult == null) {
            Toast.makeText("定位汽车位置失败", getActivity(), 0).show();
            bv_mapview.locateMyLocation();
            return;
        }
        LatLng llCar = reverseGeoCodeResult.getLocation();
        if (llCar == null) {
            Toast.makeText("定位汽车位置失败", getActivity(), 0).show();
            bv_mapview.locateMyLocation();
            return;
        }
        // The marker's AddressInfo gets the formatted address, coordinates and city from the
        // result; no name is set.
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setDetail(reverseGeoCodeResult.getAddress());
        addressInfo.setLat(reverseGeoCodeResult.getLocation().latitude);
        addressInfo.setLng(reverseGeoCodeResult.getLocation().longitude);
        reverseGeoCodeResult.getPoiList();
        ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
        addressInfo.setCity(addressComponent.city);
        // Draws the car marker with a fixed label instead of setting targetAddress, so navigation
        // still points at the last address shown.
        bv_mapview.showLocationPoint(addressInfo, "汽车位置");
        Log_2.e("查找目的地", "显示汽车位置");
    }


    /**
     * Follows the selected page: the entry at selectAddrPosition becomes the target and the map
     * moves to it.
     */
    private void showPageAddress() {
        AddressInfo selectAddressInfo = multiAddrList.get(selectAddrPosition);
        targetAddress = selectAddressInfo;
        bv_mapview.showAddressPoint(targetAddress.getLat(), targetAddress.getLng());
    }


    /**
     * 地址分享操作
     *********/
    private void showSharePopWindow() {
        // A new popup is built for each share click, anchored at the bottom centre of the map
        // layout.
        View view = getPopWindowView();
        popupWindow = new SelectPicPopupWindow(ShowMapActivity.this, view);
        popupWindow.showAtLocation((View) findViewById(R.id.layout_map), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Every option in the share menu uses the one shared listener, which tells them apart by view
     * id.
     */
    public View getPopWindowView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.map_share_address_dialog, null);
        TextView tv_share_jiaxin = (TextView) mMenuView.findViewById(R.id.btn_share_jiaxin);

        tv_share_jiaxin.setText("云智驾车友");
        tv_share_jiaxin.setOnClickListener(shareDialogListener);
        mMenuView.findViewById(R.id.btn_share_phone).setOnClickListener(shareDialogListener);
        mMenuView.findViewById(R.id.btn_share_contact).setOnClickListener(shareDialogListener);
        mMenuView.findViewById(R.id.btn_share_wechat).setOnClickListener(shareDialogListener);
        mMenuView.findViewById(R.id.btn_share_moment).setOnClickListener(shareDialogListener);
        mMenuView.findViewById(R.id.btn_share_cancel).setOnClickListener(shareDialogListener);
        return mMenuView;
    }

    /**
     * Contact and phone sharing start their screens by posting an event on the default EventBus
     * instead of calling startActivity, each carrying targetAddress under KEY_ADDR.
     */
    View.OnClickListener shareDialogListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_share_contact:
                    Intent contactIntent = new Intent(ShowMapActivity.this, SendAddrContactActivity_.class);
                    contactIntent.putExtra(KEY_ADDR, targetAddress);
                    EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(contactIntent));
                    break;
                case R.id.btn_share_phone:
                    Intent intent = new Intent(ShowMapActivity.this, SendAddrToPhoneActivity_.class);
                    intent.putExtra(KEY_ADDR, targetAddress);
                    EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(intent));
                    break;
                case R.id.btn_share_wechat: //发送给微信好友
                    weiXinShareMessage = WeChatShareMessage.getInstance(ShowMapActivity.this);
                    weiXinShareMessage.shateAddressWebPage(0, targetAddress);
                    break;
                case R.id.btn_share_moment: //发送给微信朋友圈
                    weiXinShareMessage = WeChatShareMessage.getInstance(ShowMapActivity.this);
                    weiXinShareMessage.shateAddressWebPage(1, targetAddress);
                    break;
                case R.id.btn_share_cancel:    //取消分享
                    popupWindow.dismiss();
                    break;

                default:
                    break;
            }
            // Runs after every branch, so any option, not only cancel, closes the popup.
            popupWindow.dismiss();
        }
    };

    private void startRoutePlanDriving(LatLng stratLatLng, LatLng endLatLng) {
        BNRoutePlanNode startPoint = new BNRoutePlanNode(stratLatLng.longitude, stratLatLng.latitude, "", "我的位置");
        BNRoutePlanNode endPoint = new BNRoutePlanNode(endLatLng.longitude, endLatLng.latitude, "", "终点位置");
        List<BNRoutePlanNode> nodeList = null;
        nodeList.add(startPoint);
        nodeList.add(endPoint);
    }

    /**
     * Shown when the selected car has no device to locate.
     */
    private void showNoCarDialog() {
        CustomDialog.createAddCarDialog(ShowMapActivity.this).show();
    }

    /**
     * Returns false when storage is not mounted or mkdir throws, and true when the folder already
     * existed or mkdir returned normally.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the external storage root only while it is mounted, otherwise null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private void initNavi() {

        // Every init callback is empty, so the outcome of engine setup is not acted on here.
        BaiduNaviManager.NaviInitListener mNaviInitListener = new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {

            }

            //百度导航引擎初始化开始
            @Override
            public void initStart() {
            }

            //百度导航引擎初始化成功
            @Override
            public void initSuccess() {

            }

            //百度导航引擎初始化失败
            @Override
            public void initFailed() {

            }
        };

        // Hands the engine the storage root and folder name prepared by initDirs.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME,
                mNaviInitListener, null);
    }

    /*****************************
     * 路线规划的结果
     ********************************/
    BDMapView.IOnMobileNaviResult mIOnMobileNaviResult = new BDMapView.IOnMobileNaviResult() {

        @Override
        public void showDrivingRouteResult(double time, double distance) {
            // A negative time or distance means the route search failed, and only a toast is
            // shown.
            if (time < 0 || distance < 0) {
                Toast.makeText("路径搜索失败！", ShowMapActivity.this, 0).show();
            } else {
                layout_search_result.setVisibility(View.VISIBLE);
                layout_mobile_nav_info_layout.setVisibility(View.VISIBLE);
                layout_btn_navigation.setVisibility(View.GONE);
                layout_addrss_info.setVisibility(View.GONE);
                layout_container.setVisibility(View.GONE);
                String dTime = "";
                String dDistance = distance + "公里";
                // Time is in minutes: 0.5 gives the less-than-a-minute label and 12.7 gives 12
                // minutes; exactly 0 or 1 matches neither branch and leaves the label empty.
                if (time < 1 && time > 0) {
                    dTime = "少于1分钟";
                } else if (time > 1) {
                    dTime = (int) time + "分钟";
                }
                txt_mobile_navi_time.setText(dTime);
                txt_mobile_navi_distance.setText(dDistance);
                // Locks the map once the route summary is shown.
                bv_mapview.setMapMovable(false);
            }
        }
    };


}
