/*
 * One screen edits a car's note, its Bluetooth name or its business info, chosen by the "mode"
 * extra. The mode sets the title, the input length limit (20, 10 or 20 characters) and the
 * remaining-character hint, all in initView. On save, a note or Bluetooth name goes to
 * AmendCarDeviceInfoPresenter and comes back through amendCarDeviceDetailsReturn with RESULT_OK.
 * Business info is handed straight back to the caller with result code 2. In both cases the text
 * is returned under the "data" extra.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AmendCarDeviceInfoPresenter;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 车辆详情 - 备注/蓝牙名称/车辆业务信息页面（共用）
 */

@EActivity(R.layout.managercar_activity_car_info_note)
public class CarInfoSettingForNoteOrBluethoothNameActivity extends JXBaseActivity implements AmendCarDeviceInfoPresenter.IAmendCarDeviceInfoView
{
    // 备注
    public final static String MODE_NOTE = "MODE_NOTE";
    // 蓝牙名称
    public final static String MODE_BLUE_THOOTH = "MODE_BLUE_THOOTH";
    // 车辆业务信息
    public final static String MODE_CAR_BUSINESS = "MODE_CAR_BUSINESS";
    AmendCarDeviceInfoPresenter presenter;
    // 车辆ID
    @Extra("CarID")
    long carid;
    // 模式 无论是车辆备注还是蓝牙名称，都是用一个页面
    @Extra
    String mode = MODE_NOTE;
    // 默认
    @Extra("defalutValue")
    String defaultStr = "";
    @ViewById
    PuTextButton tv_title;
    @StringRes
    String remaining_words;
    @ViewById
    PuTextButton ptb_save;
    @ViewById
    EditText et_input;
    @ViewById
    TextView tv_residue_word_number_hint;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState)
    {
        super.onCreate(sp, manager, savedInstanceState);
        presenter = new AmendCarDeviceInfoPresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

    @AfterViews
    void initView()
    {
        switch (mode)
        {
            case MODE_NOTE:
                tv_title.setText(R.string.note);
                break;
            case MODE_BLUE_THOOTH:
                tv_title.setText(R.string.bluetooth_name);
                break;
            case MODE_CAR_BUSINESS:
                tv_title.setText(R.string.note);
                break;
        }

        switch (mode)
        {
            case MODE_NOTE:
                // The LengthFilter caps input at the same number that checkWordsNumber subtracts
                // from, so the two values have to change together.
                et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case MODE_BLUE_THOOTH:
                et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case MODE_CAR_BUSINESS:
                et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
        }

        et_input.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Runs on every edit. The text is trimmed first, so leading and trailing spaces
                // count against the length filter but not against the hint.
                checkWordsNumber(s.toString().trim());
            }
        });

        // The default text goes in after the watcher is attached, and the hint is then computed at
        // once from the field's text.
        et_input.setText(defaultStr);
        checkWordsNumber(et_input.getText().toString().trim());

    }

    @Click(R.id.iv_title_back)
    void back()
    {
        finish();
    }

    @Click(R.id.tv_title_right)
    void save()
    {
        switch (mode)
        {
            case MODE_NOTE:
                presenter.amendNote(carid, et_input.getText().toString());
                break;
            case MODE_BLUE_THOOTH:
                presenter.amendBlueName(carid, et_input.getText().toString());
                break;
            case MODE_CAR_BUSINESS:

                // Business info is not sent to the server here. The caller gets the text under
                // "data" with result code 2, and the page closes at once.
                Intent intent = getIntent();
                intent.putExtra("data", et_input.getText().toString());
                setResult(2, intent);
                finish();
                break;
        }
    }

    private void checkWordsNumber(String s)
    {
        switch (mode)
        {
            case MODE_NOTE:
                // The remaining count is the limit minus the trimmed length. For example, a note
                // of "  hello " gives 20 - 5 = 15, and a Bluetooth name "abc" gives 10 - 3 = 7.
                tv_residue_word_number_hint.setText(String.format(remaining_words, 20 - s.length()));
                break;
            case MODE_BLUE_THOOTH:
                tv_residue_word_number_hint.setText(String.format(remaining_words, 10 - s.length()));
                break;
            case MODE_CAR_BUSINESS:
                tv_residue_word_number_hint.setText(String.format(remaining_words, 20 - s.length()));
                break;
        }
    }

    @Override
    public void amendCarDeviceDetailsReturn(boolean result)
    {
        // Only a successful save closes the page. After a failure the text stays in place so the
        // user can try again.
        if (result)
        {
            Intent intent = getIntent();
            intent.putExtra("data", et_input.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
