/*
 * Vehicle transfer entry screen with two paths: transfer the currently selected car after a
 * password prompt, or transfer another device through AddDeviceIdActivity. onCreate binds the
 * views first, then sets the title, fills in either the plate or a no-car notice, and wires both
 * buttons. The password and the selected device id are passed to MainframeTransferActivity as
 * extras.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import com.framework.util.Log_2;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

/**
 * 车辆过户
 */
public class CarTransferActivity extends JXBaseActivity {
    /**
     * Extra keys under which the device id and the password are sent to MainframeTransferActivity.
     */
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String PASS_WORD = "PASS_WORD";
    PuTextButton tv_title;
    TextView tv_car_plate;
    TextView tv_car_notice;
    JXButton btn_transfer_current;
    JXButton btn_transfer_other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controlcar_activity_car_transfer);
        // Must run first, because every later init step dereferences these fields.
        initViews();

        initTitleBar();
        initTextAndButton();
        intiTransferCurrentButton();

        intiTransferOtherButton();
    }

    private void intiTransferOtherButton() {

        btn_transfer_other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(AddDeviceIdActivity.class);

            }
        });
    }

    private void intiTransferCurrentButton() {

        btn_transfer_current.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener is set on CustomDialog before the password dialog is created and
                // shown.
                CustomDialog.setPassWrodListener(new CustomDialog.PassWrodListener() {

                    @Override
                    public void onClick(Dialog dialog, String passWord) {
                        // An empty password only shows a toast and leaves the dialog open for
                        // another try.
                        if(StringUtil.isEmpty(passWord)){
                            Toast.showShort(getActivity(),R.string.please_enter_login_password);
                        }else{
                            Intent intent = new Intent(CarTransferActivity.this, MainframeTransferActivity.class);
                            intent.putExtra(PASS_WORD, passWord);
                            // The device id is sent as a String, not as its numeric type.
                            intent.putExtra(DEVICE_ID, String.valueOf(SharedPref.getShareSelectDeviceId3()));
                            Log_2.e(CarTransferActivity.class.getSimpleName(),"deviceId--"+SharedPref.getShareSelectDeviceId3());
                            startActivity(intent);
                            dialog.cancel();
                        }
                    }
                });
                Dialog dialog = CustomDialog.createOpenDebugToolPasswrod(getActivity());
                dialog.show();
            }
        });
    }

    private void initTextAndButton() {
        // A car id of 0 means no car is selected. The notice then replaces the plate, INVISIBLE
        // keeps the plate's layout space, and transferring the current car is disabled.
        if (SharedPref.getShareSelectCarId() == 0) {
            tv_car_notice.setText(getString(R.string.car_transfer_title));
            tv_car_plate.setVisibility(View.INVISIBLE);
            btn_transfer_current.setEnabled(false);
        } else {
            // The plate is read from the local car database for the selected car id.
            tv_car_plate.setText(CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId()).getLicense());
        }
    }

    private void initTitleBar() {
        tv_title.setText(getString(R.string.car_transfer));
        // Tapping the title closes the screen.
        tv_title.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        tv_title =  (PuTextButton)findViewById(R.id.tv_title);
        tv_car_plate =  (TextView)findViewById(R.id.tv_car_plate);
        tv_car_notice = (TextView) findViewById(R.id.tv_car_notice);
        btn_transfer_current = (JXButton)findViewById(R.id.btn_transfer_current);
        btn_transfer_other = (JXButton)findViewById(R.id.btn_transfer_other);

    }
}
