/*
 * Second step of adding a vehicle: takes a plate number and a brand/model, then either creates a
 * new car with the device data from step one or attaches that device to an existing car. The
 * existing car is the selected one when isFromBindCloud is set, or the one with carid when
 * IS_FROM_BIND_CLOUD_LIST is set. In that case the licence is amended first, and only a successful
 * amend triggers the device bind. The plate is split into province and city selectors, filled by
 * the base class keyboard, plus a text field. The brand returns through onActivityResult and the
 * install way through onNewIntent. A successful add closes step one and this screen through a
 * delayed handler message.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AddCarStepTwoPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AmendCarDeviceInfoPresenter;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.JXSelector;
import com.lanmerel.jiaxin_v2.view.Listener.JXTextWatcher;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.Car;

import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.managercar_activity_add_car_step_two)
public class AddCarStepTwoActivity extends BaseBrandTypeChoiceActivity implements AddCarStepTwoPresenter.IAddCarStepTwoView, AmendCarDeviceInfoPresenter.IAmendCarDeviceInfoView {

    /**
     * Checked before IS_FROM_BIND_CLOUD_LIST everywhere, so it wins when both are true.
     */
    @Extra("isFromBindCloud")
    boolean isFromBindCloud;
    @Extra("IS_FROM_BIND_CLOUD_LIST")
    boolean IS_FROM_BIND_CLOUD_LIST;
    @ViewById
    PuTextButton tv_title;
    @ViewById
    LinearLayout ll_main;
    @ViewById
    EditText et_plate_number;
    @ViewById
    TextView tv_purchase_channels;
    @ViewById
    TextView tv_brand_models;
    @ViewById
    JXSelector js_province;
    @ViewById
    JXSelector js_city;
    @ViewById
    EditText et_vin;
    @ViewById
    JXButton btn_complete;
    @ViewById
    KeyboardView keyboard_view;
    /**
     * Device values from step one, sent unchanged in either the add call or the bind call.
     */
    @Extra("ICCID")
    String iccid;
    @Extra("SimId")
    String sim;
    @Extra("DeviceId")
    String deviceId;
    @Extra("CarID")
    long carid;

    @StringRes
    String add_a_vehicle;

    /**
     * Keyboard modes that setKeyBroadText uses to pick which selector receives the key text.
     */
    private static final int MODE_PROVINCE = 1;
    private static final int MODE_CITY = 2;

    /**
     * Filled from the brand picker's result and 0 until a brand is picked.
     */
    int brand;
    int series;
    int year;
    int arcitcs;
    /**
     * Set in onNewIntent, 0 if no install way was chosen, and sent as a string.
     */
    int installWayId;

    AddCarStepTwoPresenter presenter;
    AmendCarDeviceInfoPresenter amendPresenter;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(sp, fragmentManager, savedInstanceState);
        presenter = new AddCarStepTwoPresenter(this);
        presenter.create();
        amendPresenter = new AmendCarDeviceInfoPresenter(this);
        amendPresenter.create();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle date = intent.getExtras();
        // The install-way screen answers with a new intent to this activity rather than a result;
        // only intents carrying ADD_CAR_WAY_INSTALL are used.
        if (date != null) {
            if (date.containsKey("ADD_CAR_WAY_INSTALL")) {
                String way = date.getString("ADD_CAR_WAY_INSTALL", "");
                if (tv_purchase_channels != null) {
                    tv_purchase_channels.setText(way);
                }
                installWayId = date.getInt("ADD_CAR_WAY_INSTALL_ID", 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode only, so any OK result is read as a brand choice; openBrandModels
        // is the one place here that starts an activity for a result.
        switch (resultCode) {
            case RESULT_OK:
                brand = data.getIntExtra("ADD_CAR_CHOICE_BRAND", 0);
                series = data.getIntExtra("ADD_CAR_CHOICE_SERIES", 0);
                year = data.getIntExtra("ADD_CAR_CHOICE_YEAR", 0);
                arcitcs = data.getIntExtra("ADD_CAR_CHOICE_ARCITCS", 0);
                tv_brand_models.setText(data.getStringExtra("ADD_CAR_CHOICE_BRAND_TYPE"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        // Drops a pending close message so it cannot run after destroy.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @AfterViews
    void initView() {
        tv_title.setText(add_a_vehicle);
        CheckNextStepEnableTextWatcher checkNextStepEnableTextWatcher = new CheckNextStepEnableTextWatcher();
        et_plate_number.addTextChangedListener(checkNextStepEnableTextWatcher);
        // One shared watcher; the button needs both plate text and model text.
        tv_brand_models.addTextChangedListener(checkNextStepEnableTextWatcher);
        btn_complete.setEnabled(false);

        initKeyBroad(keyboard_view);

        // The licence is split into parts and the model text is filled from the stored car.
        if (isFromBindCloud) {//为当前选中车辆绑定云控器
            Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
            String carLicense = car.getLicense();
            // Placeholder licence strings are treated as empty so all three parts start blank.
            if (carLicense.equals(getString(R.string.unknown)) || carLicense.equals(getString(R.string.unknown_number_plate))) {
                carLicense = "";
            }
            // Example: "粤B12345" gives province "粤", city "B" and plate "12345". A non-empty
            // licence shorter than two characters would make substring throw.
            js_province.setText(StringUtil.isEmpty(carLicense) ? "" : carLicense.substring(0, 1));
            js_city.setText(StringUtil.isEmpty(carLicense) ? "" : carLicense.substring(1, 2));
            et_plate_number.setText(StringUtil.isEmpty(carLicense) ? "" : carLicense.substring(2, carLicense.length()));
            // Built as type, series, year in brackets and engine; setting it fires the watcher.
            tv_brand_models.setText(car.getType() + " " + car.getSeries() + "(" + car.getYear() + "年)" + " " + car.getEngine());
        } else if (IS_FROM_BIND_CLOUD_LIST) {//为列表中传入的车辆绑定云控器
            Car car = CarDBHelp.getInstance().getCar(carid);
            tv_brand_models.setText(car.getType() + " " + car.getSeries() + "(" + car.getYear() + "年)" + " " + car.getEngine());
            String carLicense = car.getLicense();
            if (carLicense.equals(getString(R.string.unknown)) || carLicense.equals(getString(R.string.unknown_number_plate))) {
                carLicense = "";
            }
            js_province.setText(StringUtil.isEmpty(carLicense) ? "" : carLicense.substring(0, 1));
            js_city.setText(StringUtil.isEmpty(carLicense) ? "" : carLicense.substring(1, 2));
            et_plate_number.setText(StringUtil.isEmpty(carLicense) ? "" : carLicense.substring(2, carLicense.length()));
        } else {
            // A new car starts with empty selectors, filled later from the keyboard.
            js_province.setText("");
            js_city.setText("");
        }

        js_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleProvinceKeyBroad();
            }
        });
        js_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCityKeyBroad();
            }
        });
        et_plate_number.setOnFocusChangeListener(new PlateNumberwOnFocusChangeListener());
        ll_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a touch-down, the keyboard hides only when its tag is the Integer 0.
                // Returning false lets the touch continue to other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if ((v instanceof KeyboardView)) return false;
                    if (keyboardView.getTag() instanceof Integer) {
                        int tag = (Integer) keyboardView.getTag();
                        if (tag == 0)
                            toggleKeyboard(false);
                    }
                }
                return false;
            }
        });
    }

    @Click(R.id.btn_titlebar_back)
    void back() {
        finish();
    }

    @Click(R.id.ra_purchase_channels)
    void openPurchaseChannels() {
        // The choice comes back through onNewIntent, not onActivityResult.
        startActivity(WayToInstallForCloudControlerActivity.class);
    }

    @Click(R.id.ra_brand_models)
    void openBrandModels() {
        Intent intent = new Intent(this, AddCarInfoBrandTypeActivity_.class);
        intent.putExtra("addType", 0);
        // Request code 0; the answer is handled in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Click(R.id.btn_complete)
    void complete() {
        // Rejoins the three plate parts, the reverse of the split in initView.
        String carLicense = js_province.getText() + js_city.getText() + et_plate_number.getText().toString();
        if (isFromBindCloud) {//修改车辆信息
            amendPresenter.amendCarLicense(SharedPref.getShareSelectCarId(), carLicense);
        } else if (IS_FROM_BIND_CLOUD_LIST) {
            amendPresenter.amendCarLicense(carid, carLicense);
        } else {
            // A new car gets a random 17-digit VIN from random17.
            String vin = random17();
            presenter.addCar(2, deviceId, sim, iccid, carLicense, brand, series, arcitcs, installWayId + "", vin, "", "", "");
        }
    }


    @Override
    public void amendCarDeviceDetailsReturn(boolean result) {
        // A failed amend stops the chain, so the device is bound only after the licence change
        // succeeds.
        if (result) {
            if (isFromBindCloud) {
                presenter.addNotCloudControlerCar(SharedPref.getUserId(), SharedPref.getShareSelectCarId(), deviceId, iccid, sim, installWayId + "");
            } else if (IS_FROM_BIND_CLOUD_LIST) {
                presenter.addNotCloudControlerCar(SharedPref.getUserId(), carid, deviceId, iccid, sim, installWayId + "");
            }
        }
    }


    /**
     * 检查输入框输入内容，若满足后续页面相关条件，则置按钮可点击
     */
    class CheckNextStepEnableTextWatcher extends JXTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enabled only when both the plate and the model text are non-empty.
            btn_complete.setEnabled((StringUtil.isEmpty(et_plate_number.getText().toString()) || StringUtil.isEmpty(tv_brand_models.getText().toString())) ? false : true);
        }
    }

    @Override
    protected void setKeyBroadText(int keyMode, String text) {
        // Called with one of the two modes; any other mode is ignored.
        switch (keyMode) {
            case MODE_PROVINCE:
                js_province.setText(text.toString());
                break;
            case MODE_CITY:
                js_city.setText(text.toString());
                break;
            default:
                break;

        }
    }

    @Override
    public void addCarReturn(boolean result) {
        // A failed add leaves the screen open.
        if (!result) return;
        // Created on the first success and reused afterwards.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    //关闭 AddCarStepOneActivity 和当前页面
                    MainApplication.getInstance().finishActivity(AddCarStepOneActivity_.class, false);
                    finish();
                }
            };
        }
        // Step one and this screen close 400 ms after the add call returns successfully.
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * Stays null until addCarReturn succeeds, hence the null check in onDestroy.
     */
    private Handler handler;

    /**
     * Each of the 17 characters is a digit from 0 to 9, so a result may begin with 0; a fresh
     * Random is made on every call.
     */
    private static String random17() {
        Random random = new Random();
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < 17; i++) {
            result.append(random.nextInt(10));
        }
        return result.toString();
    }
}
