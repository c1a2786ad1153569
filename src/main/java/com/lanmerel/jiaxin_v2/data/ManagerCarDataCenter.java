/*
 * Applies server replies about cars, cloud devices and key authorizations to the local database.
 * Each background handler looks up the affected Car, CarDetails or CarKey row, changes it and
 * saves it back with the add method, or deletes it. Where the car list itself changes, the handler
 * sets ControlCarDataCenter's reload flag or asks the server for the list again. The selected car
 * in shared preferences is cleared when that car is frozen or transferred. All handlers are
 * synchronized on the one instance, so replies are applied one at a time.
 */
package com.lanmerel.jiaxin_v2.data;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.CarDetailsDBHelp;
import com.lanmerel.jiaxin_v2.db.CarKeyDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarDeviceDetailsResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarDetails;
import de.greenrobot.entity.CarKey;
import de.greenrobot.event.EventBus;

public class ManagerCarDataCenter {
	/**
	 * Created lazily. destroy only unregisters and keeps this reference, so init can register the
	 * same instance again.
	 */
	private static ManagerCarDataCenter	instance;
	
	public static ManagerCarDataCenter getInstance() {
		if (instance == null) {
			instance = new ManagerCarDataCenter();
		}
		return instance;
	}
	
	private ManagerCarDataCenter() {}
	
	/**
	 * Top priority means stored car data changes before other subscribers of the same thread mode
	 * see the reply; the check prevents double registration.
	 */
	public void init() {
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this, Integer.MAX_VALUE);
	}
	
	public void destroy() {
		EventBus.getDefault().unregister(this);
	}
	
	// 修改车辆头像
	public void amendCarPortrait(long carid, String url) {
		// The car is used without a null check, so the id should be one already stored.
		Car car = CarDBHelp.getInstance().getCar(carid);
		car.setPortrait(url);
		CarDBHelp.getInstance().addCar(car);
	}
	
	/** onEventBackgroundThread **/
	// 添加终端设备后重新获取车辆列表
	public synchronized void onEventBackgroundThread(RpcNetEvent.AddCloudDeviceReturn evt) { // 添加终端设备返回
		// After a device is added, the whole car list is requested again for the stored user
		// instead of being patched locally.
		RpcSendManager.getInstance().ContrlCarModul().getCars(SharedPref.getUserId(), null);
	}
	
	public synchronized void onEventBackgroundThread(RpcNetEvent.GetCarDeviceDetailsReturn evt) { // 获取车辆或者设备的详细信息
		GetCarDeviceDetailsResp resp = evt.getCarDeviceDetails();
		// The Car row is updated only if it is stored. An empty license becomes the text "未知车牌",
		// meaning unknown plate.
		Car car = CarDBHelp.getInstance().getCar(resp.getCarid());
		if (car != null) {
			car.setSeries(resp.getSeries());
			car.setLicense(StringUtil.isEmpty(resp.getLicense()) ? "未知车牌" : resp.getLicense());
			car.setPortrait(resp.getProtrait()); // 保存头像网址
			CarDBHelp.getInstance().addCar(car);
		}
		
		// The whole reply is serialized to JSON with Gson and stored in CarDetails under the car
		// id, even when no Car row exists.
		Gson gson = new Gson();
		String s = gson.toJson(resp, new TypeToken<GetCarDeviceDetailsResp>() {}.getType());
		CarDetails carDetails = CarDetailsDBHelp.getInstance().getCarDetails(resp.getCarid());
		carDetails.setCid(resp.getCarid());
		carDetails.setJsonData(s);
		CarDetailsDBHelp.getInstance().addCarDetails(carDetails);
	}
	
	// 获取被授权设备列表返回
	public synchronized void onEventBackgroundThread(RpcNetEvent.GetCloudControlerReturn evt) {
		if (evt.getInfo() != null) {
			CarKey carKey = CarKeyDBHelp.getInstance().getCarKeyByKeyId(evt.getInfo().getId());
			if (carKey != null) {
				carKey.setAuthorized(evt.getInfo().getAuthor());
				CarKeyDBHelp.getInstance().addCarKey(carKey);
			}
		}
	}
	
	public synchronized void onEventBackgroundThread(RpcNetEvent.DelectCarReturn evt) { // 删除车辆返回
		// A car id of 0 is treated as absent, so nothing is deleted or reloaded.
		if (evt.getCarId() != 0) {
			CarDBHelp.getInstance().deleteCar(evt.getCarId());
			ControlCarDataCenter.getInstance().isNeedLoadCarData(true);
		}
	}
	
	// 冻结/激活 车辆
	public synchronized void onEventBackgroundThread(RpcNetEvent.FreezeCarReturn evt) { // 冻结车辆返回
		if (evt.getCarId() != 0) {
			Car car = CarDBHelp.getInstance().getCar(evt.getCarId());
			if (car != null) {
				// When the frozen car is the selected one, both the selected car id and the
				// selected device id go back to 0 before state 110 is saved.
				if (car.getCid() == SharedPref.getShareSelectCarId()) {
					SharedPref.setShareSelectCarId(0);
					SharedPref.setShareSelectDeviceId(0);
				}
				car.setState(110);
				CarDBHelp.getInstance().addCar(car);
			}
		}
	}
	
	public synchronized void onEventBackgroundThread(RpcNetEvent.ActivateCarReturn evt) { // 激活车辆返回
		if (evt.getCarId() != 0) {
			Car car = CarDBHelp.getInstance().getCar(evt.getCarId());
			if (car != null) {
				car.setState(200);
				CarDBHelp.getInstance().addCar(car);
			}
		}
	}
	
	public synchronized void onEventBackgroundThread(RpcNetEvent.AddAuthorizationReturn evt) {// 手机授权返回
		if (evt.getCarId() != 0) {
			CarKey carKey = CarKeyDBHelp.getInstance().getCarKeyByCarId(evt.getCarId());
			if (carKey != null) {
				// Each reply adds one authorization (for example, 2 becomes 3); the removal
				// handler below subtracts one.
				carKey.setAuthorized(carKey.getAuthorized() + 1);
				CarKeyDBHelp.getInstance().addCarKey(carKey);
			}
		}
	}
	
	// 取消授权返回
	public synchronized void onEventBackgroundThread(RpcNetEvent.RemoveAuthorizationReturn evt) {
		if (null != evt.getRemoveAuthorizeResp()) {
			CarKey carKey = CarKeyDBHelp.getInstance().getCarKeyByCarId(evt.getRemoveAuthorizeResp().getCid());
			if (carKey != null) {
				carKey.setAuthorized(carKey.getAuthorized() - 1);
				CarKeyDBHelp.getInstance().addCarKey(carKey);
			}
		}
	}
	
	public synchronized void onEventBackgroundThread(RpcNetEvent.TurnOverCarReturn evt) { // 车辆过户返回
		if (0 != evt.getCarId()) {
			Car car = CarDBHelp.getInstance().getCar(evt.getCarId());
			if (car != null) {
				// The keys of the car's device are deleted before the car row itself.
				CarKeyDBHelp.getInstance().deleteByKey(car.getDid());
				CarDBHelp.getInstance().deleteCar(car.getCid());
				
				// This compares against the shared selection and clears it.
				if (car.getCid() == SharedPref.getShareSelectCarId()) {
					SharedPref.setShareSelectCarId(0);
				}
			}
			// Reload is flagged even when the car was not stored locally.
			ControlCarDataCenter.getInstance().isNeedLoadCarData(true);
		}
	}
	
	public synchronized void onEventBackgroundThread(RpcNetEvent.AddCarReturn evt) { // 添加车辆返回,重新加载全部车辆信息
		// Besides the reload flag, the new car's id is handed to ControlCarDataCenter.
		ControlCarDataCenter.getInstance().isNeedLoadCarData(true);
		ControlCarDataCenter.getInstance().setAddCarid(evt.getCarId());
	}
	
	// 删除云端设备返回
	public synchronized void onEventBackgroundThread(RpcNetEvent.DeleteDevReturn evt) {
		// getCar never returns null; a car not stored locally comes back as a placeholder.
		Car car = CarDBHelp.getInstance().getCar(evt.getCarId());
		// The device link is reset to 0 while the car row is kept.
		car.setDid(0l);
		CarDBHelp.getInstance().addCar(car);
	}
}
