/*
 * Pages through the current user's car operation logs. getCarLogs works out the page to request
 * from the filter it was last called with, then sends the request. The reply reaches the
 * onEventMainThread handler through EventBus and goes to the view with the refresh flag of the
 * latest call. create must run before the first request so that the reply is received.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import android.text.TextUtils;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarManagerLog;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CarManagerLogPresenter implements IBasePersenter {
    ICarManagerLogView iView;
    /**
     * Page sent with the latest request; getCarLogs either resets it to 1 or advances it by one.
     */
    int logPage = 1;
    private int logType;
    private String timeType;
    private boolean isRefresh;

    public CarManagerLogPresenter(ICarManagerLogView iView) {
        this.iView = iView;
    }


    public void getCarLogs(int logType, String timeType, boolean showLog, boolean isRefresh) {
        // For example, a call with logType 2 and "week" after an identical call sends page 2 and
        // then page 3; a new logType or timeType, or isRefresh set to true, sends page 1 again.
        // TextUtils.equals treats two null timeTypes as equal.
        if (this.logType != logType || !TextUtils.equals(this.timeType, timeType) || isRefresh) {
            logPage = 1;
        } else {
            logPage++;
        }
        this.logType = logType;
        this.timeType = timeType;
        this.isRefresh = isRefresh;
        // The activity is passed only when showLog is true, and null is passed otherwise.
        RpcSendManager.getInstance().ManagerCarModul().getCarLogs(SharedPref.getUserId(), logType, timeType, logPage, showLog ? iView.getActivity() : null);
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(RpcNetEvent.GetCarLogsReturn event) {
        if (event.getCarLogs() != null && event.getCarLogs().getLogList() != null) {
            // isRefresh is the value from the most recent getCarLogs call, not from the request
            // that this reply answers.
            if (isRefresh) {
                iView.getCarLogs(true, event.getCarLogs().getLogList());
            } else {
                iView.getCarLogs(false, event.getCarLogs().getLogList());
            }
        }
    }



    public interface ICarManagerLogView extends IView {
        /***
         *获取车辆操作记录回调
         */
        void getCarLogs(boolean isRefresh, List<CarManagerLog> list);
    }
}
