/*
 * Wraps a Baidu MapView and a draggable centre-pin layout in one Android view that can show the
 * device's own location, a single address point, a recorded path, or let the user pick a place by
 * dragging the map. The constructors only inflate the layout and get the location singleton, so
 * initMapView must run before any method that touches mBaiduMap, mUiSettings or mGeoCoder.
 * Own-location requests go out through BMapLocationImpl and come back once to
 * mBMyMapLocationListener, which draws the point on the main thread and saves it to SharedPref. A
 * drag sets isSearching on the first move, reverse-geocodes the map centre on release, and hands
 * the result to IOnDragMapSearchResult.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.loc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.animation.AnimationManage;

import de.greenrobot.entity.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class BDMapView extends FrameLayout implements OnGetGeoCoderResultListener {
    private String TAG = getClass().getSimpleName();
    private MapView mMapView;
    private BaiduMap mBaiduMap = null;
    private MapStatus mMapStatus;

    private BMapLocationImpl mBMapLocationImpl = null;

    /**
     * True from the first ACTION_MOVE of a drag until its ACTION_UP, so each drag clears the map
     * and reports showDragMoving just once.
     */
    private boolean isSearching = false;
    private ImageView dragShadowImg;
    private LinearLayout pinLayout;

    //百度地图解析
    private GeoCoder mGeoCoder;

    /**
     * Marker icon used both by initOverlay and for the last point of a drawn path.
     */
    private BitmapDescriptor endPin = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_pin_end);
    private BitmapDescriptor startPin = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_pin_start);
    private Marker mMarker;

    private View mLayoutView;

    public interface IOnMobileNaviResult{
        public void showDrivingRouteResult(double mLat, double mLng);
    }

    IOnMobileNaviResult mIOnMobileNaviResult;

    private ArrayList<AddressInfo> pathLocations = null;

    public AddressInfo getmLocationPoint() {
        return mLocationPoint;
    }

    private AddressInfo mLocationPoint = null;;

    public void setmLocationPoint(AddressInfo mLocationPoint) {
        this.mLocationPoint = mLocationPoint;
    }

    private final int MSG_SHOW_LOCATION_POINT = 1;

    private Context mContext;
    private UiSettings mUiSettings;
    /**
     * Bound to the main looper, so work posted by showLocationPoint runs on the main thread
     * whatever thread calls it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AnimationManage animationManage;

    public BDMapView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BDMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Only inflates map_view_layout into this view and looks up its children, so the map itself
     * stays unconfigured until initMapView.
     */
    private void init() {
        mLayoutView = View.inflate(mContext,R.layout.map_view_layout,this);
        mMapView = (MapView) mLayoutView.findViewById(R.id.bmapView);
        pinLayout = (LinearLayout) mLayoutView.findViewById(R.id.layout_drap_pin);
        dragShadowImg = (ImageView) mLayoutView.findViewById(R.id.id_icon_shadow);

        mBMapLocationImpl = BMapLocationImpl.getInstance(mContext);
        animationManage = new AnimationManage(pinLayout);
    }

    /**
     * Must be called once before the map, gesture, drag and geocoding methods, because it is where
     * mBaiduMap, mUiSettings and mGeoCoder are first assigned.
     */
    public void initMapView(){

        mBaiduMap =  mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        //手势锁定开关
        mUiSettings = mBaiduMap.getUiSettings();

    }
    //设置地图是否可以滑动
    public void setScrollEnable(boolean enable){
        // Needs initMapView first, since mUiSettings is null until then.
        mUiSettings.setScrollGesturesEnabled(enable);
    }
    //设置拖动图标是否显示
    public void setDragMapLayoutVisibility(boolean visibility){
        if(visibility){
            pinLayout.setVisibility(View.VISIBLE);
        }else{
            pinLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Shows the pin with the high shadow and starts its animation while the map is being dragged;
     * dragMapUp switches back to the low shadow.
     */
    public void dragMapMove(){
        dragShadowImg.setImageResource(R.drawable.map_icon_shadow_high);
        pinLayout.setVisibility(View.VISIBLE);
        animationManage.startPinAnimation();

    }

    public void dragMapUp(){
        LatLng dragLatlng = mBaiduMap.getMapStatus().target;
        dragShadowImg.setImageResource(R.drawable.map_icon_shadow_low);
        animationManage.stopPinAnimation();

    }
    /**
     * 移动地图
     * @param direction 1:上移 2:下移 3:左移 4:右移
     */
    public void moveMap(int direction){

        // Offsets start at zero and only one of them changes, so a direction other than 1 to 4
        // re-applies the current centre unchanged.
        double lat = 0;
        double lng = 0;

        switch (direction){
            case 1:
                lat += 0.001;
                break;
            case 2:
                lat -= 0.001;
                break;
            case 3:
                lng -= 0.001;
                break;
            case 4:
                lng += 0.001;
                break;
        }

        // New centre is the current one plus the offset; for example a centre of (30.0, 120.0)
        // with direction 4 becomes (30.0, 120.001), and the current zoom is kept.
        LatLng ll = mBaiduMap.getMapStatus().target;
        double mlat = ll.latitude +lat;
        double mlng = ll.longitude +lng;

        LatLng mLatlng = new LatLng(mlat,mlng);
        float zoom = mBaiduMap.getMapStatus().zoom;
        //设置缩放比例
        MapStatus mMapStatus = new MapStatus.Builder().target(mLatlng).zoom(zoom).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        animateMapStatus(u);

    }



    /**
     * 定位成功后的回调
     */
    BMyMapLocationListener mBMyMapLocationListener = new BMyMapLocationListener(){
        // One-shot callback: ignores null, keeps the fix as mLocationPoint, stops location
        // updates, then draws the point with the label that picks the user icon.
        @Override
        public void onReceiveLoc(AddressInfo yhLocation) {
            if (yhLocation != null) {
                setmLocationPoint(yhLocation);
                // Stops and unregisters the shared location client; BMapLocationImpl has already
                // taken this listener off its queue before calling it.
                mBMapLocationImpl.stopListener(mBMyMapLocationListener);
                stopLocatListener();
                showLocationPoint(yhLocation, "我的位置");
            }

        }
    };
    private BitmapDescriptor mCurrentMarker;
    /**
     * Queues the one-shot listener and starts the location client, or asks for one more fix if it
     * is already running.
     */
    public void locateMyLocation(){
        mBMapLocationImpl.startListener(mBMyMapLocationListener);
    }

    public void showLocationPoint(final AddressInfo locationPoint,final String popText){
        // Everything that touches the map is posted, so it runs on the main thread after the
        // current call returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mBaiduMap != null){
                    mBaiduMap.clear();
                }

                // Stores the shown point as the saved location that startMobileNavi checks.
                SharedPref.setLocationCity(locationPoint.getCity());
                SharedPref.setLocationLat(locationPoint.getLat());
                SharedPref.setLocationLng(locationPoint.getLng());

                LatLng mLatlng = new LatLng(locationPoint.getLat(), locationPoint.getLng());
                showPopupWindow(mLatlng,popText);
                MyLocationData locData = new MyLocationData.Builder()
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .accuracy(65.68935F)
                        .direction(-1)
                        .latitude( mLatlng.latitude)
                        .longitude(mLatlng.longitude).build();

                // Only the exact label "我的位置" selects the user icon; any other label shows the car
                // icon.
                if(popText.equals("我的位置") ){
                    mCurrentMarker = bitmapUser;
                }else{
                    mCurrentMarker = bitmapCar;
                }
                mBaiduMap.setMyLocationConfigeration(
                        new MyLocationConfiguration(
                                MyLocationConfiguration.LocationMode.NORMAL,
                                true,
                                mCurrentMarker));
                mBaiduMap.setMyLocationData(locData);
                //展示地图
                MapStatus mapStatus = new MapStatus.Builder().target(mLatlng).zoom(18)
                        .build();
                // Centres on the point at zoom 18 without animation, through animateMapStatus.
                final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                animateMapStatus(mapStatusUpdate);
            }
        });
    }

    //只通过经纬度展示POI
    public void showAddressPoint( double lat, double lng){
        // Map is cleared even when the coordinates are rejected below, leaving it empty.
        mBaiduMap.clear();
        // Only strictly positive latitude and longitude are drawn; zero or negative values skip
        // both the marker and the move.
        if(lat > 0 && lng > 0) {
            initOverlay(lat, lng);//地图上添加marker
            LatLng mLatlng = new LatLng(lat, lng);
            MapStatus mapStatus = new MapStatus.Builder().target(mLatlng).zoom(18).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            animateMapStatus(mapStatusUpdate);
        }
    }

    BitmapDescriptor bitmapUser = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_pin_user);
    BitmapDescriptor bitmapCar = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_pin_car);
    /**
     * Adds a draggable end-pin marker at the point, keeps it in mMarker and centres the map there
     * without changing the zoom.
     */
    private void initOverlay(double lat, double lng) {
        LatLng latLng = new LatLng(lat,lng);

        OverlayOptions overlayOptions = new MarkerOptions()
                .position(latLng)
                .icon(endPin)// 设置Marker覆盖物的图标
                .zIndex(9)
                .draggable(true);

        mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        animateMapStatus(u);
    }

    //展示气泡窗口
    private void showPopupWindow(LatLng latLng,String popText){

        // A new bubble view is inflated on every call, and only the text is set.
        View root = LayoutInflater.from(mContext).inflate(R.layout.map_pop_window_layout, null);
        TextView textView = (TextView) root.findViewById(R.id.pop_text);
        textView.setText(popText);
        LatLng pt = new LatLng(latLng.latitude, latLng.longitude);
        //显示气泡窗口
        InfoWindow mInfoWindow = new InfoWindow(root,pt,1);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * 设置地图可移动
     * @param touchable
     */
    public void setMapMovable(boolean touchable){
        // Adding or removing the touch listener turns drag-to-search on or off; the map itself can
        // still be scrolled unless setScrollEnable turns that off.
        if(touchable)
            mBaiduMap.setOnMapTouchListener(onMapTouchListener);
        else
            mBaiduMap.setOnMapTouchListener(null);
    }


    /**
     * Requires setIOnDragMapSearchResult to have been called before a drag, because both callbacks
     * here and in onGetReverseGeoCodeResult are called without a null check.
     */
    BaiduMap.OnMapTouchListener onMapTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {

            // First move of a drag removes all overlays and tells the callback that dragging has
            // started; later moves change nothing.
            if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                if(!isSearching) {
                    isSearching = true;
                    mBaiduMap.clear();
                    mIOnDragMapSearchResult.showDragMoving();
                }
            }
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if(isSearching){
                    isSearching = false;
                    LatLng target = mBaiduMap.getMapStatus().target;
                    // Geocoding runs asynchronously and the answer comes back to
                    // onGetReverseGeoCodeResult through the listener set in initMapView.
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
                }
            }

        }
    };

    /**
     * 停止监听位置
     */
    public void stopLocatListener(){
        // Makes the same call the location callback already makes, so calling it again only stops
        // the client once more.
        mBMapLocationImpl.stopListener(mBMyMapLocationListener);
    }


    //地图放大
    public void setMapZoomIn(){
        // Steps the zoom by exactly one level, for example 17.5 becomes 18.5, and applies it
        // without animation.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMapStatus().zoom + 1));
    }
    //地图缩小
    public void setMapZoomOut(){
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMapStatus().zoom-1));
    }
    //是否已放大到最大等级
    public boolean isMaxMap() {
        // True once the current zoom is at or above the map's maximum level; isMinMap compares
        // against the minimum level the same way.
        float max = mBaiduMap.getMaxZoomLevel();
        float min = mBaiduMap.getMapStatus().zoom;

        if (min >= max) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否已缩小到最小等级
     */
    public boolean isMinMap() {
        float max = mBaiduMap.getMinZoomLevel();
        float min = mBaiduMap.getMapStatus().zoom;

        if (min <= max) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * 检查是否已保存定位起点
     */
    public boolean startMobileNavi(LatLng mEndPoint) {

        // Answers only whether a start point was saved: a stored -1 in either coordinate gives
        // false, anything else gives true.
        double stLat = SharedPref.getLocationLat();
        double stLng = SharedPref.getLocationLng();
        if(stLat == -1 || stLng == -1){
            return false;
        }

        return  true;
    }




    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Shows the failure toast when there is no result or it has no location; a result with a
     * location but no POIs does nothing, so the pin stays visible.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if(result == null) {
            Toast.makeText("搜索失败",mContext,0).show();
        } else {
            LatLng latLng = result.getLocation();
            if(latLng == null) {
                Toast.makeText("搜索失败",mContext,0).show();
            } else {
                List<PoiInfo> poiInfos = result.getPoiList();
                if(poiInfos != null && !poiInfos.isEmpty()) {
                    AddressInfo addressInfo = new AddressInfo();
                    // Name comes from the first POI with a nearby suffix, while address,
                    // coordinates and city come from the result itself.
                    addressInfo.setName(poiInfos.get(0).name+"（附近）");
                    addressInfo.setDetail(result.getAddress());
                    addressInfo.setLat(result.getLocation().latitude);
                    addressInfo.setLng(result.getLocation().longitude);

                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                    addressInfo.setCity(addressDetail.city);

                    // Hides the pin before handing the place to the drag callback.
                    pinLayout.setVisibility(View.GONE);

                    mIOnDragMapSearchResult.showDragMapSearchPoint(addressInfo);
                }
            }
        }
    }

    /**
     * Only the first non-null callback is kept; later calls are ignored while one is set.
     */
    public void setIOnMobileNaviResult(IOnMobileNaviResult mIOnMobileNaviResult) {
        if(this.mIOnMobileNaviResult == null)
            this.mIOnMobileNaviResult = mIOnMobileNaviResult;
    }

    //拖拽地图接口
    public interface IOnDragMapSearchResult{
        /**
         * showDragMoving fires once when a drag starts, and showDragMapSearchPoint once per
         * release that yields at least one POI.
         */
        public void showDragMoving();
        public void showDragMapSearchPoint(AddressInfo addressInfo);
    }

    IOnDragMapSearchResult mIOnDragMapSearchResult;

    /**
     * Same first-one-wins rule as setIOnMobileNaviResult.
     */
    public void setIOnDragMapSearchResult(IOnDragMapSearchResult mIOnDragMapSearchResult) {
        if(this.mIOnDragMapSearchResult == null)
            this.mIOnDragMapSearchResult = mIOnDragMapSearchResult;
    }



    /**
     * Applies the update with setMapStatus, so all moves through this helper are immediate;
     * showPolyline alone calls BaiduMap.animateMapStatus.
     */
    private void animateMapStatus(MapStatusUpdate u) {
        mBaiduMap.setMapStatus(u);
    }

    /**
     * Clears the map, draws the path as blue polylines of width 7, then adds a start pin at the
     * first point and an end pin at the last.
     */
    private void showPolyline(ArrayList<AddressInfo> pathLocations) {
        try {
            mBaiduMap.clear();
            ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
            for (AddressInfo yhLocation : pathLocations) {
                LatLng xy = new LatLng(yhLocation.getLat(),
                        yhLocation.getLng());
                latLngs.add(xy);
            }
            ArrayList<PolylineOptions> polyLineOptions = new ArrayList<PolylineOptions>();
            // Path is cut into pieces of at most 10000 points; for 25000 points the pieces are
            // [0,10000), [10000,20000) and [20000,25000).
            int step = 10000, begin = 0;
            int count = latLngs.size();
            while (count > 0) {
                int pieceSize;
                if (count > step) {
                    pieceSize = step;
                } else {
                    pieceSize = count;
                }
                int end = begin + pieceSize;
                // subList gives a view of latLngs, which is not changed afterwards.
                List<LatLng> latLngs2 = latLngs.subList(begin, end);
                begin += pieceSize;
                count -= pieceSize;
                PolylineOptions polyLineOption = new PolylineOptions();
                polyLineOption.points(latLngs2);

                polyLineOption.color(Color.argb(255, 44, 157, 228));
                polyLineOption.width(7);
                polyLineOptions.add(polyLineOption);
            }

            // 以起点为中心展示地图
            LatLng startLatLng = latLngs.get(0);

            // An empty list fails on get(0) above and a null list fails in the loop; both land in
            // the catch after the map has been cleared, so nothing is drawn.
            System.out.println("###showPolyline "+startLatLng.latitude + " " + startLatLng.longitude);

            // Centres on the first point at zoom 19 with an animated move, unlike the other
            // methods here.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(startLatLng).zoom(19).build());
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            for (PolylineOptions options : polyLineOptions) {
                mBaiduMap.addOverlay(options);
            }

            // 显示起点，终点
            OverlayOptions overlayOptionsStart = new MarkerOptions().position(startLatLng).icon(startPin).zIndex(9).draggable(true);
            mBaiduMap.addOverlay(overlayOptionsStart);

            // A one-point path puts the start and end pins on the same spot.
            LatLng endLatLng = latLngs.get(latLngs.size() - 1);
            OverlayOptions overlayOptionsEnd = new MarkerOptions().position(endLatLng).icon(endPin).zIndex(9).draggable(true);
            mBaiduMap.addOverlay(overlayOptionsEnd);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Keeps the list and redraws at once, replacing every overlay on the map.
     */
    public void setPathLocations(ArrayList<AddressInfo> pathLocations) {
        this.pathLocations = pathLocations;
        showPolyline(pathLocations);
    }

}
