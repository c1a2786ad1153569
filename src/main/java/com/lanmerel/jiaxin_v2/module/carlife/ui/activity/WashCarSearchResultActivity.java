/*
 * Wash-car variant of the car service search result screen. It keeps the parent's layout handling,
 * sets its own title and search string, and starts a nearby-shop search right after the parent's
 * view setup.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.carlife_activity_car_service_search_result)
public class  WashCarSearchResultActivity extends CarServiceSearchResultActivity {
    /**
     * AndroidAnnotations injects this from the string resource of the same name.
     */
    @StringRes
    String wash_car;
    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initTitle(){
        tv_title.setText(R.string.goto_wash_car);
        // searchStr is inherited, and setting it here is what turns the shared parent screen into
        // a wash-car search.
        searchStr = wash_car;
    }

    @Override
    void initView() {
        super.initView();
        // The search starts only after the parent has set up its views.
        selectType();
    }

    @Override
    void selectType(){
        CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
        // Passes fixed search arguments together with the inherited sortType.
        OkHttpManage.getInstance().searchNearbyShop(this,"109.33","23.333",1000000,0,0,"",0,sortType);
    }
}
