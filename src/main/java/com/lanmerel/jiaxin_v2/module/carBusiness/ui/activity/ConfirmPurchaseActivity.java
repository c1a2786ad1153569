/*
 * Confirms the purchase of a maintenance service for the selected car, or shows an existing order
 * with a cancel action. With no SERVICE_ORDER_ID extra (read as 0), the rows come from the local
 * car and user records and ServiceListActivity's selected service, device details and
 * cloud-controller info are requested over RPC, and the user can pick mode, time and notes before
 * addOrder is sent. With an order id, the order details are queried over HTTP and the rows are
 * redrawn from the reply. Replies arrive as EventBus events in the onEventMainThread methods,
 * which fill carInfo, cloudControlerInfo and the static order. The screen stays registered from
 * onCreate to onDestroy, and a successful addOrder closes this screen and both service list
 * screens and posts PurchaseSuccess.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import com.framework.util.Log_2;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.util.DialogTools;
import com.framework.util.SharedPref;
import com.framework.util.TimeUtil;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.OrderDetail;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.ServiceList;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarInfoSettingForNoteOrBluethoothNameActivity_;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarDeviceDetailsResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCloudControlerResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.JxDatePickerDialog;
import com.lanmerel.jiaxin_v2.view.JxTimePickerDialog;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.User;
import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConfirmPurchaseActivity extends JXBaseActivity {
    PuTextButton tv_title;
    LinearLayout ll_current_car;
    TextView tv_plate_number;
    LinearLayout ll_service;
    SimpleDraweeView iv_service;
    TextView tv_name;
    TextView tv_price;
    LinearLayout ll_service_mode;
    TextView tv_service_mode;
    LinearLayout ll_service_time;
    TextView tv_service_time;
    LinearLayout ll_notes;
    TextView tv_notes;
    JXButton btn_buy;
    TextView tv_cancel;

    /**
     * Mode 0 is in-store service and 1 is home service, as set by onActivityResult and shown by
     * initButton. The int is sent unchanged to addOrder.
     */
    int service_mode = 0;
    /**
     * The display form of the service time, to the minute. It starts at the moment the activity is
     * built and is replaced only when both the date and time pickers are confirmed.
     */
    String orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
            .format(new Date(System.currentTimeMillis()));
    /**
     * The same service time with seconds, sent to addOrder. After picking, its seconds still come
     * from when calendar was created, because the pickers set only date, hour and minute.
     */
    String orderTime2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .format(new Date(System.currentTimeMillis()));
    String notes = "";
    /**
     * Shared by both pickers: the date dialog writes year, month and day, then the time dialog
     * writes hour and minute. Each dialog opens at the values left by the previous pick.
     */
    Calendar calendar = Calendar.getInstance();  //获得一个日历


    //选中的保养套餐
    ServiceList.ServiceListItem service;
    /**
     * Null until a GetCarDeviceDetailsReturn with a non-null body arrives. Buying and opening the
     * car row both wait for this and cloudControlerInfo.
     */
    GetCarDeviceDetailsResp carInfo;
    GetCloudControlerResp cloudControlerInfo;

    /**
     * Intent extra keys this screen puts when it opens the car detail and service item screens.
     */
    public final static String CAR_INFO = "CAR_INFO";
    public final static String CLOUD_CONTROLER_INFO = "CLOUD_CONTROLER_INFO";
    public final static String SERVICE_ITEM_NAME = "SERVICE_ITEM_NAME";
    public final static String SERVICE_ITEM_ID = "SERVICE_ITEM_ID";
    public final static String HIDE_BUY_BUTTON = "HIDE_BUY_BUTTON";

    /**
     * 0 (the default for a missing extra) selects the new-purchase flow; any other value selects
     * the existing-order flow. After addOrder succeeds, it takes the new order's id just before
     * the screen closes.
     */
    int orderID;
    /**
     * Static so other screens can read it through getOrderInfo(); it stays set after this activity
     * finishes, is cleared when this screen opens an existing order, and is replaced by each
     * OrderDetailQuery reply.
     */
    static OrderDetail.OrderBean order;

    String license;
    String phone;

    /**
     * May return null, or an order left by an earlier instance of this screen, because the field
     * is static.
     */
    public static OrderDetail.OrderBean getOrderInfo() {
        return order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbusiness_activity_confirm_purchase);
        // Registering is guarded so the activity is never registered with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViews();
        initTitleBar();
        orderID = getIntent().getIntExtra("SERVICE_ORDER_ID", 0);
        // The mode is fixed here for the screen's lifetime; the click handlers test orderID again
        // to tell the flows apart.
        if (orderID == 0) {

            // New purchase: the plate comes from the selected car's record, and the user's name is
            // kept in phone for the PurchaseSuccess event. The service is the one chosen on the
            // list screen.
            license = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId()).getLicense();
            phone = UserDBHelp.getInstance().getUser(SharedPref.getUserId()).getName();
            service = ServiceListActivity.getSelectedService();
            // Defaults shown before any change: in-store mode, the current time and empty notes.
            initButton(license, service.getIcon(), service.getName(), service.getPrice(),
                    service_mode, orderTime, notes);
            // initClickListener2 runs only here, so mode, time, notes and buy have no handlers
            // when an existing order is shown.
            initData();
            initClickListener1();
            initClickListener2();

        } else {
            // Existing order: cancel is shown and buy hidden. order is cleared so an order left by
            // an earlier screen is not used before this query's reply arrives.
            tv_cancel.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.GONE);
            order = null;
            initQueryData();
            initClickListener1();
        }
    }

    private void initClickListener1() {
        ll_current_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car screen reads carInfo and cloudControlerInfo, or without them the static
                // order; each is null until its reply arrives.
                if (orderID == 0 ? carInfo == null || cloudControlerInfo == null : order == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                intent.putExtra(CAR_INFO, carInfo);
                intent.putExtra(CLOUD_CONTROLER_INFO, cloudControlerInfo);
                startActivity(intent);
            }
        });

        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderID != 0 && order == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ServiceListItemActivity.class);
                // For an existing order no service name or id is passed, only the flag that hides
                // the buy button.
                if (orderID == 0) {
                    intent.putExtra(SERVICE_ITEM_NAME, service.getName());
                    intent.putExtra(SERVICE_ITEM_ID, service.getId());
                }
                intent.putExtra(HIDE_BUY_BUTTON, true);
                startActivity(intent);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CustomDialog.createCancelOrderDialog(getActivity(),new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // order is filled only by the OrderDetailQuery reply, so cancelling before
                        // that reply arrives does nothing.
                        if (order != null) {
                            // A successful cancel comes back as a CancelOrder event, which closes
                            // this screen.
                            OkHttpManage.getInstance().cancelOrder(getActivity(), SharedPref.getUserId(), order.getOrderId());
                        }
                        dialog.cancel();

                    }
                }).show();
            }
        });
    }

    private void initClickListener2() {
        ll_service_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectServiceModeActivity.class);
                // The current mode preselects the choice. The answer comes back to
                // onActivityResult with request code 0.
                intent.putExtra("mode", service_mode);
                startActivityForResult(intent, 0);
            }
        });

        ll_service_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDatePickerDialog();
            }
        });
        ll_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CarInfoSettingForNoteOrBluethoothNameActivity_.class);
                // Request code 1; the notes screen answers with result code 2 and the text under
                // "data".
                intent.putExtra("mode", "MODE_CAR_BUSINESS");
                intent.putExtra("defalutValue", notes);
                startActivityForResult(intent, 1);
            }
        });

        // Read once, when the listeners are set. The value is placed verbatim as the "third" entry
        // of the order's service string.
        String ids = getIntent().getStringExtra("SERVICE_ITEM_IDS");
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both RPC replies must have arrived, since their mileage, activation time and
                // chassis go into the order.
                if (carInfo == null || cloudControlerInfo == null) {
                    return;
                }
                Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
                User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
                // Built by string concatenation, with no JSON library. For example, id 12, pid 3
                // and ids "5,6" give {"first":"12","second":"3","third":"5,6"}.
                String serviceStr = "{\"first\":\"" + service.getId() + "\","
                        + "\"second\":\"" + service.getPid() + "\","
                        + "\"third\":\"" + ids + "\"}";
                // The reply arrives as an HttpNetEvent.addOrder event.
                OkHttpManage.getInstance().addOrder(getActivity(),
                        SharedPref.getUserId(),
                        SharedPref.getShareSelectCarId(),
                        SharedPref.getBusiId(),
                        serviceStr, car.getNickName(), user.getName(),
                        car.getLicense(), car.getSeries(), car.getYear(),
                        car.getEngine(), carInfo.getMilestone(), carInfo.getActtime(),
                        cloudControlerInfo.getChassis(), notes, service_mode, orderTime2);
            }
        });
    }

    private void initQueryData() {
        // The reply arrives as an OrderDetailQuery event, which fills order and redraws the rows.
        OkHttpManage.getInstance().orderDetailQuery(getActivity(), SharedPref.getUserId(), orderID);
    }

    private void initData() {
        Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
        // The second argument is true when the car record has a non-zero device id. The reply
        // arrives as GetCarDeviceDetailsReturn.
        RpcSendManager.getInstance().ManagerCarModul()
                .getCarDeviceDetails(SharedPref.getShareSelectCarId(), car.getDid() != 0, getActivity());

        // The reply arrives as GetCloudControlerReturn and fills cloudControlerInfo.
        RpcSendManager.getInstance().ManagerCarModul().getCloudControlerInfo(SharedPref.getShareSelectCarId(), null);
    }

    /**
     * Shared by both flows to fill every row. Mode 0 shows in-store service, and any other value
     * shows home service.
     */
    private void initButton(String plateNum, String avator, String name, String price, int serviceMode, String servicetime, String notes) {
        tv_plate_number.setText(plateNum);
        // The stored icon value is turned into a full download link before loading.
        iv_service.setImageURI(Uri.parse(Constant.getImageDownloadLink(avator)));
        tv_name.setText(name);
        tv_price.setText(getString(R.string.price) + price);
        tv_service_mode.setText(serviceMode == 0 ? getString(R.string.to_store_service) : getString(R.string.to_home_service));
        tv_service_time.setText(servicetime);
        tv_notes.setText(notes);
    }

    /**
     * 显示日期设置对话框
     */
    private void createDatePickerDialog() {
        // One is added to the month in the log because Calendar.MONTH counts from 0.
        Log_2.e("当前日期", calendar.get(Calendar.YEAR) + "年--" +
                (calendar.get(Calendar.MONTH) + 1) + "月--" +
                calendar.get(Calendar.DAY_OF_MONTH) + "日");
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    //点击设置按钮后执行
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Log_2.e("日期选择器改变", year + "年--" + monthOfYear + "月--" + dayOfMonth + "日");
                        // Only the date is set here; the time dialog opens next. Cancelling it
                        // leaves the new date in calendar, but orderTime and orderTime2 keep their
                        // old values.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        createTimePickerDialog();
                    }
                }, calendar.get(Calendar.YEAR), //初始年
                calendar.get(Calendar.MONTH), //初始月
                calendar.get(Calendar.DAY_OF_MONTH)); //初始日
        dialog.show();
    }

    /**
     * 显示时间设置对话框
     */
    private void createTimePickerDialog() {
        Log_2.e("当前时间", calendar.get(Calendar.HOUR_OF_DAY) + "点--" + calendar.get(Calendar.MINUTE) + "分");
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Log_2.e("时间选择器改变", hourOfDay + "点--" + minute + "分");
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                // Both strings are rebuilt from calendar only after a time is confirmed, so the
                // label and the sent value always match.
                orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(calendar.getTime());

                orderTime2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(calendar.getTime());
                tv_service_time.setText(orderTime);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.show();
    }

    /**
     * 显示日期设置对话框
     */
    private void createDatePickerDialog2() {
        // Uses the app's own month picker.
        JxDatePickerDialog dialog = DialogTools.createDatePickerDialog(getActivity(),
                getString(R.string.road_time), "", "", "", new JxDatePickerDialog.OntDatePickerListener() {
                    @Override
                    public void onPsitive(JxDatePickerDialog dialog, int year, int month) {
                        // These local Calendar objects shadow the field, so nothing here changes
                        // the order time.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month - 1, 0);
                    }

                    @Override
                    public void onChange(JxDatePickerDialog dialog, int finalYear, int finalMonth) {
                        if (dialog != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(TimeUtil.getCurrentTime());

                            // For example, with the current month index 4 (so month 5) and a pick
                            // one year back at month 3: yearCha 1, monthCha 5-3=2, total 14.
                            int yearCha = calendar.get(Calendar.YEAR) - finalYear;
                            int monthCha = calendar.get(Calendar.MONTH) + 1 - finalMonth;
                            int totalMonthCha = yearCha * 12 + monthCha;
                        }

                    }

                });

        dialog.show();
    }

    /**
     * 显示时间设置对话框
     */
    private void createTimePickerDialog2() {
        // Offers hours 0 to 23; both callbacks only log the chosen range.
        JxTimePickerDialog dialog = DialogTools.createTimePickerDialog(getActivity(), "请选择时间段",
                0, 23, "", new JxTimePickerDialog.OntTimePickerListener() {

                    @Override
                    public void onPsitive(JxTimePickerDialog dialog, String startTime, String endTime) {
                        Log_2.e("选择时间段onPsitive", startTime + " " + endTime);
                    }

                    @Override
                    public void onChange(JxTimePickerDialog dialog, String startTime, String endTime) {
                        Log_2.e("选择时间段onChange", startTime + " " + endTime);
                    }

                });

        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode: results 0 and 1 come back for the service mode (request 0), 2
        // for the notes text (request 1). A 0 also comes back as RESULT_CANCELED, so a 0 from the
        // notes screen, for example after pressing back, is ignored.
        switch (resultCode) {
            case 0:
                if (requestCode != 0) {
                    break;
                }
                tv_service_mode.setText(getString(R.string.to_store_service));
                service_mode = 0;
                break;
            case 1:
                tv_service_mode.setText(getString(R.string.to_home_service));
                service_mode = 1;
                break;
            case 2:
                // Result 2 comes only from the notes screen, which supplies the text under "data".
                notes = data.getStringExtra("data");
                tv_notes.setText(notes);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later replies from reaching this finished screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tv_title = (PuTextButton) findViewById(R.id.tv_title);
        ll_current_car = (LinearLayout) findViewById(R.id.ll_current_car);
        tv_plate_number = (TextView) findViewById(R.id.tv_plate_number);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        iv_service = (SimpleDraweeView) findViewById(R.id.iv_service);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ll_service_mode = (LinearLayout) findViewById(R.id.ll_service_mode);
        tv_service_mode = (TextView) findViewById(R.id.tv_service_mode);
        ll_service_time = (LinearLayout) findViewById(R.id.ll_service_time);
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);
        ll_notes = (LinearLayout) findViewById(R.id.ll_notes);
        tv_notes = (TextView) findViewById(R.id.tv_notes);
        btn_buy = (JXButton) findViewById(R.id.btn_buy);
        // The cancel action is bound to the layout view with id commit.
        tv_cancel = (TextView) findViewById(R.id.commit);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        tv_title.setText(getString(R.string.confirm_purchase));
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label is set in both flows, but the view is shown only for an existing order.
        tv_cancel.setText(getString(R.string.cancel_order));
    }

    //获取车辆信息
    public void onEventMainThread(RpcNetEvent.GetCarDeviceDetailsReturn evt) {
        // A reply with no details is ignored, keeping any earlier value.
        if (evt.getCarDeviceDetails() != null) {
            carInfo = evt.getCarDeviceDetails();
        }
    }

    public void onEventMainThread(RpcNetEvent.GetCloudControlerReturn evt) {
        if (evt.getInfo() != null) {
            cloudControlerInfo = evt.getInfo();
        }
    }

    //生成订单
    public void onEventMainThread(HttpNetEvent.addOrder evt) {
        if (evt.getOrderInfo() != null) {
            // The new order's id replaces the 0 used by the new-purchase flow, then the screens
            // close.
            orderID = evt.getOrderInfo().getOrderID();
            finishActivitysAndSendMessage();
        }
    }

    /**
     * 结束两个ServiceList类型的类,并且发送广播
     */
    private void finishActivitysAndSendMessage() {
        // Closes this screen and, through the application, the service item and service list
        // screens. It then posts PurchaseSuccess with the plate, the service name and the user
        // name kept in phone.
        finish();
        MainApplication.getInstance().finishActivity(ServiceListItemActivity.class, true);
        MainApplication.getInstance().finishActivity(ServiceListActivity.class, true);
        EventBus.getDefault().post(new HttpNetEvent.PurchaseSuccess(license, service.getName(), phone));
    }

    public void onEventMainThread(HttpNetEvent.OrderDetailQuery resp) {
        // Each reply replaces the static order and redraws every row. The price is turned into
        // text with String.valueOf.
        order = resp.getorderDetail().getOrder();
        initButton(order.getCarTitle(), order.getIcon(), order.getOsName(), String.valueOf(order.getPrice()),
                order.getServiceType(), order.getServiceTime(), order.getRemark());
    }

    public void onEventMainThread(HttpNetEvent.CancelOrder resp){
        // RESULT_OK tells the opening screen that the order was cancelled.
        setResult(RESULT_OK);
        finish();
    }
}
