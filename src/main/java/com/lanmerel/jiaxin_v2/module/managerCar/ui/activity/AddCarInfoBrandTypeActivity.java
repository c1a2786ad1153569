/*
 * Runs a four-level drill-down for choosing a car. The brand list is shown in the activity's own
 * ListView. Series, year and displacement are each shown in a CarBrandSelectFragment stacked over
 * fl_main. Each pick asks a presenter for the next level, except displacement, which reuses the
 * year rows already loaded. The callback rebuilds the row list and calls addFragment, which
 * records the current level in type. The overridden finish() and the breadcrumb buttons read type
 * to step back by removing fragments. The last pick either returns the chosen ids through the
 * launching intent or, when addType is 1, adds the car through AddCarStepTwoPresenter and closes
 * shortly after success.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.BrandTypeListData;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarArcitc;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarBrand;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarSeries;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarYearType;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AddCarInfoBrandTypePresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AddCarStepTwoPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AmendCarDeviceInfoPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.fragment.CarBrandSelectFragment;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.fragment.CarBrandSelectFragment_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem.CarBrandItemListSelectAdapter;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.managercar_activity_car_info_brand_type)
public class AddCarInfoBrandTypeActivity extends JXBaseActivity implements AmendCarDeviceInfoPresenter.IAmendCarDeviceInfoView,
        AddCarInfoBrandTypePresenter.IAddCarInfoBrandTypeView, CarBrandSelectFragment.OnFragmentInteractionListener, AddCarStepTwoPresenter.IAddCarStepTwoView {

    /**
     * Selection levels stored in type and switched on by addFragment, finish() and
     * onFragmentInteraction; type stays 0 until the first fragment level is shown, and finish()
     * treats that as the default case.
     */
    private static final int BRAND = 1;
    private static final int MODEL = 2;
    private static final int YEAR_TYPE = 3;
    private static final int BRAND_TYPE = 4;

    @ViewById
    ListView list_view_brand;
    private CarBrandItemListSelectAdapter adapter;
    /**
     * Initialized to 0, which returns the chosen ids to the caller; AddCarStartActivity passes 1,
     * which adds the car through addCarPresenter instead.
     */
    @Extra("addType")
    int addType = 0;
    AmendCarDeviceInfoPresenter presenter;
    AddCarInfoBrandTypePresenter addCarInfoBrandTypePresenter;
    int brand_id;
    int series_id;
    int year_id;
    int arcitcs_id;
    /**
     * Picked display names; year is also read by checkOutArcitcsID to restrict the match to the
     * chosen year.
     */
    private String series;
    private String year;
    private String arctic;
    @ViewById
    FrameLayout fl_main;
    @ViewById
    PuTextButton tv_title;
    @ViewById
    Button btn_brand;
    @ViewById
    Button btn_type;
    @ViewById
    Button btn_year;
    @ViewById
    LinearLayout scroll_view;
    @ViewById
    PuTextButton ptb_close;


    @StringRes
    String brand;
    @StringRes
    String car_model;
    @StringRes
    String year_style;
    @StringRes
    String type_number;


    AddCarStepTwoPresenter addCarPresenter;

    int type = 0;//1 品牌 2型号  3年代 4排量


    /**
     * The adapter is given this same list object, so getCarBrandReturn refills it in place rather
     * than replacing it.
     */
    private List<CarBrand> carBrands = new ArrayList<>();
    private List<CarSeries> carSeries;
    /**
     * The *Str lists are the rows handed to the three fragments; each is cleared and refilled in
     * place, and the same object is passed again through setDatas.
     */
    private ArrayList<BrandTypeListData> carSeriesStr = new ArrayList<>();
    private List<CarYearType> carYearType;
    private ArrayList<BrandTypeListData> carYearTypeStr = new ArrayList<>();
    private List<CarArcitc> carArcitcs;
    private ArrayList<BrandTypeListData> carArcitcsStr = new ArrayList<>();
    /**
     * Each level's fragment is built once on first use and then reused with new data.
     */
    private CarBrandSelectFragment modeFragment;
    private CarBrandSelectFragment yearTypeFragment;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(sp, fragmentManager, savedInstanceState);
        presenter = new AmendCarDeviceInfoPresenter(this);
        presenter.create();
        addCarInfoBrandTypePresenter = new AddCarInfoBrandTypePresenter(this);
        addCarInfoBrandTypePresenter.create();
        addCarInfoBrandTypePresenter.getCarBrand();

        addCarPresenter = new AddCarStepTwoPresenter(this);
        addCarPresenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        addCarInfoBrandTypePresenter.destroy();
        addCarPresenter.destroy();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    private Handler handler;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @AfterViews
    void initView() {
        tv_title.setText(brand);

        adapter = new CarBrandItemListSelectAdapter(this, carBrands);
        list_view_brand.setAdapter(adapter);
        list_view_brand.setOnItemClickListener(new SelectBrand());
    }

    @Override
    public void finish() {
        switch (type) {
            case BRAND:
                finish(true);
                break;
            case MODEL:
                type = BRAND;

                tv_title.setText(brand);
                btn_type.setText("");
                btn_type.setVisibility(View.GONE);

                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(0, R.anim.right_out)
                        .remove(modeFragment)
                        .commit();
                break;
            case YEAR_TYPE:
                type = 2;

                tv_title.setText(car_model);
                btn_year.setText("");
                btn_year.setVisibility(View.GONE);

                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(0, R.anim.right_out)
                        .remove(yearTypeFragment)
                        .commit();

                break;
            case BRAND_TYPE:
                type = 3;

                tv_title.setText(year_style);

                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(0, R.anim.right_out)
                        .remove(brandTypeFragment)
                        .commit();

                break;
            default:
                finish(true);
                break;
        }

    }

    /**
     * Brand ids are read from the clicked entry directly, while the later levels are matched back
     * to ids by name.
     */
    class SelectBrand implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setBrand_id(carBrands.get(position).getId());
            btn_brand.setText(carBrands.get(position).getItemname());
            adapter.setSelectData(carBrands.get(position).getItemname());
            adapter.notifyDataSetChanged();
            // The breadcrumb fades in only when it first appears; later picks just change its
            // text.
            if (btn_brand.getVisibility() != View.VISIBLE) {
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(100);
                btn_brand.startAnimation(animation);
            }
            btn_brand.setVisibility(View.VISIBLE);
            scroll_view.setVisibility(View.VISIBLE);
            //展示
            addCarInfoBrandTypePresenter.getCarSeries(carBrands.get(position).getId(), carBrands.get(position).getItemname());
        }
    }

    @Click(R.id.back)
    void back() {
        // Goes through the overridden finish(), so the back button pops one level instead of
        // closing.
        finish();
    }

    @Click(R.id.ptb_close)
    void close() {
        finish(true);
    }


    /**
     * The parameter is the displacement name picked last, and it shadows the type field. With
     * addType 0 the ids go back to the caller. With addType 1 the names and ids go to addCar, and
     * closing waits for addCarReturn. Any other value does nothing.
     */
    void save(String type) {
        if (addType == 0) {
            // The launching intent is reused as the result, so it still carries the extras that
            // started this activity.
            Intent intent = getIntent();
            intent.putExtra("ADD_CAR_CHOICE_BRAND", brand_id);
            intent.putExtra("ADD_CAR_CHOICE_SERIES", series_id);
            intent.putExtra("ADD_CAR_CHOICE_YEAR", year_id);
            intent.putExtra("ADD_CAR_CHOICE_ARCITCS", arcitcs_id);

            intent.putExtra("ADD_CAR_CHOICE_BRAND_TYPE", type);

            setResult(RESULT_OK, intent);
            finish(true);
        } else if (addType == 1) {
            //车辆添加接口
            addCarPresenter.addCar(1, "", "", "", "", brand_id, series_id, arcitcs_id, "", "", series, year, type);
        }
    }

    @Click(R.id.btn_brand)
    void gotoBrand() {
        tv_title.setText(brand);

        if (modeFragment != null && modeFragment.isAdded())
            getSupportFragmentManager().beginTransaction()
                    .remove(modeFragment)
                    .commit();

        btn_type.setVisibility(View.GONE);
        gotoModeType();
        type = BRAND;
    }

    @Click(R.id.btn_type)
    void gotoModeType() {
        tv_title.setText(car_model);
        if (yearTypeFragment != null && yearTypeFragment.isAdded())
            getSupportFragmentManager().beginTransaction()
                    .remove(yearTypeFragment)
                    .commit();
        btn_year.setVisibility(View.GONE);
        gotoYear();
        type = MODEL;
    }

    @Click(R.id.btn_year)
    void gotoYear() {
        type = YEAR_TYPE;
        tv_title.setText(year_style);
        if (brandTypeFragment != null && brandTypeFragment.isAdded())
            getSupportFragmentManager().beginTransaction()
                    .remove(brandTypeFragment)
                    .commit();
    }


    /**
     * Linear search by display name: the first match wins, and 0 covers both a null list and no
     * match.
     */
    private int checkOutBrandID(String brand) {
        if (carBrands != null) {
            for (int i = 0; i < carBrands.size(); i++) {
                if (carBrands.get(i).getItemname().equals(brand)) {
                    return carBrands.get(i).getId();
                }
            }
        }
        return 0;
    }

    private int checkOutSeriesID(String Series) {
        if (carSeries != null) {
            for (int i = 0; i < carSeries.size(); i++) {
                // Series are matched on getBrand(), the same field getCarSeriesReturn uses as the
                // row text, so a picked row maps back to its id.
                if (carSeries.get(i).getBrand().equals(Series)) {
                    return carSeries.get(i).getId();
                }
            }
        }
        return 0;
    }

    private int checkOutYearID(String year) {
        if (carYearType != null) {
            for (int i = 0; i < carYearType.size(); i++) {
                // Several rows can share a year, and the first of them supplies year_id: rows (Y1,
                // id 7) and (Y1, id 8) give 7.
                if (carYearType.get(i).getYear().equals(year)) {
                    return carYearType.get(i).getId();
                }
            }
        }
        return 0;
    }

    /**
     * This searches carYearType rather than carArcitcs. Displacement names are matched only within
     * the rows of the chosen year, and the id returned is that row's id.
     */
    private int checkOutArcitcsID(String Arcitcs) {
        if (carYearType != null) {
            for (int i = 0; i < carYearType.size(); i++) {
                if (carYearType.get(i).getItemname().equals(Arcitcs)
                        && carYearType.get(i).getYear().equals(year)) {
                    return carYearType.get(i).getId();
                }
            }
        }
        return 0;
    }

    @Override
    public void amendCarDeviceDetailsReturn(boolean bool) {
        if (bool) {

            Intent intent = getIntent();

            intent.putExtra("data", btn_brand.getText().toString() +
                    btn_type.getText().toString() + btn_year.getText().toString());

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void getCarBrandReturn(boolean bool, List<CarBrand> data) {
        if (bool && data != null) {
            carBrands.clear();
            for (int i = 0; i < data.size(); i++) {
                carBrands.add(data.get(i));
            }
            if (adapter != null) adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void getCarSeriesReturn(boolean bool, List<CarSeries> data) {
        if (bool) {
            this.carSeries = data;
            if (carSeries != null) {
                carSeriesStr.clear();
                String parent = "";
                for (int i = 0; i < carSeries.size(); i++) {
                    BrandTypeListData b = new BrandTypeListData();
                    b.setItem(carSeries.get(i).getBrand());

                    if (!carSeries.get(i).getParent().equals(parent)) {
                        BrandTypeListData b1 = new BrandTypeListData();
                        parent = carSeries.get(i).getParent();
                        b1.setType(BrandTypeListData.TYPE_TITLE);
                        b1.setItem(parent);
                        carSeriesStr.add(b1);
                    }
                    carSeriesStr.add(b);
                }

                addFragment(MODEL);
            }

        }
    }


    @Override
    public void getCarYearReturn(boolean bool, List<CarYearType> data) {
        if (bool) {
            this.carYearType = data;
            if (carYearType != null) {

                carYearTypeStr.clear();
                String yearS = "";
                for (int i = 0; i < carYearType.size(); i++) {

                    if (!yearS.equals(carYearType.get(i).getYear())) {

                        BrandTypeListData b = new BrandTypeListData();
                        yearS = carYearType.get(i).getYear();
                        b.setItem(carYearType.get(i).getYear());
                        carYearTypeStr.add(b);
                    }

                }

                addFragment(YEAR_TYPE);
            }

        }
    }

    @Override
    public void getCarArcitcReturn(boolean bool, List<CarArcitc> data) {

        if (bool) {
            this.carArcitcs = data;
            if (carArcitcs != null) {

                carArcitcsStr.clear();
                for (int i = 0; i < carArcitcs.size(); i++) {

                    BrandTypeListData b = new BrandTypeListData();
                    b.setItem(carArcitcs.get(i).getItemname());
                    carArcitcsStr.add(b);
                }
                addFragment(BRAND_TYPE);
            }

        }
    }

    /**
     * Local path used after a year pick: no request is made, and displacements are taken from the
     * carYearType rows whose year equals the pick. Rows (Y1,x), (Y2,y), (Y1,z) with Y1 give x, z.
     */
    public void getCarArcitcReturn(boolean bool, String year) {
        if (bool && carYearType != null) {

            carArcitcsStr.clear();
            for (int i = 0; i < carYearType.size(); i++) {
                if (year.equals(carYearType.get(i).getYear())) {
                    BrandTypeListData b = new BrandTypeListData();
                    b.setItem(carYearType.get(i).getItemname());
                    carArcitcsStr.add(b);
                }

            }
            addFragment(BRAND_TYPE);
        }
    }

    private CarBrandSelectFragment brandTypeFragment;

    /**
     * Records the level in type, sets its title and hands the fresh rows to that level's fragment.
     * A fragment that is already added only receives setDatas, so no second copy is stacked. BRAND
     * has no fragment, so no transaction runs.
     */
    private void addFragment(int type) {
        this.type = type;
        CarBrandSelectFragment mfragment = null;

        switch (type) {
            case BRAND:
                break;
            case MODEL:
                tv_title.setText(car_model);

                if (modeFragment == null)
                    modeFragment = CarBrandSelectFragment_.builder().datas(carSeriesStr).build();
                else modeFragment.setDatas(carSeriesStr);
                mfragment = modeFragment;
                break;
            case YEAR_TYPE:
                tv_title.setText(year_style);

                if (yearTypeFragment == null)
                    yearTypeFragment = CarBrandSelectFragment_.builder().datas(carYearTypeStr).build();
                else yearTypeFragment.setDatas(carYearTypeStr);

                mfragment = yearTypeFragment;
                break;
            case BRAND_TYPE:
                tv_title.setText(type_number);

                if (brandTypeFragment == null)
                    brandTypeFragment = CarBrandSelectFragment_.builder().datas(carArcitcsStr).build();
                else brandTypeFragment.setDatas(carArcitcsStr);
                mfragment = brandTypeFragment;
                break;
        }


        if (mfragment != null && !mfragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.right_in, 0)
                    .add(R.id.fl_main, mfragment)
                    .commit();
        }
    }


    @Override
    public void onFragmentInteraction(String s) {
        switch (type) {
            case BRAND:
                break;
            case MODEL:
                btn_type.setText(s);
                if (btn_type.getVisibility() != View.VISIBLE) {
                    Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(200);
                    btn_type.startAnimation(animation);
                }
                btn_type.setVisibility(View.VISIBLE);
                // setSeries_id must run first because the request reads series_id.
                setSeries_id(s);
                addCarInfoBrandTypePresenter.getCarYearType(series_id);
                break;
            case YEAR_TYPE:
                btn_year.setText(s);
                if (btn_year.getVisibility() != View.VISIBLE) {
                    Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(200);
                    btn_year.startAnimation(animation);
                }
                btn_year.setVisibility(View.VISIBLE);
                // setYear_id also stores year, which checkOutArcitcsID reads in the next step.
                setYear_id(s);
                getCarArcitcReturn(true, s);
                break;
            case BRAND_TYPE:
                // arcitcs_id must be set before save puts it into the result.
                setArcitcs_id(s);
                save(s);
                break;
        }
    }

    @Override
    public void addCarReturn(boolean bool) {
        if (!bool) return;
        // The handler is created on the first success and reused afterwards.
        if (handler == null) handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                finish(true);
            }
        };
        // Closes 400 ms after a successful add result. onDestroy removes the pending message so it
        // cannot run later.
        handler.sendEmptyMessageDelayed(0, 400);
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * Each setter stores the resolved id and the picked name; series and year go to addCar as
     * names.
     */
    public void setSeries_id(String str) {
        this.series_id = checkOutSeriesID(str);
        this.series = str;
    }

    public void setYear_id(String str) {
        this.year_id = checkOutYearID(str);
        this.year = str;
    }

    public void setArcitcs_id(String str) {
        this.arcitcs_id = checkOutArcitcsID(str);
        this.arctic = str;
    }
}
