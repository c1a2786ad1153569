/*
 * Drives the car-control screen: each control method reads the user and selected device IDs from
 * SharedPref and hands the command to whichever ICarControl getCarControlMaster returns. For
 * window, engine and combo commands it first takes a run time from the selected car's stored
 * allocation or key record, or from the defaults. Replies come back later as EventBus events, so
 * create must run before commands are sent, and destroy stops delivery. The command reply handlers
 * pick a success or failure icon and message from the reply's command and status and show a toast.
 * The window, door, trunk, engine, combo and alarm handlers also speak that text through the app's
 * TTS, and most handlers report the result to the IControlCarView.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.db.CarAllocationDBHelp;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.CarKeyDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ServerPushCarStatus;
import com.lanmerel.jiaxin_v2.net.ICarControl;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarGroupCmdResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarAllocation;
import de.greenrobot.entity.CarKey;
import de.greenrobot.event.EventBus;

public class ControlCarPresenter implements IBasePersenter {

    /**
     * Both managers are singletons fetched once, at construction. Only bleManager is kept and
     * consulted on each call; the RPC sender is looked up fresh inside getCarControlMaster.
     */
    private RpcManager rpcManager = RpcManager.getInstance();
    private BleManager bleManager = BleManager.getInstance();
    /**
     * The view supplies the Activity that every command and most handlers use for strings, and it
     * receives the results, so it must not be null.
     */
    IControlCarView iView;
    
    public ControlCarPresenter(IControlCarView iView) {
        this.iView = iView;
        
    }
    
    // Bluetooth sender when connected, otherwise the RPC channel
    private ICarControl getCarControlMaster(){
        // The channel is chosen anew on every call, so the two requests in getCarStatus each check
        // the Bluetooth sender separately.
        ICarControl carControl = bleManager.getSender() != null?bleManager.getSender():RpcSendManager.getInstance().ContrlCarModul();
        return carControl;
    }
    
    public void getCarStatus(Car car){
        // The query is skipped for a missing car, a device ID of 0, or any state other than 200,
        // and no view callback is made in that case.
        if(car == null || car.getDid() == 0 || car.getState() != 200){
            return ;
        }
        // Network availability is marked false before the two queries go out; their results arrive
        // later as events, not as return values.
        ControlCarDataCenter.setIsNetAvailable(false);        
        getCarControlMaster().getCarDetails(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), null);
        getCarControlMaster().getCarAllocationInfo(SharedPref.getUserId(), SharedPref.getShareSelectCarId(), SharedPref.getShareSelectDeviceId(), null);
    }
    /**
     * A plain database lookup by car ID, with no network call.
     */
    public Car getCar(long carId){
        return CarDBHelp.getInstance().getCar(carId);
    }
    /**
     * Fallback window and engine times, used when the stored record has no usable value. They are
     * public and mutable, so a caller can change the defaults for later commands.
     */
    public short mWinUpTime = 12000;
    public short mWinDownTime = 5500;
    public byte mEngineTime = 5;
    
    /**
     * Sends a window command with a run time taken from the selected car's allocation. If no
     * allocation is stored, nothing is sent and no reply or toast follows.
     */
    public void controlWindow(int cmd){
        CarAllocation carAllocation = CarAllocationDBHelp.getInstance().getCarAllocation(SharedPref.getShareSelectCarId());

        // Both values can be null, either from a missing allocation or from the stored record; a
        // null or zero time falls back to the default below.
        Integer winup = carAllocation != null ? carAllocation.getWinuptime() : null;
        Integer windown = carAllocation != null ? carAllocation.getWindowntime() : null;

        if(carAllocation != null){
            
            Integer winTime ; 
            // Command 15 takes the window-down time and any other command the window-up time.
            // Example: cmd 15 with windowntime null or 0 sends 5500, and cmd 31 with winuptime
            // 9000 sends 9000.
            if(cmd == 15){
                winTime = windown;
                Log.e("降窗时间", winTime+"");
            }else{
                winTime = winup;
                Log.e("升窗时间", winTime+"");
            }
            if(winTime == null || winTime <= 0){
                winTime = (int) (cmd == 15 ? mWinDownTime : mWinUpTime);
            }
            getCarControlMaster().controlCarWindow(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), cmd, winTime,iView.getActivity());
        }
    }

    /**
     * Door, trunk and alarm commands carry no timing value and go out whatever the stored records
     * hold.
     */
    public void controlDoor(int cmd){
        getCarControlMaster().controlCarDoor(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), cmd,iView.getActivity());
    }
    
    public void controlTrunk(int cmd){
        getCarControlMaster().controlCarTrunk(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), cmd,iView.getActivity());
    }
    /**
     * Unlike controlWindow, this still sends when no allocation exists. Example: a stored engine
     * time of 10 sends 10, and a stored 0 sends the default 5.
     */
    public void controlEngine(int cmd){
        CarAllocation carAllocation = CarAllocationDBHelp.getInstance().getCarAllocation(SharedPref.getShareSelectCarId());
        int times = mEngineTime;
        
        // A stored engine time replaces the default of 5 only when it is above zero; a null stored
        // value keeps the default.
        if(carAllocation != null && carAllocation.getEnginetime() != null && carAllocation.getEnginetime().intValue() > 0){
            times = carAllocation.getEnginetime();
        }
       Log.e("车控暖车启动时间", times+",当前选择的车辆ID"+SharedPref.getShareSelectCarId());
        getCarControlMaster().controlCarEngine(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), cmd, times,iView.getActivity());
    }
    
    public void controlAlarm(int cmd){
        getCarControlMaster().controlCarAlarm(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), cmd,iView.getActivity());
    }
    
    /**
     * 发送重启终端命令
     */
    public void restartController(){
        getCarControlMaster().restartCloudController(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(),iView.getActivity());
    }
    
    /**
     * 发送关闭(唤醒终端)终端
     */
    public void closeController(){
        getCarControlMaster().closeCloudController(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(),iView.getActivity());
    }  
    
    /**
     * The start combo reads its timings from the selected car's key record, not its allocation. It
     * uses the key's engine and window-down times as stored, without the positive check that
     * controlWindow and controlEngine apply. With no key it sends 5 and 5500.
     */
    public void controlComboStart(){
        
        CarKey carkey = CarKeyDBHelp.getInstance().getCarKeyByCarId(SharedPref.getShareSelectCarId());
        int mPowerTIme = mEngineTime;
        int mOpenTime = mWinDownTime;

        if(carkey != null){
            mPowerTIme = carkey.getEnginetime();
            mOpenTime = carkey.getWindowntime();
        }
        // The arguments follow a fixed order: 15, engine time, 31, window time, 15, 31, then the
        // Activity and a label string. The reply handler chooses start or stop text from
        // SharedPref.getIsCombineStart, not from these arguments, so that flag must match the
        // combo that was sent.
        getCarControlMaster().controlCarGroupCmd(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(),
                15, mPowerTIme, 31,
                mOpenTime, 15, 31,iView.getActivity(), iView.getActivity().getString(R.string.open_engine_and_door));
    }
    
    /**
     * Combo stop sends 0 in the same slots, with the key's engine and window-up times or the
     * defaults.
     */
    public void controlComboStop(){
        
        CarKey carkey = CarKeyDBHelp.getInstance().getCarKeyByCarId(SharedPref.getShareSelectCarId());
        int mPowerTIme = mEngineTime;
        int mOpenTime = mWinUpTime;

        if(carkey != null){
            mPowerTIme = carkey.getEnginetime();
            mOpenTime = carkey.getWinuptime();
        }
       getCarControlMaster().controlCarGroupCmd(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(),
                0, mPowerTIme, 31, mOpenTime,
                0, 31,iView.getActivity(),iView.getActivity().getString(R.string.close_engine_and_door));
    }
    /**
     * 控制开/关新能源车的原车维修开关
     * @param OBDByte
     */
    public void controlRepaireSwitchers(byte OBDByte){
        // The byte goes to the controller as given, with the same user and device IDs as the other
        // commands.
        getCarControlMaster().controlOBDMode(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(),
                OBDByte,iView.getActivity());
    }
  
    @Override
    public void create() {
        // The guard keeps a second create from registering the same subscriber twice; destroy
        // unregisters without such a check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
    /**
     * greenrobot EventBus delivers each event to the onEventMainThread overload whose parameter
     * type matches and runs it on the main thread, so the handlers can touch the view directly.
     */
    public void onEventMainThread(RpcNetEvent.GetCarStatusReturn event){
        // In simulation or car-transfer mode status results are dropped, so the view's online
        // state is not updated.
        if(Constant.SIMULATION || Constant.CAR_TRANSFER_MODE)return;
        iView.getCarStatusReturn(true);
    }
    /**
     * A failed status query reports the car as offline.
     */
    public void onEventMainThread(RpcNetErrorEvent.GetCarStatusReturn event){
        if(Constant.SIMULATION || Constant.CAR_TRANSFER_MODE)return;
        iView.getCarStatusReturn(false);
    }
    public void onEventMainThread(RpcNetEvent.ServerPushCarStatusEvent event){
        if(Constant.SIMULATION || Constant.CAR_TRANSFER_MODE)return;
        ServerPushCarStatus msgs = event.getData();
        if(msgs == null)return;
        // Each pushed entry whose car ID equals the selected car reports online, so a batch with
        // several matching entries calls the view once per match. Entries for other cars are
        // ignored.
        for (int i = 0; i < msgs.getMsgs().size(); i++) {
            ServerPushCarStatus.MsgsEntity msg = msgs.getMsgs().get(i);
            if(msg.getCid() == SharedPref.getShareSelectCarId()){
                iView.getCarStatusReturn(true);
            }
        }
        
    }
    
    /**
     * On success the icon and message depend only on whether the command was 15. On failure the
     * handler acts only when status is 0; any other status returns before the toast, speech or
     * view callback.
     */
    public void onEventMainThread(RpcNetEvent.ControlCarWindowReturn event){
        int imgId = 0;
        String toast ="";
        if(event.getData().getWindowCmdState()){
            imgId = R.drawable.img_toast_succeed;
            if(event.getData().getCmd() == 15){
                toast = iView.getActivity().getString(R.string.open_window_resq);
            }else{
                toast = iView.getActivity().getString(R.string.close_window_resq);
            }
        }else{
            if(event.getData().getStatus() != 0)return;
            imgId = R.drawable.img_toast_failure;
            if(event.getData().getCmd() == 15){
                toast = iView.getActivity().getString(R.string.open_window_fail);
            }else{
                toast = iView.getActivity().getString(R.string.close_window_fail);
            }
        }
        Toast.showImageShort(imgId, toast);
        //语音
        MainApplication.getTTS().say(toast);
        // Passes the command result and, as a separate flag, whether the reply's state field is 0.
        iView.controlCarWindowReturn(event.getData().getWindowCmdState(),event.getData().getState() == 0);
    }
    /**
     * Same flow as the window reply: success text is chosen by command, and a failure is shown
     * only when status is 0. The logs trace only the success cases.
     */
    public void onEventMainThread(RpcNetEvent.ControlCarDoorReturn event){
        int imgId = 0;
        String toast ="";
        if(event.getData().getDoorCmdState()){
            imgId = R.drawable.img_toast_succeed;
            if(event.getData().getCmd() == 15){
                toast = iView.getActivity().getString(R.string.open_door_resq);
                Log.e("操作车门","解锁车门成功");
            }else{
                toast = iView.getActivity().getString(R.string.close_door_resq);
                Log.e("操作车门","锁车成功，请拿好随身物品及车钥匙");
            }
        }else{
            if(event.getData().getStatus() != 0)return;
            imgId = R.drawable.img_toast_failure;
            if(event.getData().getCmd() == 15){
                toast = iView.getActivity().getString(R.string.open_door_fail);
            }else{
                toast = iView.getActivity().getString(R.string.close_door_fail);
            }
        }
        Toast.showImageShort(imgId, toast);
        //语音
          MainApplication.getTTS().say(toast);
        iView.controlCarDoorReturn(event.getData().getDoorCmdState(),event.getData().getState() == 0);
    }
    /**
     * Same success and status-0 failure rules as the window and door replies, applied to the
     * trunk.
     */
    public void onEventMainThread(RpcNetEvent.ControlCarTrunkReturn event){
        int imgId = 0;
        String toast ="";
        if(event.getData().getTrunkCmdState()){
            imgId = R.drawable.img_toast_succeed;
            if(event.getData().getCmd() == 15){
                toast = iView.getActivity().getString(R.string.open_trunk_resq);
            }else{
                toast = iView.getActivity().getString(R.string.close_trunk_resq);
            }
        }else{
            if(event.getData().getStatus() != 0)return;
            imgId = R.drawable.img_toast_failure;
            if(event.getData().getCmd() == 15){
                toast = iView.getActivity().getString(R.string.open_trunk_fail);
            }else{
                toast = iView.getActivity().getString(R.string.close_trunk_fail);
            }
        }
        Toast.showImageShort(imgId, toast);
        //语音
         MainApplication.getTTS().say(toast);
        iView.controlCarTrunkReturn(event.getData().getTrunkCmdState(), event.getData().getState() == 0);
    }
    /**
     * Same rules as the other single commands; a failure with non-zero status is dropped silently.
     */
    public void onEventMainThread(RpcNetEvent.ControlCarEngineReturn event){
        int imgId = 0;
        String toast ="";
        if(event.getData().getEngineCmdState()){
            imgId = R.drawable.img_toast_succeed;
            if(event.getData().getCmd() == 15){
                toast = iView.getActivity().getString(R.string.open_engine_resq);
            }else{
                toast = iView.getActivity().getString(R.string.close_engine_resq);
            }
        }else{
            if(event.getData().getStatus() != 0)return;
            imgId = R.drawable.img_toast_failure;
            if(event.getData().getCmd() == 15){
                toast = iView.getActivity().getString(R.string.open_engine_fail);
            }else{
                toast = iView.getActivity().getString(R.string.close_engine_fail);
            }
        }
        Toast.showImageShort(imgId, toast);
        //语音
        MainApplication.getTTS().say(toast);
        // Unlike the door, trunk and window replies, the second flag here comes from the reply's
        // rev field being 0, not its state field.
        iView.controlCarEngineReturn(event.getData().getEngineCmdState(), event.getData().getRev() == 0
                );
    }
    
    /**
     * Result callbacks the screen implements. The second boolean on each control callback is
     * derived by comparing a reply field with 0.
     */
    public interface IControlCarView extends IView{
        
        void controlCarDoorReturn(boolean state,boolean devState);//devState  0=dev on,1=dev off
        void controlCarTrunkReturn(boolean state,boolean devState);
        void controlCarEngineReturn(boolean state,boolean devState);
        void controlCarWindowReturn(boolean state,boolean devState);
        void getCarStatusReturn(boolean isOnline);//true:在线
        void closeCloudController(boolean closed);//true:已关闭
        void restartCloudController(boolean closed);
        void controlCarCombo(boolean isCombo);
    }

    /**
     * The restart reply shows a toast and reports true or false to the view, with no speech.
     */
    public void onEventMainThread(RpcNetEvent.RestartCloudControllerReturn event){
        
        if(event.isSusscess){
            Toast.showImageShort(R.drawable.img_toast_succeed,iView.getActivity().getString(R.string.restart_cloud_controler_resq));
            iView.restartCloudController(true);
        }else{
            Toast.showImageShort(R.drawable.img_toast_failure,iView.getActivity().getString(R.string.restart_fail_cloud_controler_resq));
            iView.restartCloudController(false);
        }
    }    
    
    
    public void onEventMainThread(RpcNetEvent.CloseCloudControllerReturn event){
        
        // Command 15 uses the close messages, and status 1 reports closed as true. Command 0 uses
        // the wake-up messages, where status 1 reports closed as false and a failure reports true.
        // Any other command is ignored.
        switch (event.getData().getCmd()) {
            case 15:
                if(event.getData().getStatus() == 1){
                    Toast.showImageShort(R.drawable.img_toast_succeed,iView.getActivity().getString(R.string.close_cloud_controler_resq));
                    iView.closeCloudController(true);
                }else{
                    Toast.showImageShort(R.drawable.img_toast_failure,iView.getActivity().getString(R.string.close_fail_cloud_controler_resq));
                    iView.closeCloudController(false);
                }
                break;

            case 0:
                if(event.getData().getStatus() == 1){
                    Toast.showImageShort(R.drawable.img_toast_succeed,iView.getActivity().getString(R.string.wakeup_cloud_controler_resq));
                    iView.closeCloudController(false);
                }else{
                    Toast.showImageShort(R.drawable.img_toast_failure,iView.getActivity().getString(R.string.wakeup_fail_cloud_controler_resq));
                    iView.closeCloudController(true);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Only status indices 0 and 2 are read, each expected to be 0 or 1. Example: on start, status
     * [1, x, 0] shows the wrong icon with the engine-success, door-fail text, while a value other
     * than 0 or 1 at either index returns without a toast.
     */
    public void onEventMainThread(RpcNetEvent.CarControlGroupCmdReturn event){
        
        int imgId = 0;
        String toast ="";
        ControlCarGroupCmdResp data = event.getData();
        if(data != null){
            if(SharedPref.getIsCombineStart()){
                //点火+开窗
                if(data.getStatus()[0] == 1 && data.getStatus()[2] == 1){
                    imgId = R.drawable.img_toast_succeed;
                    toast = iView.getActivity().getString(R.string.combine_open_success);
                }else if(data.getStatus()[0] == 0 && data.getStatus()[2] == 0){
                    imgId = R.drawable.img_toast_failure;
                    toast = iView.getActivity().getString(R.string.combine_open_fail);
                }else if(data.getStatus()[0] == 0 && data.getStatus()[2] == 1){
                    imgId = R.drawable.img_toast_wrong;
                    toast = iView.getActivity().getString(R.string.combine_open_engine_fail_door_success);
                }else if(data.getStatus()[0] == 1 && data.getStatus()[2] == 0){
                    imgId = R.drawable.img_toast_wrong;
                    toast = iView.getActivity().getString(R.string.combine_open_engine_success_door_fail);
                }else {
                    return;
                }
            }else{
                //熄火+关窗
                if(data.getStatus()[0] == 1 && data.getStatus()[2] == 1){
                    imgId = R.drawable.img_toast_succeed;
                    toast = iView.getActivity().getString(R.string.combine_close_success);
                }else if(data.getStatus()[0] == 0 && data.getStatus()[2] == 0){
                    imgId = R.drawable.img_toast_failure;
                    toast = iView.getActivity().getString(R.string.combine_close_fail);
                }else if(data.getStatus()[0] == 0 && data.getStatus()[2] == 1){
                    imgId = R.drawable.img_toast_wrong;
                    toast = iView.getActivity().getString(R.string.combine_close_engine_fail_door_success);
                }else if(data.getStatus()[0] == 1 && data.getStatus()[2] == 0){
                    imgId = R.drawable.img_toast_wrong;
                    toast = iView.getActivity().getString(R.string.combine_close_engine_success_door_fail);
                }else {
                    return;
                }
            }
        }
        Log.e("组合命令", "语音和提示执行");
        Toast.showImageShort(imgId, toast);
        //语音
        MainApplication.getTTS().say(toast);
    }
    /**
     * Status 1 reports the controller as awake, with closed false. Any other status reports closed
     * as true, and the toast adds the reply's reason after " : " when it is not empty.
     */
    public void onEventMainThread(RpcNetEvent.WakeUpCloudControllerReturn event){
        
        if(event.getData().getStatus() ==1 ){
            Toast.showImageShort(R.drawable.img_toast_succeed,iView.getActivity().getString(R.string.wakeup_cloud_controler_resq));
            iView.closeCloudController(false);
        }else{
            iView.closeCloudController(true);
            Toast.showImageShort(R.drawable.img_toast_failure,iView.getActivity().getString(R.string.wakeup_fail_cloud_controler_resq)+(TextUtils.isEmpty(event.getData().getReason()) ?"" : " : " +event.getData().getReason()));
        }
    }
    
    /**
     * Alarm replies have no status filter, so every reply shows and speaks a message, and the view
     * is not called back.
     */
    public void onEventMainThread(RpcNetEvent.ControlCarAlarmReturn event){
        int imgId ;
        String toast ; 
        if(event.getData().getAlarmCmdState()){//成功
            imgId = R.drawable.img_toast_succeed;
            if(event.getData().getCmd() == 15){//开启
                toast = iView.getActivity().getString(R.string.open_alrm_success_resq);
            }else{
                toast = iView.getActivity().getString(R.string.close_alrm_success_resq);
            }
        }else{
            imgId = R.drawable.img_toast_failure;
            if(event.getData().getCmd() == 15){//开启
                toast = iView.getActivity().getString(R.string.open_alrm_fail_resq);
            }else{
                toast = iView.getActivity().getString(R.string.close_alrm_fail_resq);
            }
        }

        Toast.showImageShort(imgId,toast);
        //语音
        MainApplication.getTTS().say(toast);
    }
}
