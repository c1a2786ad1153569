/*
 * Requests a car's latest GPS point or its GPS path through OkHttpManage and turns EventBus events
 * into calls on an IGPSView. create registers with the default EventBus and destroy unregisters,
 * so the handlers receive events only between those two calls. A point is parsed from a geometry
 * string and passed through Utils.converLatLngBd0911, then withheld when its raw coordinates match
 * the ones last stored in SharedPref. The two static flags carry that decision from getLatLng to
 * the handler and are shared by every instance. Path data is split into points and returned as
 * AddressInfo entries.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.presenter;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.framework.base.IBasePersenter;
import com.framework.util.SharedPref;
import com.framework.util.Utils;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSPathResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSResp;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GPSDestPresenter implements IBasePersenter{
    IGPSView igpsView;
    /**
     * Set by getLatLng on each non-null geometry: true when the raw point equals the stored one,
     * which suppresses getGPSPoint. A null geometry leaves the previous value in force.
     */
    public static boolean IS_LOG_EQ_LAT=false;
    /**
     * Consumed by getLatLng: when false, that one parse skips the comparison and forces
     * IS_LOG_EQ_LAT to false, then the flag is reset to true.
     */
    public static boolean IS_NEED_COMPARE=true;
    private Context mContext;
    public GPSDestPresenter(Context context,IGPSView igpsView){
        this.mContext=context;
        this.igpsView=igpsView;
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards did, the time range and permit to OkHttpManage.getCarGps, passing a null context.
     */
    public void getCarGPS(int userId,int did,String startTime,String endTime,int permit,int isNew){
        OkHttpManage.getInstance().getCarGps(null,did,startTime,endTime,permit);
    }

    /**
     * Takes the device id from the car whose id SharedPref holds as selected, then requests its
     * path between sTime and eTime with a fixed last argument of 1. That car must exist in
     * CarDBHelp, because getDid is called on the lookup result.
     */
    public void getCarPath(String sTime,String eTime){
        int userId = new Long(SharedPref.getUserId()).intValue();
        Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
        int did = car.getDid().intValue();
        OkHttpManage.getInstance().getCarGpsPath(mContext,did,sTime,eTime,1);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. A null
     * response stops car locating; otherwise the point is parsed and shown unless it matches the
     * stored position.
     */
    public void onEventMainThread(RpcNetEvent.GetCarNewGPSReturn evt) {
        CarGPSResp carGPSResp = evt.getCarNewGps();
        if(carGPSResp==null){
            igpsView.stopCarLocate();
        }else{
            String geom = carGPSResp.getThe_geom();
            LatLng latLng = getLatLng(geom);
            // getLatLng has just updated IS_LOG_EQ_LAT, so this check must follow the parse. With
            // a null geom the flag keeps its earlier value, and the view may receive a null point.
            if(!IS_LOG_EQ_LAT) {
                igpsView.getGPSPoint(true, latLng);
            }
            if(latLng!=null){
                Log.e("收到车辆位置经纬度", "车辆经纬度："+latLng.latitude+" "+latLng.longitude);
            }
        }
    }

    /**
     * Points reach the view in the order they appear in data, and a null data string gives an
     * empty list.
     */
    public void onEventMainThread(RpcNetEvent.GetCarGPSPathReturn evt) {
        CarGPSPathResp resp = evt.getCarPathGps();
        String data = resp.getData();
        igpsView.getGPSPath(true,getPathLocations(data),resp.getStime(),resp.getEtime());
    }


    /**
     * Precondition: geom has '(' before ')' enclosing two space-separated numbers, otherwise
     * substring or parseDouble throws. Example: "P(116.4 39.9)" gives lng 116.4 and lat 39.9, and
     * the converted point is returned.
     */
    private LatLng getLatLng(String geom){
        LatLng latLng=null;
        // geom holds "lng lat" between parentheses
        if(geom!=null){
            int leftIndex = geom.indexOf("(");
            int rightIndex = geom.indexOf(")");
            String latLngStr = geom.substring(leftIndex + 1, rightIndex);
            Log.e("解析经纬度",latLngStr);
            String[] latlngStr = latLngStr.split(" ");
            double lng = Double.parseDouble(latlngStr[0]);
            double lat = Double.parseDouble(latlngStr[1]);
            Log.e("解析经纬度最终结果", "lat="+lat+" lng="+lng);
            // Only the returned point is converted; the comparison below uses the raw parsed
            // values.
            latLng = Utils.converLatLngBd0911(new LatLng(lat,lng));
            if(IS_NEED_COMPARE){
                IS_LOG_EQ_LAT = isLongitudeEqualLatitude(lat, lng);
            }else{
                IS_LOG_EQ_LAT=false;
            }
            // Resetting here limits setIsNeedCompare(false) to the next non-null parse only.
            IS_NEED_COMPARE=true;
        }
        return latLng;
    }

    public void setIsLogEqLat(boolean  isLogEqLat){
        IS_LOG_EQ_LAT=isLogEqLat;
    }

    public void setIsNeedCompare(boolean isNeedCompare){
        IS_NEED_COMPARE=isNeedCompare;
    }

    /**
     * Compares as text: String.valueOf of each double is checked against the strings stored in
     * SharedPref, and both must match exactly to return true. On any difference the new raw values
     * are stored, so the same point arriving again returns true.
     */
    private boolean isLongitudeEqualLatitude(double lat,double lng){
        String carLongitude = SharedPref.getCarLongitude();
        String carLatitude = SharedPref.getCarLatitude();
        Log.e("旧经度",carLongitude);
        Log.e("旧纬度",carLatitude);
        String newLng = String.valueOf(lng);
        String newLat = String.valueOf(lat);
        Log.e("新经度",newLng);
        Log.e("新纬度",newLat);
        boolean isEq=false;
        if(newLng.equals(carLongitude)&&newLat.equals(carLatitude)){
            isEq=true;
        }else{
           SharedPref.setCarLongitude(lng);
           SharedPref.setCarLatitude(lat);
        }
        return isEq;
    }

    /**
     * data is a ';'-separated list of 'lng,lat' pairs, and each pair becomes one converted
     * AddressInfo. Example: "116.4,39.9;116.5,39.8" yields two entries, the first built from lat
     * 39.9 and lng 116.4. An empty string splits to one blank pair, so parseDouble throws.
     */
    private ArrayList<AddressInfo> getPathLocations(String data){
        ArrayList<AddressInfo> pathLocations=new ArrayList<>();
        if(data!=null){
            String[] pointStrs = data.split(";");
            for(int i=0;i<pointStrs.length;i++){
                String[] latlngStrs = pointStrs[i].split(",");
                double lng = Double.parseDouble(latlngStrs[0]);
                double lat = Double.parseDouble(latlngStrs[1]);
                LatLng oldLatLng =new LatLng(lat,lng);
                LatLng newLatLng = Utils.converLatLngBd0911(oldLatLng);
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setLat(newLatLng.latitude);
                addressInfo.setLng(newLatLng.longitude);
                pathLocations.add(addressInfo);
            }
        }
        return pathLocations;
    }



    /**
     * Callbacks invoked from the main-thread handlers; isSuccess is passed as true in every call
     * made here.
     */
    public interface IGPSView{
        void getGPSPoint(Boolean isSuccess, LatLng latLng);
        void getGPSPath(Boolean isSuccess,ArrayList<AddressInfo> pathLocations,String startTime,String endTime);
        void stopCarLocate();
    }


}
