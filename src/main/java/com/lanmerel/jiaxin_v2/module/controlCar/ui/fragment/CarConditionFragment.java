/*
 * Shows the selected car's condition: fuel, speed, voltage, temperature, remaining data traffic,
 * mileage, maintenance mileage, satellite and authorization counts, and update time. The presenter
 * is created in onCreateView and destroyed in onDestroyView. It calls back updateCarStatus with
 * the data-flow reply, which stores the remaining traffic and calls setView to redraw from the
 * CarStatus row in the local database. The presenter's startTimer(true) starts a polling loop that
 * requests car details over RPC and data flow over HTTP every 5 seconds, and onPause or
 * startTimer(false) stops it. When Constant.SIMULATION is set, fixed demo values are shown and the
 * refresh and maintenance requests are skipped.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.BaseFragment;
import com.framework.util.DialogTools;
import com.framework.util.JXUtils;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.CarConditionPresenter;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.DataFlowDetailActivity;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarDataFlowBeen;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.vpi.JXMaintenancePickerDialog;

import de.greenrobot.entity.CarStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.controlcar_fragment_car_condition)
public class CarConditionFragment extends BaseFragment implements CarConditionPresenter.ICarConditionView {

    @ViewById
    SwipeRefreshLayout sr_controlcar_bar;
    @ViewById
    TextView tv_status_fuel;
    @ViewById
    TextView tv_status_speed;
    @ViewById
    TextView tv_status_battery;
    @ViewById
    TextView tv_status_temperature;
    @ViewById
    TextView tv_status_traffic;
    @ViewById
    TextView tv_status_distance;
    @ViewById
    TextView tv_status_maintenance;
    @ViewById
    TextView tv_status_satellite;
    @ViewById
    TextView tv_status_authorize;
    @ViewById
    TextView tv_update_time;
    @ViewById
    RelativeLayout rl_status_traffic;
    @ViewById
    RelativeLayout rl_status_maintenance;
    @ViewById
    ImageView iv_sim_loading;
    /**
     * Holds the mileage chosen in the picker between sending the change and the success callback.
     */
    private String mileage;
    CarConditionPresenter presenter;

    /**
     * Started while traffic is being fetched in startTimer(true) and stopped by setView once data
     * arrives.
     */
    private AnimationDrawable simLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState
    ) {
        // The presenter lives from here until onDestroyView.
        presenter = new CarConditionPresenter(this);
        presenter.create();

        return null;
    }

    @AfterViews
    void initView() {
        // The image's drawable must be an AnimationDrawable, or this cast fails.
        simLoading = (AnimationDrawable) iv_sim_loading.getDrawable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside simulation, one data-flow request for the selected car is sent as soon as the
        // fragment is created.
        if (!Constant.SIMULATION) {
            OkHttpManage okHttpManage = OkHttpManage.getInstance();
            okHttpManage.getDataFlow(getActivity(), SharedPref.getShareSelectCarId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    Handler mHandler = new Handler();
    // 定时刷新车况和流量，每次执行后重新排期
    Runnable runnable = new Runnable() {

        // Each run requests fresh car details and data flow, then schedules itself again. The loop
        // continues until stopTimer removes the pending run.
        @Override
        public void run() {
            RpcSendManager rpcSendManager = RpcSendManager.getInstance();
            rpcSendManager.ContrlCarModul().getCarDetails(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), null);
            OkHttpManage okHttpManage = OkHttpManage.getInstance();
            okHttpManage.getDataFlow(getActivity(), SharedPref.getShareSelectCarId());
            startTimer();
        }
    };

    /**
     * Each call posts another copy of runnable after 5000 ms. removeCallbacks in stopTimer drops
     * every pending copy.
     */
    public void startTimer() {
        mHandler.postDelayed(runnable, 5000);
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Static, so it is shared by all instances of this fragment. It is true from initData until
     * onStop and decides whether the mileage success toast is shown.
     */
    private static boolean IS_SHOW = false;

    @Override
    public void initData() {
        IS_SHOW = true;
        sr_controlcar_bar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // In simulation there is nothing to fetch, so the refresh spinner is simply
                // hidden.
                if (!Constant.SIMULATION) {
                    RpcSendManager rpcSendManager = RpcSendManager.getInstance();
                    rpcSendManager.ContrlCarModul().getCarDetails(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), null);
                    OkHttpManage okHttpManage = OkHttpManage.getInstance();
                    okHttpManage.getDataFlow(getActivity(), SharedPref.getShareSelectCarId());
                } else {
                    sr_controlcar_bar.setRefreshing(false);
                }
            }
        });
        // Demo values, with the current time shown as the update time.
        if (Constant.SIMULATION) {
            tv_status_fuel.setText("40L");
            tv_status_speed.setText("0km/h");
            tv_status_battery.setText("13V");
            tv_status_temperature.setText("26℃");
            tv_status_traffic.setText("50MB");
            tv_status_distance.setText("1000km");
            tv_status_maintenance.setText("20000km");
            tv_status_satellite.setText("8个");
            tv_status_authorize.setText("6个");

            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String time = sd.format(new Date());
            tv_update_time.setText(time);
        }
    }

    /**
     * Called after each car-condition or data-flow reply. It reads the stored CarStatus for the
     * selected car. When neither the network nor Bluetooth is available (isStatus true), the
     * readings show "--". Fields that JXUtils reports as null also show "--".
     */
    public void setView() {
        sr_controlcar_bar.setRefreshing(false);
        CarStatus carStatus = CarStatusDBHelp.getInstance().getCarStatus(SharedPref.getShareSelectCarId());
        boolean isStatus;
        if (carStatus != null) {
            if (!ControlCarDataCenter.isNetAvailable() && !BleManager.isConnected()) {
                isStatus = true;
            } else {
                isStatus = false;
            }
            tv_status_fuel.setText((isStatus || JXUtils.isDoubleNull(carStatus.getOilbox()) ? "--" : carStatus.getOilbox()) + "L");
            tv_status_battery.setText((isStatus || JXUtils.isDoubleNull(carStatus.getVoltage()) ? "--" : carStatus.getVoltage()) + "V");
            tv_status_temperature.setText((isStatus || JXUtils.isDoubleNull(carStatus.getTemperature()) ? "--" : carStatus.getTemperature()) + "℃");
            tv_status_speed.setText((isStatus ? "--" : carStatus.getSpeed() + "") + "km/h");

            iv_sim_loading.setVisibility(View.GONE);
            simLoading.stop();
            tv_status_traffic.setVisibility(View.VISIBLE);
            // A dataflow of -1 means no valid reply yet. Otherwise it shows two decimals, for
            // example 62.5 becomes "62.50MB".
            tv_status_traffic.setText(dataflow == -1 ? "暂无数据" : String.format("%.2f", dataflow) + "MB");

            // intValue truncates, so a milestone of 1234.9 is shown as "1234km".
            tv_status_distance.setText((isStatus || JXUtils.isDoubleNull(carStatus.getMilestone()) ? "--" : carStatus.getMilestone().intValue()) + "km");
            tv_status_maintenance.setText((isStatus || JXUtils.isDoubleNull(carStatus.getMilestoneabort()) ? "--" : carStatus.getMilestoneabort().intValue()) + "km");
            tv_status_satellite.setText((isStatus || JXUtils.isIntegerNull(carStatus.getSatellitenum()) ? "--" : carStatus.getSatellitenum()) + getString(R.string.entries));
            tv_status_authorize.setText((isStatus || JXUtils.isIntegerNull(carStatus.getAuthorized()) ? "--" : carStatus.getAuthorized()) + getString(R.string.entries));

            tv_update_time.setText(isStatus || StringUtil.isEmpty(carStatus.getUpdtime()) ? "--" : carStatus.getUpdtime());
            // The listener is set again on every redraw. It opens the traffic detail page with a
            // URL built from the constant, the car id and "&uID=" plus the user id.
            rl_status_traffic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DataFlowDetailActivity.class);
                    intent.putExtra("url", Constant.DataFlowWebViewUrl
                            + SharedPref.getShareSelectCarId() + "&uID=" + SharedPref.getUserId());
                    ((BaseActivity) getActivity()).startActivity(intent);
                }
            });

        }
        // Colouring needs both the fuel and voltage values. Without them the previous colours stay
        // and no point state is sent.
        if (carStatus == null || carStatus.getOilbox() == null || carStatus.getVoltage() == null) {
            return;
        }
        // Fuel below 20 or voltage below 12 is a warning, and fuel below 10 or voltage below 11 is
        // critical. In the critical case, red text and point state 2 apply only while the network
        // is available; otherwise the normal colour and state 0 are used. For example, fuel 15 and
        // voltage 11.5 give yellow on both and state 1. Fuel 8 and voltage 12.5 give red fuel,
        // normal voltage and state 2 when online.
        if (carStatus.getOilbox() < 20 || carStatus.getVoltage() < 12) {
            if (carStatus.getOilbox() < 10 || carStatus.getVoltage() < 11) {
                if (carStatus.getOilbox() < 10) {
                    if (!ControlCarDataCenter.isNetAvailable()) {
                        tv_status_fuel.setTextColor(getResources().getColor(R.color.car_condition_text));
                    } else {
                        tv_status_fuel.setTextColor(getResources().getColor(R.color.point_red));
                    }
                } else {
                    tv_status_fuel.setTextColor(getResources().getColor(R.color.car_condition_text));
                }
                if (carStatus.getVoltage() < 11) {
                    if (!ControlCarDataCenter.isNetAvailable()) {
                        tv_status_battery.setTextColor(getResources().getColor(R.color.car_condition_text));
                    } else {
                        tv_status_battery.setTextColor(getResources().getColor(R.color.point_red));
                    }
                } else {
                    tv_status_battery.setTextColor(getResources().getColor(R.color.car_condition_text));
                }
                if (ControlCarDataCenter.isNetAvailable()) {
                    presenter.sendPointState(2);
                } else {
                    presenter.sendPointState(0);
                }
            } else {

                if (carStatus.getOilbox() < 20) {
                    tv_status_fuel.setTextColor(getResources().getColor(R.color.point_yellow));
                } else {
                    tv_status_fuel.setTextColor(getResources().getColor(R.color.car_condition_text));
                }
                if (carStatus.getVoltage() < 12) {
                    tv_status_battery.setTextColor(getResources().getColor(R.color.point_yellow));
                } else {
                    tv_status_battery.setTextColor(getResources().getColor(R.color.car_condition_text));
                }
                presenter.sendPointState(1);
            }
        } else {

            tv_status_fuel.setTextColor(getResources().getColor(R.color.car_condition_text));
            tv_status_battery.setTextColor(getResources().getColor(R.color.car_condition_text));
            presenter.sendPointState(0);
        }
    }

    /**
     * Maintenance mileage can be changed only outside simulation.
     */
    @Click(R.id.rl_status_maintenance)
    void setMaintenance() {
        if (!Constant.SIMULATION) {
            JXMaintenancePickerDialog tipsmileage = DialogTools.createMaintenancePickerDialog(getActivity(),
                    getString(R.string.please_select_maintenance_mileage), "",
                    new JXMaintenancePickerDialog.OnMaintenancePickerListener() {

                        @Override
                        public void onPositive(JXMaintenancePickerDialog dialog, String mmileage) {
                            Log.e("保养里程返回到车况", mmileage);

                            // The picked string is kept in the field and parsed as an int for the
                            // RPC request. The success callback parses it again as a double for
                            // the stored record.
                            CarConditionFragment.this.mileage = mmileage;
                            RpcSendManager rpcSendManager = RpcSendManager.getInstance();
                            rpcSendManager.ContrlCarModul().modifyMaintenanceMileage(
                                    SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), SharedPref.getShareSelectCarId(),
                                    Integer.parseInt(mileage), getActivity());


                        }
                    });
            tipsmileage.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        IS_SHOW = false;
    }

    /**
     * The toast appears only while the fragment is shown, but the label and the stored CarStatus
     * are updated in every case, so later calls to setView show the new mileage.
     */
    @Override
    public void modifyMaintenanceMileageSuccess() {
        if (IS_SHOW) {
            Toast.showLong(getActivity(), getString(R.string.modify_mileage_success));
        }
        tv_status_maintenance.setText(mileage + "km");
        CarStatus carStatus = CarStatusDBHelp.getInstance().getCarStatus(SharedPref.getShareSelectCarId());
        carStatus.setMilestoneabort(Double.parseDouble(mileage));
        CarStatusDBHelp.getInstance().addCarStatus(carStatus);
    }

    private double dataflow = -1;

    @Override
    public void updateCarStatus(boolean isUpdate, CarDataFlowBeen carDataFlowBeen) {
        if (carDataFlowBeen != null) {
            // Code "0" means success, and the remaining traffic is total minus used, for example
            // 100 − 37.5 = 62.5. Any other code stores -1. A null bean keeps the previous value.
            dataflow = Integer.valueOf(carDataFlowBeen.getCode()) == 0 ? carDataFlowBeen.getFlowtotal() - carDataFlowBeen.getUsedflow() : -1;
        }
        setView();
    }

    @Override
    public void startTimer(boolean isChange) {
        // Restarts polling and requests fresh data at once. The loading animation replaces the
        // traffic text until setView hides it again.
        if (isChange) {
            startTimer();
            RpcSendManager rpcSendManager = RpcSendManager.getInstance();
            rpcSendManager.ContrlCarModul().getCarDetails(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), null);
            OkHttpManage okHttpManage = OkHttpManage.getInstance();
            okHttpManage.getDataFlow(getActivity(), SharedPref.getShareSelectCarId());
            iv_sim_loading.setVisibility(View.VISIBLE);
            tv_status_traffic.setVisibility(View.GONE);
            simLoading.start();
        } else {
            stopTimer();
        }
    }

}
