/*
 * Shows the merchant list for category 5. The url is built from the selected car id and TYPE, and
 * it is rebuilt and reloaded through the base fragment when getRefreshDataFromServer runs or a
 * refreshWashCarList event arrives.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment;

import android.content.Context;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.carBusiness.event.CarBusinessEvent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EFragment;

/**
 * 洗车商家列表（类型 5）
 */
@EFragment(R.layout.carbusiness_fragment_4s)
public class CarBusinessWashCarFragment extends CarBusinessBaseFragment {

    /**
     * Category code passed to Constant.getCarBusinessUrl.
     */
    private static final int TYPE = 5;

    // Runs before the base's @AfterViews load, which reads url.
    @AfterInject
    void initUrl() {
        url = Constant.getCarBusinessUrl(SharedPref.getShareSelectCarId(), TYPE);
    }

    /**
     * 切换到本页时重新获取列表
     */
    public void getRefreshDataFromServer(Context ctx) {
        this.context = ctx;
        // Must come before getDataFromServerAgain so that the request uses the current car id.
        initUrl();
        getDataFromServerAgain(ctx);
    }

    public void onEventMainThread(CarBusinessEvent.refreshWashCarList event) {
        // The activity is passed as context, and it is null when the fragment is not attached.
        getRefreshDataFromServer(getActivity());
    }
}
