/*
 * Reuses the shared car-business shop list and chat behavior, unchanged, on the same 4S layout.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.carbusiness_fragment_4s)
public class CarBusinessBankFragment extends CarBusinessBaseFragment {

}
