/*
 * Shows read-only vehicle details filled from one of two sources. When the intent carries
 * "CAR_INFO", plate, model, year, engine and nickname come from the stored selected car. In that
 * case the owner line comes from the stored current user, mileage and binding time from the device
 * response, and the VIN from the "CLOUD_CONTROLER_INFO" extra. Otherwise every field comes from
 * the order returned by ConfirmPurchaseActivity.getOrderInfo(). The views must be looked up before
 * any text is written into them.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.OrderDetail;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarDeviceDetailsResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCloudControlerResp;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.User;

/**
 * 车辆详情界面
 */
public class CarDetailActivity extends JXBaseActivity {

    public static final String SERVICE_ITEM_ID = "SERVICE_ITEM_ID";
    public static final String SERVICE_ITEM_NAME = "SERVICE_ITEM_NAME";

    TextView tv_title;              //标题栏
    // ------车辆信息
    TextView tv_plate_number;       //车牌号码
    TextView tv_brand_models;       //品牌车型
    TextView tv_year_style;         //年款
    TextView tv_engine_capacity;    //排量
    TextView tv_car_owner;          //车主
    TextView tv_phone;              //手机号码
    TextView tv_trip_distance;      //行驶里程
    TextView tv_binding_time;       //绑定时间
    TextView tv_vin;                //VIN码


    /**
     * Set from the "CAR_INFO" extra; whether it is null decides which data source fills the
     * screen.
     */
    GetCarDeviceDetailsResp carInfo;
    GetCloudControlerResp cloudControlerInfo;
    /**
     * Only assigned on the order branch.
     */
    OrderDetail.OrderBean order;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbusiness_activity_car_detail);
        // Must run before initButton, which writes into the TextView fields this call assigns.
        initViews();
        initTitleBar();

        carInfo = (GetCarDeviceDetailsResp) getIntent().getSerializableExtra("CAR_INFO");
        cloudControlerInfo = (GetCloudControlerResp) getIntent().getSerializableExtra("CLOUD_CONTROLER_INFO");
        // This branch also needs the "CLOUD_CONTROLER_INFO" extra, since getChassis is called on
        // it without a check.
        if(carInfo != null) {
            Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
            User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
            // Here the user's name fills the phone line, while the order branch passes the order's
            // phone value into the same slot.
            initButton(car.getLicense(), car.getSeries(), car.getYear(), car.getEngine(), car.getNickName(),
                    user.getName(), carInfo.getMilestone(), carInfo.getActtime(), cloudControlerInfo.getChassis());
        } else {
            order = ConfirmPurchaseActivity.getOrderInfo();
            initButton(order.getCarTitle(), order.getCarBrand(), order.getCarYear(), order.getCarEngine(), order.getCarUser(),
                    order.getPhone(), order.getCarMileage(), order.getCarRoadTime(), order.getCarChassis());
        }

    }

    /**
     * Mileage and binding time arrive as ints and are shown with their units appended.
     */
    private void initButton(String license, String series, String year, String engine, String nickName,
                            String name, int milestone, int acttime, String chassis) {

        tv_plate_number.setText(license);//车牌号
        tv_brand_models.setText(series);//品牌车型
        tv_year_style.setText(year);//年款
        tv_engine_capacity.setText(engine);//发动机排量
        tv_car_owner.setText(nickName);//车辆昵称
        tv_phone.setText(name);//绑定用户手机
        // Example: 1200 is shown as "1200km", and a binding time of 6 becomes "6个月".
        tv_trip_distance.setText(milestone + "km");//行程里程
        tv_binding_time.setText(acttime +"个月");//绑定时间
        // Keeps the first 10 characters and adds six asterisks, e.g. "ABCDEFGHIJKLMNOPQ" becomes
        // "ABCDEFGHIJ******"; shorter values show unmasked, and exactly 10 characters still gain
        // the asterisks.
        tv_vin.setText(chassis.length() >= 10 ? chassis.substring(0, 10) + "******" : chassis);//车辆底盘号
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // The field is typed as TextView, but the layout view is cast to PuTextButton.
        tv_title = (PuTextButton) findViewById(R.id.tv_title);
        tv_plate_number = (TextView) findViewById(R.id.tv_plate_number);
        tv_brand_models = (TextView) findViewById(R.id.tv_brand_models);
        tv_year_style = (TextView) findViewById(R.id.tv_year_style);
        tv_engine_capacity = (TextView) findViewById(R.id.tv_engine_capacity);
        tv_car_owner = (TextView) findViewById(R.id.tv_car_owner);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_trip_distance = (TextView) findViewById(R.id.tv_trip_distance);
        tv_binding_time = (TextView) findViewById(R.id.tv_binding_time);
        tv_vin = (TextView) findViewById(R.id.tv_vin);
    }

    private void initTitleBar() {
        tv_title.setText(getString(R.string.car_detail));
        // Tapping the title closes the screen.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
