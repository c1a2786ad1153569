/*
 * Shows the more-features menu. The layout and click bindings come from AndroidAnnotations'
 * @EFragment and @Click, and each handler opens MoreBaseActivity_ with a title and a numeric type
 * code, matching the codes the home screen uses for bank (2), violation (8), driver (9) and gas
 * station (4).
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.framework.base.BaseFragment;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity.MoreBaseActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * 更多功能
 *
 */
@EFragment(R.layout.carbusiness_fragment_more)
public class CarBusinessMoreFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState) {
        // Returns no view of its own; the layout is named in the @EFragment annotation.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initData() {

    }

    /**
     * Tapping the service entry does nothing.
     */
    @Click(R.id.ll_service)
    void service() {

    }

    @Click(R.id.ll_bank)
    void bank() {
        // The titleName and type extras carry the screen title and category code; the other
        // handlers differ only in these two values.
        Intent intent = new Intent(getActivity(), MoreBaseActivity_.class);
        intent.putExtra("titleName", getString(R.string.bank));
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Click(R.id.ll_violation)
    void violation() {
        Intent intent = new Intent(getActivity(), MoreBaseActivity_.class);
        intent.putExtra("titleName", getString(R.string.violation));
        intent.putExtra("type", 8);
        startActivity(intent);
    }

    @Click(R.id.ll_driver)
    void driver() {
        Intent intent = new Intent(getActivity(), MoreBaseActivity_.class);
        intent.putExtra("titleName", getString(R.string.designated_driver));
        intent.putExtra("type", 9);
        startActivity(intent);
    }
    @Click(R.id.ll_gasStation)
    void gasStation() {
        Intent intent = new Intent(getActivity(), MoreBaseActivity_.class);
        intent.putExtra("titleName", getString(R.string.gas_station));
        intent.putExtra("type", 4);
        startActivity(intent);
    }

}
