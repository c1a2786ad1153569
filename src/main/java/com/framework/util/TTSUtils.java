/*
 * Holds one lazily created BaiduTTSPresenter for the whole app and gives static access to it.
 */
package com.framework.util;

import android.util.Log;

import com.lanmerel.jiaxin_v2.module.controlCar.presenter.BaiduTTSPresenter;

public class TTSUtils {
    private static BaiduTTSPresenter BDTTSPRESENTER = null;

    /**
     * Creates the presenter only once, but calls init on it every time this method runs, including
     * repeat calls.
     */
    public static void intBaiduTTSPresenter() {
        if (BDTTSPRESENTER==null) {
            Log.e("语音初始化","开始");
            BDTTSPRESENTER = new BaiduTTSPresenter();
        }
        BDTTSPRESENTER.init();
        Log.e("语音初始化","结束");
    }

    public static BaiduTTSPresenter get(){
        if (BDTTSPRESENTER != null) {
            return BDTTSPRESENTER;
        } else {
            intBaiduTTSPresenter();
            return BDTTSPRESENTER;
        }
    }

}
