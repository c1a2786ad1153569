/*
 * Booking form for a shop service. Owner name, phone, payment method and note are each filled in
 * through a dialog or a child screen and written back into their TextViews, which hold the form's
 * values. The note round-trips through ReserveServiceAmendNoteActivity: setNote sends the current
 * text as the "note" extra with request code 0, and onActivityResult applies the returned "data"
 * extra when the child ends with RESULT_OK. Car selection opens a separate screen.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.framework.util.DialogTools;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.JXEditDialog;
import com.lanmerel.jiaxin_v2.view.JXRadioGroupDialog;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.carlife_activity_reserve_service)
public class ReserveServiceActivity extends JXBaseActivity {

    @ViewById
    TextView tvCarOwnerName;

    @ViewById
    TextView tvOwnerPhone;

    @ViewById
    TextView tvLoveCar;

    @ViewById
    TextView tvTakeCarWay;

    @ViewById
    TextView tvModeOfPayment;

    @ViewById
    TextView tvNote;

    @ViewById
    TextView tvTotalPrice;

    @ViewById
    RecyclerView listPrograms;

    @ViewById
    TextView tvShopName;

    @ViewById
    TextView tvExplain;

    /**
     * Payment options from a string array resource; initView reads index 0, so the array needs at
     * least one entry.
     */
    @StringArrayRes
    String[] payment_method_list;

    @ViewById
    PuTextButton tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return leaves the note unchanged; request code 0 is the one setNote uses.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Bundle bundle = data.getExtras();
                    // Only the "data" extra written by the note screen's save is applied, with an
                    // empty string as the fallback.
                    if (bundle != null && bundle.containsKey("data")) {
                        tvNote.setText(bundle.getString("data", ""));
                    }
                    break;
            }
        }
    }

    @AfterViews
    void initView() {
        tv_title.setText(R.string.want_to_reserve);
        // The first payment option is the default choice.
        tvModeOfPayment.setText(payment_method_list[0]);
    }

    @Click(R.id.btnBack)
    void back() {
        finish();
    }

    @Click(R.id.llCarOwnerName)
    void setOrderName() {
        // Input type 1 is InputType.TYPE_CLASS_TEXT; the dialog is prefilled with the current name
        // so editing starts from it.
        Dialog dialog = DialogTools.createJXEditDialog(this, getString(R.string.fill_in_the_owner_name), tvCarOwnerName.getText().toString(), "", 1, new JXEditDialog.OnPositiveButtonClickListener() {
            @Override
            public void onPsitive(Dialog dialog, String msg) {
                tvCarOwnerName.setText(msg);
            }
        });
        dialog.show();
    }

    @Click(R.id.llOwnerPhone)
    void setOrderPhone() {
        // The same plain-text dialog is used for the phone number, so input is not limited to
        // digits.
        Dialog dialog = DialogTools.createJXEditDialog(this, getString(R.string.fill_in_the_owner_phone), tvOwnerPhone.getText().toString(), "", 1, new JXEditDialog.OnPositiveButtonClickListener() {
            @Override
            public void onPsitive(Dialog dialog, String msg) {
                tvOwnerPhone.setText(msg);
            }
        });
        dialog.show();
    }

    @Click(R.id.llCar)
    void setCar() {
        // Started without a request code, so no result comes back here; the car screen broadcasts
        // its pick as a MainSelectACar event instead.
        startActivity(ReserveServiceSelectCarActivity_.class,R.anim.abc_fade_in,R.anim.abc_fade_out);
    }

    @Click(R.id.llTakeCarWay)
    void setTakeCarWay() {
    }

    @Click(R.id.llModeOfPayment)
    void setModeOfPayment() {
        // The current text is passed as the preselected value, so the dialog reopens on the last
        // choice.
        Dialog dialog = DialogTools.createJXRadioGroupDialog(this, getString(R.string.select_payment_method), payment_method_list,tvModeOfPayment.getText().toString(), new JXRadioGroupDialog.OnSelectListener() {
            @Override
            public void onSelect(String s) {
                tvModeOfPayment.setText(s);
            }
        });
        dialog.show();
    }

    @Click(R.id.llNote)
    void setNote() {
        Intent intent = new Intent(this, ReserveServiceAmendNoteActivity_.class);
        // The current note is sent as the "note" extra, which the child binds to defaultStr.
        intent.putExtra("note", tvNote.getText().toString());
        startActivityForResult(intent, 0);
    }

    @Click(R.id.btnSubmitOrder)
    void setSubmitOrder() {

    }


}
