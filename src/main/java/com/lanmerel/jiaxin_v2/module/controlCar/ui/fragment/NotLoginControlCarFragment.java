/*
 * Shows the not-logged-in control-car layout and opens the account/password login activity when
 * the login view is tapped; it loads no data.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.framework.base.BaseActivity;
import com.framework.base.BaseFragment;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.controlcar_fragment_not_login_control_car)
public class NotLoginControlCarFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void initData() {

	}

	/**
	 * Casts the host to BaseActivity, so hosting this fragment in any other activity throws
	 * ClassCastException on tap.
	 */
	@Click(R.id.login)
	void login(){
		((BaseActivity) getActivity()).startActivity(LoginForAccountPasswordActivity_.class);
	}

}
