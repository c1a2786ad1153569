/*
 * Presenter that loads the current user's car list over RPC and relays car-related EventBus events
 * to the main tab view. create() registers for events and destroy() unregisters and cancels any
 * pending car request, so the two must be paired. getCars schedules a CarRun through
 * TimeRegularCallManager. A car reply or error removes that runnable and clears it, so the next
 * getCars builds a new one. Any of the three login-return events starts a fetch.
 */
package com.lanmerel.jiaxin_v2.module;

import android.content.Context;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarKey;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JXMainTabPresenter implements IBasePersenter {
	JXMainTabView iView;

	public JXMainTabPresenter(JXMainTabView iView) {
		this.iView = iView;
	}

	/**
	 * Returns the need-load flag as read after scheduling, so it can be true even when nothing was
	 * scheduled because the link is down or the user is not logged in.
	 */
	public boolean getCars() {
		if (ControlCarDataCenter.getInstance().isNeedLoadCarData()) {
			// Reuses the pending runnable, so removeCall in destroy or in the reply handlers
			// targets the same object that was added.
			if (carRun == null)
				carRun = new CarRun(iView.getActivity());
			if (RpcManager.getInstance().isConnect() && LoginDataCenter.getInstance().isLogin())
				TimeRegularCallManager.getInstance().addCall(carRun, 45 * 1000, 0, 0,true);
		}
		return ControlCarDataCenter.getInstance().isNeedLoadCarData();
	}

	Runnable carRun;

	/**
	 * Holds the Context weakly so a scheduled call does not keep the activity alive; context.get()
	 * is passed as-is, even if it has been cleared.
	 */
	static class CarRun implements Runnable {
		private WeakReference<Context> context;

		public CarRun(Context context) {
			this.context = new WeakReference<Context>(context);
		}

		@Override
		public void run() {
			RpcSendManager.getInstance().ContrlCarModul().getCars(SharedPref.getUserId(), context.get());
		}
	}

	/**
	 * Copies the database list into a new ArrayList. A null result becomes an empty list, so the
	 * view never receives null from here.
	 */
	public List<Car> getCarsList() {
		List<Car> allCar = CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId());
		List<Car> list = new ArrayList<Car>();
		if (allCar != null)
			for (int i = 0; i < allCar.size(); i++) {
				list.add(allCar.get(i));
			}
		return list;
	}

	public boolean isExistUserPassword() {
		return UserDBHelp.getInstance().getUserPassword(SharedPref.getUserId());
	}

	@Override
	public void create() {
		EventBus.getDefault().register(this);
		ControlCarDataCenter.setIsNetAvailable(false);
	}

	@Override
	public void destroy() {
		EventBus.getDefault().unregister(this);
		if (carRun != null)
			TimeRegularCallManager.getInstance().removeCall(carRun);
	}

	public void onEventMainThread(RpcNetEvent.GetCarKeysReturn evt) {
		iView.getCarKeyReturn(true, evt.getData());
	}

	/**
	 * The view receives the list read from the local database, not data carried in the event.
	 */
	public void onEventMainThread(RpcNetEvent.GetCarReturn evt) {
		if (carRun != null) {
			TimeRegularCallManager.getInstance().removeCall(carRun);
			carRun = null;
		}
		iView.getCarReturn(true, getCarsList());
	}

	public void onEventMainThread(RpcNetErrorEvent.GetCarReturn evt) {
		if (carRun != null) {
			TimeRegularCallManager.getInstance().removeCall(carRun);
			carRun = null;
		}
		iView.getCarReturn(false, null);
	}

	/**
	 * Reacts only when the changed car is the permanently selected one. A null list from the
	 * database produces no callback.
	 */
	public void onEventMainThread(RpcNetEvent.TurnOverCarReturn evt) {
		if (evt.getCarId() == SharedPref.getPermanentSelectCarId()) {
			List<Car> list = CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId());
			if (list != null) {
				iView.turnOverCarReturn(true, list);
			}
		}
	}

	public void onEventMainThread(RpcNetEvent.FreezeCarReturn evt) {
		iView.getCarReturn(true, getCarsList());
	}

	public void onEventMainThread(RpcNetEvent.ActivateCarReturn evt) {
		iView.getCarReturn(true, getCarsList());
	}

	public void onEventMainThread(RpcNetEvent.LoginAccountPasswordReturn evt) {
		getCars();
	}

	public void onEventMainThread(RpcNetEvent.LoginByTokenReturn evt) {
		getCars();
	}

	public void onEventMainThread(RpcNetEvent.PhoneLoginReturn evt) {
		getCars();
	}

	public static interface JXMainTabView extends IView {
		public void getCarKeyReturn(boolean isSuccess, List<CarKey> list);

		public void getCarReturn(boolean isSuccess, List<Car> list);

		public void turnOverCarReturn(boolean isSuccess, List<Car> list);
	}
}
