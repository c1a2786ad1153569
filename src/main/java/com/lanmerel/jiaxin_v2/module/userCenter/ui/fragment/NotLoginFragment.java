/*
 * Fragment shown for the not-logged-in user-center state. Its layout comes from the @EFragment
 * annotation. initData is empty, and this onCreateView overload that takes SharedPreferences
 * returns null.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.framework.base.BaseFragment;
import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.usercenter_fragment_not_login)
public class    NotLoginFragment extends BaseFragment {
    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState) {
        return null;
    }

}
