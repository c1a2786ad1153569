/*
 * Keeps a single instance that listens on EventBus for server replies and pushes about the user's
 * cars, and copies them into local database tables and shared preferences. init must run before
 * any event can reach it, and destroy unregisters it and resets its flags. Background handlers
 * replace the cached car, key and phone lists wholesale, merge per-car status pushes, and turn
 * failed control replies into GetRpcCarControlError events. The selected car id in SharedPref
 * links these parts: control replies and key saves write to whichever car is selected, and a car
 * selection rewrites that id. A static network flag is set by status replies and link pushes, and
 * cleared by down pushes, connection close, status errors and car selection.
 */
package com.lanmerel.jiaxin_v2.data;

import android.util.Log;

import com.framework.util.ByteUtil;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.TempVar;
import com.lanmerel.jiaxin_v2.db.CarAllocationDBHelp;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.CarKeyDBHelp;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.db.DesignatedDriverDBHelp;
import com.lanmerel.jiaxin_v2.db.InsurancePhoneDBHelp;
import com.lanmerel.jiaxin_v2.db.SOSPhoneDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ControlModel;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ServerPushCarStatus;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarDoorResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarEngineResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarGroupCmdResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarTrunkResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarWindowResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetControllerKeyAesResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.yh.apis.jxpkg.msg.YHMessage;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarAllocation;
import de.greenrobot.entity.CarKey;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ControlCarDataCenter {

    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static ControlCarDataCenter instance;
    /**
     * Set to true by init and cleared as soon as a car list or key list is stored, so callers can
     * tell whether a reload is still pending.
     */
    private boolean isNeedLoadCarData;//用于判断是否需要请求车钥匙数据
    /**
     * Static, so it is shared by every caller of isNetAvailable, including static callers.
     */
    private static boolean isNetAvailable;//当前网络是否可用

    /**
     * Set by AddCarReturn and read once in addCars, which skips one MainSelectACar post for the
     * added car while it is true and then clears it.
     */
    private static boolean isAddCarResp;//true 添加汽车返回以及选择汽车的重复性操作、

    /**
     * Id of a car waiting to be selected once the next car list arrives; 0 means nothing is
     * pending.
     */
    private long addCarid;

    public static ControlCarDataCenter getInstance() {
        if (instance == null) {
            instance = new ControlCarDataCenter();
        }
        return instance;
    }

    private ControlCarDataCenter() {
    }

    /**
     * The isRegistered check stops repeated init calls from registering twice. Priority
     * Integer.MAX_VALUE makes EventBus deliver to this subscriber before lower-priority
     * subscribers of the same thread mode.
     */
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this, Integer.MAX_VALUE);
        }
        isNeedLoadCarData = true;
    }

    /**
     * Unregisters first, so no handler can set the flags again after they are reset.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        addCarid = 0;
        isNeedLoadCarData = false;
        isNetAvailable = false;
    }

    /**
     * Builds one ControlModel per index of the image-resource array. The description and command
     * arrays are read at the same index, so each must be at least as long as the image array.
     */
    public List<ControlModel> getCarControlMenu() {
        List<ControlModel> mList = new ArrayList<ControlModel>();
        for (int i = 0; i < Constant.CONTROL_MENU_IMG_RESID.length; i++) {
            ControlModel data = new ControlModel();
            data.setImgResID(Constant.CONTROL_MENU_IMG_RESID[i]);
            data.setDesc(Constant.CONTROL_MENU_DESC[i]);
            data.setCmd(Constant.CONTROL_MENU_CMD[i]);
            mList.add(data);
        }
        return mList;
    }

    /**
     * Same index-aligned build over the SOS arrays, returning a new list on each call.
     */
    public List<ControlModel> getCarSOSMenu() {
        List<ControlModel> mList = new ArrayList<ControlModel>();
        for (int i = 0; i < Constant.SOS_MENU_IMG_RESID.length; i++) {
            ControlModel data = new ControlModel();
            data.setImgResID(Constant.SOS_MENU_IMG_RESID[i]);
            data.setDesc(Constant.SOS_MENU_DESC[i]);
            data.setCmd(Constant.SOS_MENU_CMD[i]);
            mList.add(data);
        }
        return mList;
    }

    /**
     * Same index-aligned build over the manager-menu arrays.
     */
    public List<ControlModel> getCarManagerMenu() {
        List<ControlModel> mList = new ArrayList<ControlModel>();
        for (int i = 0; i < Constant.MANAGER_MENU_IMG_RESID.length; i++) {
            ControlModel data = new ControlModel();
            data.setImgResID(Constant.MANAGER_MENU_IMG_RESID[i]);
            data.setDesc(Constant.MANAGER_MENU_DESC[i]);
            data.setCmd(Constant.MANAGER_MENU_CMD[i]);
            mList.add(data);
        }
        return mList;
    }

    /**
     * Replaces every stored key with the server list, stamping each one with the current user id.
     * Each key's aes and uptime also go through saveCloudControllerAesKey, so the preference cache
     * is reconciled per car. The wrapper never sets nowtime, so the global server time is left
     * alone.
     */
    private void addCarkeys(List<CarKey> list) {

        isNeedLoadCarData = false;
        /******Clear Data*********/
        CarKeyDBHelp.getInstance().deleteAll();
        for (int i = 0; i < list.size(); i++) {
            CarKey carkey = list.get(i);
            carkey.setUserId(SharedPref.getUserId());
            CarKeyDBHelp.getInstance().addCarKey(carkey);

            GetControllerKeyAesResp aesResp = new GetControllerKeyAesResp();
            aesResp.setAes(carkey.getAes());
            aesResp.setUptime(carkey.getUptime());
            // When the key has no uptime, the reconcile step stores its aes with time 0.
            ControlCarDataCenter.getInstance().saveCloudControllerAesKey(aesResp, carkey.getCid());
        }
    }

    /**
     * Replaces every stored car with the server list and then resolves any pending add-car
     * selection.
     */
    private void addCars(List<Car> list) {

        isNeedLoadCarData = false;
        /******Clear Data*********/
        CarDBHelp.getInstance().deleteAll();
        for (int i = 0; i < list.size(); i++) {
            Car car = list.get(i);
            // An empty licence is replaced with a fixed placeholder text before the row is saved.
            if (StringUtil.isEmpty(car.getLicense())) {
                car.setLicense("未知车牌");
            }
            car.setUserId(SharedPref.getUserId());
            // Both ids are unboxed here, so every car must carry an owner id.
            car.setIsOwner(car.getUserId().intValue() == car.getOwner().intValue());
            CarDBHelp.getInstance().addCar(car);
            // 110: the selected car is no longer bound, so drop the selection
            if (car.getCid() == SharedPref.getShareSelectCarId() && car.getState() == 110) {
                SharedPref.setShareSelectCarId(0);
                SharedPref.setShareSelectDeviceId(0);
            }
        }
        // The pending car id is cleared after this lookup whether or not a selection is posted.
        // Example: with addCarid 42 and car 42 found with device id 7, a MainSelectACar is posted
        // unless AddCarReturn already arrived. If car 42 is missing or its device id is 0, nothing
        // is posted and isAddCarResp keeps its value.
        if (addCarid != 0) {
            Car car;
            car = CarDBHelp.getInstance().getCar(addCarid);
            if (car != null && car.getDid() != 0) {
                if (!isAddCarResp) {
                    EventBus.getDefault().post(new MainViewEvent.MainSelectACar(car));
                }
                isAddCarResp = false;
            }
            addCarid = 0;
        }
    }

    /**
     * 这一个方法将服务器给的密钥数据存到本地
     */
    public void saveCloudControllerAesKey(GetControllerKeyAesResp msg, long carid) {
        // A null reply changes nothing.
        if (msg != null) {
            String key = msg.getAes();
            long uptime = 0;
            // The server time, when present, becomes the global fallback used below when the
            // cached time is below 1.
            if (msg.getNowtime() != null) {
                TempVar.SERVER_TIME = msg.getNowtime();
            }
            // Starts from the server key with time 0. The cached preference value is split on
            // GLOBAL_SEPARATOR, where part 0 is the key and part 1 its time. Only when it has more
            // than two parts is the server key compared with the cached one. Otherwise the server
            // key is stored with time 0.
            if (msg.getUptime() != null) {
                String str = SharedPref.getShareCloudControllerAesKey(carid);
                String[] arg = str.split(Constant.GLOBAL_SEPARATOR);
                if (arg.length > 2) {

                    // The cached time part must be numeric, or parseLong throws.
                    long time = Long.parseLong(arg[1]);
                    if (time < 1) {
                        time = TempVar.SERVER_TIME;
                    }
                    // Example: cached time 1000 and server uptime 1200 store the server key with
                    // time 1200. Server uptime 900 keeps the cached key with time 1000 and pushes
                    // that key to the device.
                    if (time < msg.getUptime()) {
                        key = msg.getAes();
                        uptime = msg.getUptime();
                    } else {

                        // The car row must exist, because it is dereferenced here. Its own device
                        // id is used first. The selected device id is used only when this car is
                        // the selected one. With neither, nothing is sent but the cached key is
                        // still kept.
                        Car car = CarDBHelp.getInstance().getCar(carid);
                        if (car.getDid() != null && car.getDid() != 0) {
                            RpcSendManager.getInstance().ContrlCarModul()
                                    .postKeyAes(SharedPref.getUserId(), car.getDid(),
                                            arg[0], time, null);
                        } else if (carid == SharedPref.getShareSelectCarId()) {
                            RpcSendManager.getInstance().ContrlCarModul()
                                    .postKeyAes(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(),
                                            arg[0], time, null);
                        }

                        key = arg[0];
                        uptime = time;

                    }
                }
                // Persists whichever key and time won the comparison.
                SharedPref.setShareCloudControllerAesKey(carid, key, uptime);
            } else {
                //保存钥匙和解锁的时间为0
                SharedPref.setShareCloudControllerAesKey(carid, key, 0);
            }
        }
    }

    /**
     * 保存钥匙分配数据
     */
    private void updateCarAllocation(CarAllocation carAllocation) {
        // The row is added before the null check, so callers must pass a non-null allocation. The
        // isremote preference changes only when the field is present and otherwise keeps its
        // previous value.
        CarAllocationDBHelp.getInstance().addCarAllocation(carAllocation);
        if (carAllocation != null && carAllocation.isremote != null) {
            SharedPref.setIsRemote(carAllocation.isremote);
        }
    }

    /**
     * Records the given car as the current selection: car id in both the share and permanent
     * slots, both device ids, and the BLE name from its key.
     */
    public void saveCloudControllerKey(Car car) {
        if (car != null) {


            SharedPref.setShareSelectCarId(car.getCid());


            SharedPref.setPermanentSelectCarId(car.getCid());


            SharedPref.setShareSelectDeviceId(car.getDid());


            // A key row must exist for the car, since its BLE name is read directly.
            CarKey carkey = CarKeyDBHelp.getInstance().getCarKeyByCarId(car.getCid());


            SharedPref.setShareSelectedBleName(carkey.getBlename());


            SharedPref.setShareSelectDeviceId3(car.getDeviceId());
        }
    }

    /**
     * 返回控车错误信息
     */
    public void controlCarError(int type) {
        // Passes the status code from the failed reply unchanged to the UI as an error event.
        EventBus.getDefault().post(new RpcNetErrorEvent.GetRpcCarControlError(type));
    }

    public void onEventMainThread(RpcNetEvent.AddCarReturn event) {
        // Lets addCars know the add reply was seen, so it does not post a second selection for the
        // same car.
        isAddCarResp = true;
    }

    /**
     * Runs on the main thread, and also receives the selection that addCars posts. The network
     * flag goes false until a fresh status reply or link push for the new car sets it again.
     */
    public void onEventMainThread(MainViewEvent.MainSelectACar event) {
        if (event.getCar() != null) {
            saveCloudControllerKey(event.getCar());
        }

        setIsNetAvailable(false);
    }

    /**
     * Background handlers are synchronized on the instance, so two deliveries never interleave
     * their rewrites of the tables.
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.ConnectClose event) {
        setIsNetAvailable(false);
    }

    /**
     * 下面几个接收回调都是收集数据的地方
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.GetCarKeysReturn event) {
        // A null list leaves the stored keys and isNeedLoadCarData unchanged.
        if (event.getData() != null) {
            addCarkeys(event.getData());
        }
    }

    public synchronized void onEventBackgroundThread(RpcNetEvent.GetCarReturn event) {
        // A null list leaves the stored cars, the pending add id and isNeedLoadCarData unchanged.
        if (event.getData() != null) {
            addCars(event.getData());
        }
    }

    public synchronized void onEventBackgroundThread(RpcNetEvent.GetControllerKeyAesReturn event) {
        GetControllerKeyAesResp msg = event.getData();
        // The reply carries no car id here, so the key is stored under whichever car is selected
        // when it is delivered.
        saveCloudControllerAesKey(msg, SharedPref.getShareSelectCarId());
    }

    public synchronized void onEventBackgroundThread(RpcNetEvent.GetCarAllocationInfoReturn event) {
        CarAllocation msg = event.getData();
        // A null allocation is ignored, which meets updateCarAllocation's non-null precondition.
        if (msg != null) {
            updateCarAllocation(msg);
        }

    }

    public synchronized void onEventBackgroundThread(RpcNetEvent.GetCarStatusReturn event) {
        // A status row is stored only when present, but the network flag is set whenever the reply
        // did not come through BLE, even with null data.
        if (event.getData() != null) {
            CarStatusDBHelp.getInstance().addCarStatus(event.getData());
        }
        if (!event.isBleForm()) {
            ControlCarDataCenter.setIsNetAvailable(true);
        }

    }

    public synchronized void onEventBackgroundThread(RpcNetErrorEvent.GetCarStatusReturn event) {
        // Any status error from the network path marks the network as unavailable.
        ControlCarDataCenter.setIsNetAvailable(false);
    }

    /**
     * Each pushed message is applied only to cars that already have a status row, and others are
     * skipped. getMsgs must be non-null.
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.ServerPushCarStatusEvent event) {
        ServerPushCarStatus msg = event.getData();
        if (msg != null) {
            for (int i = 0; i < msg.getMsgs().size(); i++) {
                ServerPushCarStatus.MsgsEntity msgsEntity = msg.getMsgs().get(i);
                if (CarStatusDBHelp.getInstance().checkCarStatus(msgsEntity.getCid())) {
                    // A link push sets the network flag. For the selected car it also posts a
                    // status reply with null data and the non-BLE flag, which the handler above
                    // turns into the same flag and other subscribers can use to refresh.
                    if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_Device_Linked.id()) {
                        ControlCarDataCenter.setIsNetAvailable(true);
                        if (msgsEntity.getCid() == SharedPref.getShareSelectCarId()) {
                            RpcNetEvent.GetCarStatusReturn cardata = new RpcNetEvent.GetCarStatusReturn(null, false);
                            EventBus.getDefault().post(cardata);
                        }
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_Device_Down.id()) {
                        ControlCarDataCenter.setIsNetAvailable(false);
                        if (msgsEntity.getCid() == SharedPref.getShareSelectCarId()) {
                            RpcNetErrorEvent.GetCarStatusReturn carDataReturn_error = new RpcNetErrorEvent.GetCarStatusReturn(null);
                            EventBus.getDefault().post(carDataReturn_error);
                        }
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_LOCK_CHANGED_OPEN.id()) {
                        // Open pushes for door, window and trunk write 15 and close pushes write
                        // 0, the same values the control replies below store.
                        CarStatusDBHelp.getInstance().updateDoor(msgsEntity.getCid(), 15);
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_LOCK_CHANGED_CLOSE.id()) {
                        CarStatusDBHelp.getInstance().updateDoor(msgsEntity.getCid(), 0);
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_WINDOW_CHANGED_OPEN.id()) {
                        CarStatusDBHelp.getInstance().updateWindow(msgsEntity.getCid(), 15);
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_WINDOW_CHANGED_CLOSE.id()) {
                        CarStatusDBHelp.getInstance().updateWindow(msgsEntity.getCid(), 0);
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_TRUNK_CHANGED_OPEN.id()) {
                        CarStatusDBHelp.getInstance().updateTrunk(msgsEntity.getCid(), 15);
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_TRUNK_CHANGED_CLOSE.id()) {
                        CarStatusDBHelp.getInstance().updateTrunk(msgsEntity.getCid(), 0);
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_ENGINE_CHANGED_OPEN.id()) {
                        // The engine open value comes from the push, truncated to int, while close
                        // always writes 0.
                        CarStatusDBHelp.getInstance().updateEngine(msgsEntity.getCid(), (int) msgsEntity.getValue());
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_ENGINE_CHANGED_CLOSE.id()) {
                        CarStatusDBHelp.getInstance().updateEngine(msgsEntity.getCid(), 0);
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_OIL_LOW.id()) {
                        // Fuel, voltage and temperature store the pushed value as is, and high and
                        // low temperature share one column. Speed is truncated to int.
                        CarStatusDBHelp.getInstance().updateFuel(msgsEntity.getCid(), msgsEntity.getValue());
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_VOL_LOW.id()) {
                        CarStatusDBHelp.getInstance().updateVol(msgsEntity.getCid(), msgsEntity.getValue());
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_TP_HIGH.id() || msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_TP_LOW.id()) {
                        CarStatusDBHelp.getInstance().updateTemp(msgsEntity.getCid(), msgsEntity.getValue());
                    } else if (msgsEntity.getId() == YHMessage.YHPushMessage.YHMSG_SPEED_HIGH.id()) {
                        CarStatusDBHelp.getInstance().updateSpeed(msgsEntity.getCid(), (int) msgsEntity.getValue());
                    }
                    MainApplication app = (MainApplication) MainApplication.getInstance();
                }
            }
        }
    }

    /**
     * On success the echoed command is written to the selected car. A failure is reported only
     * when status is non-zero and the command is 15 or 0, so other failed commands are dropped.
     * Example: status 3 with cmd 15 posts GetRpcCarControlError(3).
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.ControlCarEngineReturn event) {
        ControlCarEngineResp msg = event.getData();
        Log.e("车控数据中心控制发动机返回命令", msg != null ? msg.getCmd() + "" : "null");
        if (msg != null && msg.getEngineCmdState()) {
            CarStatusDBHelp.getInstance().updateEngine(SharedPref.getShareSelectCarId(), msg.getCmd());
        } else if (msg != null && msg.getStatus() != 0 && (msg.getCmd() == 15 || msg.getCmd() == 0)) {
            controlCarError(msg.getStatus());
        }
    }

    /**
     * Same success and error rules as the engine reply, applied to the door column.
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.ControlCarDoorReturn event) {
        ControlCarDoorResp msg = event.getData();
        if (msg != null && msg.getDoorCmdState()) {
            CarStatusDBHelp.getInstance().updateDoor(SharedPref.getShareSelectCarId(), msg.getCmd());
        } else if (msg != null && msg.getStatus() != 0 && (msg.getCmd() == 15 || msg.getCmd() == 0)) {
            controlCarError(msg.getStatus());
        }
    }

    /**
     * Same rules again for the window column.
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.ControlCarWindowReturn event) {
        ControlCarWindowResp msg = event.getData();
        if (msg != null && msg.getWindowCmdState()) {
            CarStatusDBHelp.getInstance().updateWindow(SharedPref.getShareSelectCarId(), msg.getCmd());
        } else if (msg != null && msg.getStatus() != 0 && (msg.getCmd() == 15 || msg.getCmd() == 0)) {
            controlCarError(msg.getStatus());
        }
    }

    /**
     * Same rules for the trunk column, after logging the whole reply.
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.ControlCarTrunkReturn event) {
        ControlCarTrunkResp msg = event.getData();
        Log.e("后备箱返回信息**" + this.getClass().getName().toString(), String.valueOf(msg));
        if (msg != null && msg.getTrunkCmdState()) {
            CarStatusDBHelp.getInstance().updateTrunk(SharedPref.getShareSelectCarId(), msg.getCmd());
        } else if (msg != null && msg.getStatus() != 0 && (msg.getCmd() == 15 || msg.getCmd() == 0)) {
            controlCarError(msg.getStatus());
        }
    }

    /**
     * Status entries are read as 0 for overall, 2 for door, 1 for window and 3 for trunk, so the
     * array needs at least four entries. Overall is accepted when it equals 1 or converts through
     * ByteUtil.intToHex to 1 or less, and otherwise its converted code is reported. Within an
     * accepted reply, each part equal to 1 writes 0 or 15 from its state. A part converting above
     * 1 reports that code, and a door or window failure stops the later parts from being written.
     * A part that converts to 1 or less without equalling 1 writes nothing.
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.CarControlGroupCmdReturn event) {
        ControlCarGroupCmdResp msg = event.getData();
        if (msg != null) {
            Log.e("组合命令返回信息**" + this.getClass().getName().toString(), msg.toString());
            if (msg.getStatus()[0] == 1 || ByteUtil.intToHex(msg.getStatus()[0]) <= 1) {
                if (msg.getStatus()[2] == 1) {
                    CarStatusDBHelp.getInstance().updateDoor(SharedPref.getShareSelectCarId(), msg.getLockstate() == 0 ? 0 : 15);
                } else if (ByteUtil.intToHex(msg.getStatus()[2]) > 1) {
                    controlCarError(ByteUtil.intToHex(msg.getStatus()[2]));
                    return;
                }
                if (msg.getStatus()[1] == 1) {
                    CarStatusDBHelp.getInstance().updateWindow(SharedPref.getShareSelectCarId(), msg.getWinstate() == 0 ? 0 : 15);
                } else if (ByteUtil.intToHex(msg.getStatus()[1]) > 1) {
                    controlCarError(ByteUtil.intToHex(msg.getStatus()[1]));
                    return;
                }
                if (msg.getStatus()[3] == 1) {
                    CarStatusDBHelp.getInstance().updateTrunk(SharedPref.getShareSelectCarId(), msg.getTrunkstate() == 0 ? 0 : 15);
                } else if (ByteUtil.intToHex(msg.getStatus()[3]) > 1) {
                    controlCarError(ByteUtil.intToHex(msg.getStatus()[3]));
                }
            } else {
                controlCarError(ByteUtil.intToHex(msg.getStatus()[0]));
            }
        }
    }

    /**
     * SOS界面请求
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.GetSOSListReturn event) {
        // The table is wiped before the list is read, so an empty reply leaves it empty. getResp
        // must be non-null.
        SOSPhoneDBHelp.getInstance().deleteAll();
        for (int i = 0; i < event.getResp().size(); i++) {
            event.getResp().get(i).setUserId(SharedPref.getUserId());
            SOSPhoneDBHelp.getInstance().addSosPhone(event.getResp().get(i));
        }
    }

    /**
     * 代驾界面请求
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.GetDesignatedDriversListReturn event) {
        // Same wipe-and-refill for designated drivers, each entry stamped with the current user
        // id.
        DesignatedDriverDBHelp.getInstance().deleteAll();
        for (int i = 0; i < event.getResp().size(); i++) {
            event.getResp().get(i).setUserId(SharedPref.getUserId());
            DesignatedDriverDBHelp.getInstance().addDesignatedDriverPhone(event.getResp().get(i));
        }
    }

    /**
     * 保险界面请求
     */
    public synchronized void onEventBackgroundThread(RpcNetEvent.GetInsuranceListReturn event) {
        // Same wipe-and-refill for insurance phones.
        InsurancePhoneDBHelp.getInstance().deleteAll();
        for (int i = 0; i < event.getResp().size(); i++) {
            event.getResp().get(i).setUserId(SharedPref.getUserId());
            InsurancePhoneDBHelp.getInstance().addInsurancePhone(event.getResp().get(i));
        }
    }

    public boolean isNeedLoadCarData() {
        return isNeedLoadCarData;
    }

    /**
     * Setter that overloads the getter's name, letting callers force or cancel a reload.
     */
    public void isNeedLoadCarData(boolean isNeedLoadCarKeyData) {
        this.isNeedLoadCarData = isNeedLoadCarKeyData;
    }

    public static boolean isNetAvailable() {
        return isNetAvailable;
    }

    /**
     * Static and unsynchronized, so it is written from main-thread and background handlers alike.
     */
    public static void setIsNetAvailable(boolean is) {
        ControlCarDataCenter.isNetAvailable = is;
    }

    public long getAddCarid() {
        return addCarid;
    }

    /**
     * Arms the pending selection that the next car list resolves in addCars.
     */
    public void setAddCarid(long addCarid) {
        this.addCarid = addCarid;
    }
}
