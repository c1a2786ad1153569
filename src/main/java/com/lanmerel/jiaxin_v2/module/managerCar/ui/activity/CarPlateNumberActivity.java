/*
 * Edits a car's licence plate as three parts: the first character, the second character and the
 * rest of the plate. The province and city parts are filled from keyboards set up by the inherited
 * BaseBrandTypeChoiceActivity code, which writes the chosen key back through setKeyBroadText. Save
 * sends the joined plate to AmendCarDeviceInfoPresenter. Only a successful reply returns the new
 * plate to the caller and closes the screen.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AmendCarDeviceInfoPresenter;
import com.lanmerel.jiaxin_v2.view.JXSelector;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.Car;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.managercar_activity_car_plate_number)
public class CarPlateNumberActivity extends BaseBrandTypeChoiceActivity implements AmendCarDeviceInfoPresenter.IAmendCarDeviceInfoView {

	@ViewById
	PuTextButton tv_title;

	@ViewById
	JXSelector js_province;

	@ViewById
	JXSelector js_city;

	@ViewById
	EditText et_plate_number;

	@ViewById
	PuTextButton ptb_save;

	@ViewById
	KeyboardView keyboard_view;

	@ViewById
	LinearLayout ll_main;

	private static final int MODE_PROVINCE = 1;
	private static final int MODE_CITY = 2;
	@Extra("CarID")
	long carid;

	AmendCarDeviceInfoPresenter presenter;

	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager,
			Bundle savedInstanceState) {
		super.onCreate(sp, manager, savedInstanceState);
		presenter = new AmendCarDeviceInfoPresenter(this);
		presenter.create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@AfterViews
	void initView() {
		tv_title.setText(R.string.plate_number);
		initKeyBroad(keyboard_view);

		// The car for the CarID extra must exist in the local database and have a non-null
		// licence, or this call throws.
		Car car = CarDBHelp.getInstance().getCar(carid);
		String license = car.getLicense();
		// The placeholder plate string is treated as no plate, so all three fields start empty.
		if (license.equals(getString(R.string.unknown_number_plate))) {
			license = "";
		}

		// A non-empty licence must have at least two characters for these substrings. For example,
		// a seven-character plate gives one character for the province field, one for the city
		// field and five for the number field.
		js_province.setText(StringUtil.isEmpty(license) ? "" : license
				.substring(0, 1));
		js_province.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleProvinceKeyBroad();
			}
		});

		js_city.setText(StringUtil.isEmpty(license) ? "" : license.substring(1,
				2));
		js_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCityKeyBroad();
			}
		});

		et_plate_number
				.setOnFocusChangeListener(new PlateNumberwOnFocusChangeListener());
		et_plate_number.setText(StringUtil.isEmpty(license) ? "" : license
				.substring(2, license.length()));
		
		// A touch-down on the main layout hides the keyboard when the keyboard's tag is the
		// Integer 0. It returns false so the touch still reaches the child views.
		ll_main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!(v instanceof KeyboardView)) {
						if (keyboardView.getTag() instanceof Integer == false) {
							return false;
						}
						int keyMode = (Integer) keyboardView.getTag();
						if (keyMode == 0) {
							toggleKeyboard(false);
						}
					}
				}
				return false;
			}
		});
	}

	@Click(R.id.btn_back)
	void back() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Click(R.id.ptb_save)
	void save() {
		// The three parts are joined in the same order they were split in initView.
		presenter.amendCarLicense(carid, js_province.getText()
				+ js_city.getText() + et_plate_number.getText().toString());
	}
	
	private int keyMode = -1;

	/**
	 * Called with the mode of the keyboard in use; modes other than the province and city modes
	 * are ignored.
	 */
	@Override
	protected void setKeyBroadText(int keyMode, String text) {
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

	private Keyboard keyboard_province, keyboard_city;

	@Override
	public void amendCarDeviceDetailsReturn(boolean result) {
		// On failure the screen stays open with the edited values. On success the joined plate
		// goes back to the caller under the "data" extra with RESULT_OK.
		if (result) {
			Intent intent = getIntent();
			intent.putExtra("data", js_province.getText() + js_city.getText()
					+ et_plate_number.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
