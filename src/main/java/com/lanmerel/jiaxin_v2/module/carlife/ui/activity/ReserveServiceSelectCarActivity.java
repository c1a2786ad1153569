/*
 * Lists the current user's cars from the local database and lets one be picked. A pick marks the
 * car in the adapter and broadcasts MainViewEvent.MainSelectACar over EventBus instead of
 * returning a result. The overridden finish() and the cancel button both go through back(), which
 * closes with fade animations. A car can be added from here, and an AddCarReturn event reloads the
 * list.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AddCarStartActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem.SlidingMenuCarsListItemAdapter;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.view.JXButton;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carlife_activity_reserve_service_select_car)
public class ReserveServiceSelectCarActivity extends JXBaseActivity {

    @ViewById
    ListView carList;

    @ViewById
    JXButton btnAddCar;

    @ViewById
    JXButton btnCancel;

    /**
     * Shared with the adapter, so each change must be followed by notifyDataSetChanged.
     */
    List<Car> adapterData;


    SlidingMenuCarsListItemAdapter adapter;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
        adapterData = new ArrayList<>();
        // Built in onCreate so the adapter exists before initView attaches it.
        adapter = new SlidingMenuCarsListItemAdapter(this, adapterData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A plain finish() is routed to back(), so those exits use the fade animations.
     */
    @Override
    public void finish() {
        back();
    }

    @AfterViews
    void initView() {
        carList.setAdapter(adapter);
        carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted down by one before the adapter is read. The car
                // is marked and broadcast after back() has already started closing the screen.
                back();
                adapter.setSelectedItem(adapter.getItem(position - 1).getCid());
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MainViewEvent.MainSelectACar(adapter.getItem(position - 1)));
            }
        });
        initCarList();
    }

    private void initCarList() {
        // Cars are looked up by the user id held in SharedPref; a null result leaves the list as
        // it was.
        List<Car> cars = CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId());
        if (cars != null) {
            // Appends instead of replacing, so any entries already in adapterData stay.
            adapterData.addAll(cars);
            adapter.notifyDataSetChanged();
        }
    }

    @Click(R.id.btnAddCar)
    void addCar() {
        startActivity(AddCarStartActivity_.class);
    }

    @Click(R.id.btnCancel)
    void back() {
        finish(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    private void setDefaultData() {
        // A stored id of 0 is treated as no saved selection, and nothing is highlighted.
        long carid = SharedPref.getShareSelectCarId();
        if (adapter == null || carid == 0) {
            return;
        }
        adapter.setSelectedItem(carid);


        // Scrolls to the first car whose id matches the stored one.
        for (int i = 0; i < adapterData.size(); i++) {
            if (adapterData.get(i).getCid() == carid) {
                carList.setSelection(i);
                break;
            }
        }

    }

    /*****************
     * eventBus
     start ******************************/

    public void onEventMainThread(RpcNetEvent.AddCarReturn evt) {
        // Reloads the car list after an add-car reply arrives.
        initCarList();
    }
    /***************
     * eventBus
     end ******************************/
}
