/*
 * Drives a step-by-step car picker. The brand list is shown in the activity itself. Each later
 * level (series, year, then the final model entry) is a CarBrandSelectFragment added over fl_main.
 * A pick at one level asks AddCarInfoBrandTypePresenter for the next level's data, and its
 * callback rebuilds a BrandTypeListData list and shows the matching fragment through addFragment;
 * the final level's list is instead built locally from the year data. The field type records which
 * level is on top, which decides how onFragmentInteraction reads a pick and how finish steps back.
 * The last pick sends the collected ids through AmendCarDeviceInfoPresenter.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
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
public class CarInfoBrandTypeActivity extends JXBaseActivity implements AmendCarDeviceInfoPresenter.IAmendCarDeviceInfoView,
        AddCarInfoBrandTypePresenter.IAddCarInfoBrandTypeView,
        CarBrandSelectFragment.OnFragmentInteractionListener {


    /**
     * scroll_view is made visible once the first brand is picked. btn_brand, btn_type and btn_year
     * show the current picks, and clicking one jumps back to that level.
     */
    @ViewById
    LinearLayout scroll_view;
    @ViewById
    PuTextButton ptb_close;
    @ViewById
    PuTextButton tv_title;
    @ViewById
    FrameLayout fl_main;
    @ViewById
    ListView list_view_brand;
    @ViewById
    Button btn_brand;
    @ViewById
    Button btn_type;
    @ViewById
    Button btn_year;

    @StringRes
    String brand;
    @StringRes
    String car_model;
    @StringRes
    String year_style;
    @StringRes
    String type_number;

    /**
     * The car whose series save amends.
     */
    @Extra("CarID")
    long carid;


    /**
     * Each fragment is built once and reused; later visits only swap in fresh data through
     * setDatas.
     */
    private CarBrandSelectFragment modeFragment;
    private CarBrandSelectFragment yearTypeFragment;
    private CarBrandSelectFragment brandTypeFragment;

    /**
     * Level on top: 0 before any brand pick, otherwise one of the constants below. finish,
     * onFragmentInteraction and the goto methods all read or set it.
     */
    int type = 0;
    private static final int BRAND = 1;
    private static final int MODEL = 2;
    private static final int YEAR_TYPE = 3;
    private static final int BRAND_TYPE = 4;


    private CarBrandItemListSelectAdapter adapter;

    AmendCarDeviceInfoPresenter presenter;
    AddCarInfoBrandTypePresenter addCarInfoBrandTypePresenter;


    @Override
    public void onCreate(SharedPreferences sharedPreferences, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(sharedPreferences, fragmentManager, savedInstanceState);
        // Both presenters are created here and destroyed in onDestroy. The brand request starts
        // before the views are bound, so its reply may come before initView; getCarBrandReturn
        // therefore tolerates a null adapter.
        presenter = new AmendCarDeviceInfoPresenter(this);
        presenter.create();

        addCarInfoBrandTypePresenter = new AddCarInfoBrandTypePresenter(this);
        addCarInfoBrandTypePresenter.create();
        addCarInfoBrandTypePresenter.getCarBrand();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        addCarInfoBrandTypePresenter.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @AfterViews
    void initView() {
        tv_title.setText(brand);
        // The adapter is given the carBrands list itself, so getCarBrandReturn refills that same
        // list in place with clear and add rather than replacing it.
        adapter = new CarBrandItemListSelectAdapter(this, carBrands);
        list_view_brand.setAdapter(adapter);
        list_view_brand.setOnItemClickListener(new SelectBrand());
    }


    @Override
    public void finish() {
        // Back steps down one level: it removes the top fragment with a slide-out and sets type to
        // the level below. For example, with the year list on top (YEAR_TYPE), back hides and
        // clears btn_year, removes yearTypeFragment and sets type to MODEL. At BRAND or 0 there is
        // nothing to pop, so it calls finish(true).
        switch (type) {
            case MODEL:
                type = BRAND;
                tv_title.setText(brand);
                btn_type.setText("");
                btn_type.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.right_out).remove(modeFragment).commit();
                break;
            case YEAR_TYPE:
                type = MODEL;
                tv_title.setText(car_model);
                btn_year.setText("");
                btn_year.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.right_out).remove(yearTypeFragment).commit();
                break;
            case BRAND_TYPE:
                type = YEAR_TYPE;
                tv_title.setText(year_style);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.right_out).remove(brandTypeFragment).commit();
                break;
            default:
                finish(true);
                break;
        }

    }

    @Click(R.id.back)
    void back() {
        finish();
    }

    @Click(R.id.ptb_close)
    void close() {
        // Leaves at once without stepping back through the levels.
        finish(true);
    }

    void save() {
        // Sends whatever brand, series and final-level ids the earlier picks stored; any level not
        // picked is still 0.
        presenter.amendCarSeries(carid, brand_id, series_id, arcitcs_id);
    }

    /**
     * 点击跳转选择品牌
     */
    @Click(R.id.btn_brand)
    void gotoBrand() {
        tv_title.setText(brand);
        if (modeFragment != null && modeFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(modeFragment).commit();
        }

        btn_type.setVisibility(View.GONE);
        // gotoModeType, and through it gotoYear, also removes the year and final-level fragments,
        // so every fragment above the brand list goes. type is assigned after the nested call, so
        // the outermost caller's value (BRAND here) is the one that remains.
        gotoModeType();
        type = BRAND;
    }

    /**
     * 点击跳转选择车型
     */
    @Click(R.id.btn_type)
    void gotoModeType() {
        tv_title.setText(car_model);
        if (yearTypeFragment != null && yearTypeFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(yearTypeFragment).commit();
        }

        btn_year.setVisibility(View.GONE);
        gotoYear();
        type = MODEL;
    }

    /**
     * 点击跳转选择年款
     */
    @Click(R.id.btn_year)
    void gotoYear() {
        // Set first, because the callers gotoModeType and gotoBrand overwrite it after this method
        // returns.
        type = YEAR_TYPE;
        tv_title.setText(year_style);
        if (brandTypeFragment != null && brandTypeFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(brandTypeFragment).commit();
        }
    }

    class SelectBrand implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position indexes carBrands directly, since the adapter was built on that
            // list.
            brand_id = carBrands.get(position).getId();
            btn_brand.setText(carBrands.get(position).getItemname());
            adapter.setSelectData(carBrands.get(position).getItemname());
            adapter.notifyDataSetChanged();

            // Fades the breadcrumb in only the first time it appears; later picks just change its
            // text.
            if (btn_brand.getVisibility() != View.VISIBLE) {
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(100);
                btn_brand.startAnimation(animation);
            }
            btn_brand.setVisibility(View.VISIBLE);
            scroll_view.setVisibility(View.VISIBLE);


            // The reply arrives in getCarSeriesReturn, which shows the model fragment.
            addCarInfoBrandTypePresenter.getCarSeries(carBrands.get(position).getId(), carBrands.get(position).getItemname());

        }
    }


    private List<CarBrand> carBrands = new ArrayList<CarBrand>();
    private List<CarSeries> carSeries;
    private List<CarYearType> carYearType;
    private List<CarArcitc> carArcitcs;

    @Override
    public void amendCarDeviceDetailsReturn(boolean result) {
        if (result) {
            finish(true);
        }
    }

    @Override
    public void getCarBrandReturn(boolean result, List<CarBrand> datas) {
        // On failure or null data the current brand list is kept unchanged.
        if (result && datas != null) {
            carBrands.clear();
            for (int i = 0; i < datas.size(); i++) {
                carBrands.add(datas.get(i));
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCarSeriesReturn(boolean result, List<CarSeries> datas) {
        if (result) {

            // Kept so checkOutSeriesID can map a picked name back to its id.
            carSeries = datas;

            if (carSeries != null) {

                // Builds a grouped list. For example, series A and B under parent X, then C under
                // Y, give [title X, A, B, title Y, C].
                carSeriesStr.clear();
                String parent = "";
                for (int i = 0; i < carSeries.size(); i++) {
                    BrandTypeListData data = new BrandTypeListData();
                    data.setItem(carSeries.get(i).getBrand());
                    // Only compares with the previous item's parent, so grouping relies on the
                    // reply already being ordered by parent.
                    if (!carSeries.get(i).getParent().equals(parent)) {
                        BrandTypeListData data_title = new BrandTypeListData();
                        parent = carSeries.get(i).getParent();
                        data_title.setType(BrandTypeListData.TYPE_TITLE);
                        data_title.setItem(parent);
                        carSeriesStr.add(data_title);
                    }
                    carSeriesStr.add(data);
                }
                addFragment(MODEL);
            }

        }
    }

    @Override
    public void getCarYearReturn(boolean result, List<CarYearType> datas) {
        if (result) {
            carYearType = datas;

            if (carYearType != null) {

                // Keeps one row per run of equal years. For example, years [2015, 2015, 2016] give
                // the rows [2015, 2016].
                carYearTypeStr.clear();
                String yearS = "";
                for (int i = 0; i < carYearType.size(); i++) {
                    if (!yearS.equals(carYearType.get(i).getYear())) {
                        BrandTypeListData data = new BrandTypeListData();
                        yearS = carYearType.get(i).getYear();
                        data.setItem(carYearType.get(i).getYear());
                        carYearTypeStr.add(data);
                    }
                }

                addFragment(YEAR_TYPE);
            }
        }
    }

    @Override
    public void getCarArcitcReturn(boolean result, List<CarArcitc> datas) {
        if (result) {
            // Kept for reference; the final-level list here has one row per entry, by item name.
            carArcitcs = datas;

            if (carArcitcs != null) {

                carArcitcsStr.clear();
                for (int i = 0; i < carArcitcs.size(); i++) {
                    BrandTypeListData data = new BrandTypeListData();
                    data.setItem(carArcitcs.get(i).getItemname());
                    carArcitcsStr.add(data);
                }

                addFragment(BRAND_TYPE);
            }
        }
    }

    /**
     * Called directly after a year pick, without a network request. It lists the item names of
     * every carYearType entry with that year. For example, entries (2015, "1.6T"), (2016, "2.0T")
     * and (2015, "2.0T") with year 2015 give ["1.6T", "2.0T"]. year must be non-null, since equals
     * is called on it.
     */
    public void getCarArcitcReturn(boolean result, String year) {
        if (result && carYearType != null) {
            carArcitcsStr.clear();

            for (int i = 0; i < carYearType.size(); i++) {
                if (year.equals(carYearType.get(i).getYear())) {
                    BrandTypeListData data = new BrandTypeListData();
                    data.setItem(carYearType.get(i).getItemname());
                    carArcitcsStr.add(data);
                }
            }

            addFragment(BRAND_TYPE);
        }
    }

    private void addFragment(int type) {
        CarBrandSelectFragment mfragment = null;
        // The parameter shadows the field, so this.type must be written explicitly.
        // onFragmentInteraction later uses the field to route the pick made in the fragment shown
        // here.
        this.type = type;
        switch (type) {
            case BRAND_TYPE:
                tv_title.setText(type_number);
                if (brandTypeFragment == null) {
                    brandTypeFragment = CarBrandSelectFragment_.builder().datas(carArcitcsStr).build();

                } else {
                    brandTypeFragment.setDatas(carArcitcsStr);
                }
                mfragment = brandTypeFragment;
                break;
            case YEAR_TYPE:
                tv_title.setText(year_style);
                if (yearTypeFragment == null) {
                    yearTypeFragment = CarBrandSelectFragment_.builder().datas(carYearTypeStr).build();
                } else {
                    yearTypeFragment.setDatas(carYearTypeStr);
                }
                mfragment = yearTypeFragment;
                break;
            case MODEL:
                tv_title.setText(car_model);
                if (modeFragment == null) {
                    modeFragment = CarBrandSelectFragment_.builder().datas(carSeriesStr).build();
                } else {
                    modeFragment.setDatas(carSeriesStr);
                }
                mfragment = modeFragment;
                break;
        }
        // A fragment that is already attached is not added again; its data was swapped above
        // through setDatas. Only a detached fragment gets an add transaction with the slide-in.
        if (mfragment != null && !mfragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, 0).add(R.id.fl_main, mfragment).commit();
        }
    }

    @Override
    public void onFragmentInteraction(String name) {
        // type is the level that addFragment last showed, so name is matched against that level's
        // data.
        switch (type) {
            case MODEL:
                btn_type.setText(name);
                if (btn_type.getVisibility() != View.VISIBLE) {
                    Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(200);
                    btn_type.startAnimation(animation);
                }
                btn_type.setVisibility(View.VISIBLE);

                // The checkOut lookups scan linearly and return the id of the first entry whose
                // text equals name, or 0 when none matches.
                series_id = checkOutSeriesID(name);
                addCarInfoBrandTypePresenter.getCarYearType(series_id);
                break;
            case YEAR_TYPE:
                btn_year.setText(name);
                if (btn_year.getVisibility() != View.VISIBLE) {
                    Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(200);
                    btn_year.startAnimation(animation);
                }
                btn_year.setVisibility(View.VISIBLE);
                // Only stored; the final-level list is filtered by the year text, not by this id.
                year_id = checkOutYearID(name);
                // The final level is built from the year data already held, not fetched again.
                getCarArcitcReturn(true, name);
                break;
            case BRAND_TYPE:
                arcitcs_id = checkOutArcitcsID(name);
                // The result comes back in amendCarDeviceDetailsReturn, which closes the activity
                // only on success.
                save();
                break;
        }
    }

    /**
     * Ids collected along the picks; each stays 0 until its level is chosen or when a lookup finds
     * no match.
     */
    int series_id;
    int year_id;
    int arcitcs_id;

    int brand_id;


    /**
     * Backing lists handed to the fragments. Each is cleared and refilled in place on every reply,
     * so the same instance is reused across visits.
     */
    private ArrayList<BrandTypeListData> carSeriesStr = new ArrayList<BrandTypeListData>();
    private ArrayList<BrandTypeListData> carYearTypeStr = new ArrayList<BrandTypeListData>();
    private ArrayList<BrandTypeListData> carArcitcsStr = new ArrayList<BrandTypeListData>();

    /**
     * Linear search for the first brand whose item name equals brand; returns 0 when none matches.
     */
    private int checkOutBrandID(String brand) {
        int id = 0;
        if (carBrands != null) {
            for (int i = 0; i < carBrands.size(); i++) {
                if (carBrands.get(i).getItemname().equals(brand)) {
                    id = carBrands.get(i).getId();
                    break;
                }
            }
        }

        return id;
    }
    private int checkOutSeriesID(String Series) {
        int id = 0;
        if (carSeries != null) {
            for (int i = 0; i < carSeries.size(); i++) {
                if (carSeries.get(i).getBrand().equals(Series)) {
                    id = carSeries.get(i).getId();
                    break;
                }
            }
        }
        return id;
    }



    private int checkOutYearID(String year) {
        int id = 0;
        if (carYearType != null) {
            for (int i = 0; i < carYearType.size(); i++) {
                if (carYearType.get(i).getYear().equals(year)) {
                    id = carYearType.get(i).getId();
                    break;
                }
            }
        }
        return id;
    }
    /**
     * Searches carYearType, matching both the item name and the year currently shown on btn_year,
     * because the same item name can occur under several years. The id of that entry is what save
     * sends as arcitcs_id.
     */
    private int checkOutArcitcsID(String Arcitcs) {
        int id = 0;
        if (carYearType != null) {
            for (int i = 0; i < carYearType.size(); i++) {
                if (carYearType.get(i).getItemname().equals(Arcitcs)
                        && carYearType.get(i).getYear().equals(btn_year.getText().toString())) {
                    id = carYearType.get(i).getId();
                    break;
                }
            }
        }
        return id;
    }
}
