/*
 * Holds the result and signal types for remote calls and local connection changes, as nested
 * static classes inside RpcNetEvent. Most classes take one value in their constructor and hand it
 * back from a getter. That value may be a response object, a list, a car id, a flag, a string or a
 * byte array. The rest carry no data, so their type alone tells one outcome from another. Several
 * classes hold the same payload type, such as LoginResp or a long car id, so the class, not the
 * payload, marks which operation finished. The classes share no state with each other.
 */
package com.lanmerel.jiaxin_v2.net.event;

import com.lanmerel.jiaxin_v2.module.controlCar.bean.CarTransferBean;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.CheckUpdateBeen;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ServerPushCarStatus;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.UpdateFlag;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.AreaControlShop;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarArcitc;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarBrand;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarSeries;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarYearType;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddDesignatedDriverResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddSOSResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AntiHijackResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSPathResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarAlarmResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarDoorResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarEngineResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarGroupCmdResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarOBDMode;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarTrunkResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarWindowResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlDevCloseResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlDevWakeUpResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.DateResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetAuthorizationUsersResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarArcitcListResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarBrandListResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarDeviceDetailsResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarLogsResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarYearListResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCloudControlerResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetControllerKeyAesResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetFriendsResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetUserInfoResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.LoginResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.PhoneOnlineResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.RegisterGestruPasswordResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.RegisterResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.RemoveAuthorizeResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.RongResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.SystemNoticeResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.SystemNoticesList;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.UserSecurityStateResp;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarAllocation;
import de.greenrobot.entity.CarKey;
import de.greenrobot.entity.CarStatus;
import de.greenrobot.entity.DesignatedDriverPhone;
import de.greenrobot.entity.InsurancePhone;
import de.greenrobot.entity.SosPhone;

import java.util.List;

import org.json.JSONArray;

/**
 * Has no fields or methods of its own. Each nested class is static, so it can be built as new
 * RpcNetEvent.X(...) without an outer instance.
 */
public class RpcNetEvent {

    /**
     * Keeps the notice data as an untyped JSONArray. SystemNoticeReturn below keeps a parsed list
     * of titles instead, so readers of this class must pull fields out of the array themselves.
     */
    public static class SystemNoticeReturn2 {
        private JSONArray jsonArray;

        public JSONArray getJSONArray() {
            return jsonArray;
        }

        public SystemNoticeReturn2(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }
    }

    public static class SystemNoticesDetailReturn {
        /**
         * A single NoticeItem taken from a SystemNoticesList, whereas SystemNoticesListReturn
         * below holds the whole list object.
         */
        private SystemNoticesList.NoticeItem resp;

        public SystemNoticesList.NoticeItem getData() {
            return resp;
        }

        public SystemNoticesDetailReturn(SystemNoticesList.NoticeItem resp) {
            this.resp = resp;
        }
    }

    public static class SystemNoticesListReturn {
        private SystemNoticesList resp;

        public SystemNoticesList getData() {
            return resp;
        }

        public SystemNoticesListReturn(SystemNoticesList resp) {
            this.resp = resp;
        }
    }

    public static class SystemNoticeReturn {
        /**
         * The list reference is stored as given, so later changes made to that list through the
         * caller's reference show up through getTitleList.
         */
        private List<SystemNoticeResp.Title> title;

        public List<SystemNoticeResp.Title> getTitleList() {
            return title;
        }

        public SystemNoticeReturn(List<SystemNoticeResp.Title> title) {
            this.title = title;
        }
    }

    /**
     * Has no fields. Creating an instance is the whole message, and code reacting to it can only
     * tell that the operation happened.
     */
    public static class LoginSetPasswordBackReturn {

    }

    public static class LoginSetPasswordReturn {
        /**
         * Token string passed in by whoever builds the event. A null token is stored and returned
         * unchanged.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public LoginSetPasswordReturn(String token) {
            this.token = token;
        }

    }

    public static class ModifyNickNameReturn {

    }

    public static class UpdateError {

        /**
         * Message text kept for display or logging. The class does no checks, so null or empty
         * text passes through as is.
         */
        private String errorMsg;

        public String getErrorMsg() {
            return errorMsg;
        }

        public UpdateError(String errorMsg) {
            this.errorMsg = errorMsg;
        }


    }

    public static class UpdateFlagReturn {
        /**
         * The UpdateFlag is stored by reference. CheckUpdateReturn below carries a CheckUpdateBeen
         * for the related check result, a separate type.
         */
        private UpdateFlag data;

        public UpdateFlag getData() {
            return data;
        }

        public UpdateFlagReturn(UpdateFlag data) {
            this.data = data;
        }
    }

    /**
     * 修改手势密码
     */
    public static class ModifyGestureReturn {
        /**
         * Holds a LoginResp, the same payload type as the verify, reset and login classes. Only
         * the class type tells these results apart.
         */
        private LoginResp data;

        public ModifyGestureReturn(LoginResp data) {
            this.data = data;
        }

        public LoginResp getData() {
            return data;
        }
    }

    public static class CheckUpdateReturn {
        /**
         * Result of the update check, stored by reference with no null check.
         */
        private CheckUpdateBeen data;

        public CheckUpdateBeen getData() {
            return data;
        }

        public CheckUpdateReturn(CheckUpdateBeen data) {
            this.data = data;
        }

    }

    public static class AntiHijackReturn {
        /**
         * 反劫持模式控制
         */
        private int cmd;
        /**
         * Together with cmd, this is read once from the response in the first constructor. Later
         * changes to that response object do not reach this instance.
         */
        private int status;

        /**
         * Reads both values straight from the response. A null response throws
         * NullPointerException here, at construction, not later at a getter.
         */
        public AntiHijackReturn(AntiHijackResp data) {
            cmd = data.getCmd();
            status = data.getStatus();
        }

        /**
         * The byte arguments widen to int with sign extension. For example, (byte) 0x80 is stored
         * as -128, not 128, so a caller that wants 0 to 255 must mask with 0xFF first.
         */
        public AntiHijackReturn(byte cmd, byte status) {
            this.cmd = cmd;
            this.status = status;
        }

        public int getCmd() {
            return cmd;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class CarTransferReturn {
        /**
         * Stored as given. The getter name getaMsg follows the field name aMsg.
         */
        private CarTransferBean aMsg;

        public CarTransferReturn(CarTransferBean aMsg) {
            this.aMsg = aMsg;
        }

        public CarTransferBean getaMsg() {
            return aMsg;
        }
    }


    /**
     * Has no fields; only its type carries meaning.
     */
    public static class GetMatchDataReturn {
    }


    /**
     * Has no fields. Its name ends in State but it holds no state value.
     */
    public static class GetKLineSendState {

    }

    public static class VerifyGesturePasswordReturn {
        private LoginResp data;

        public VerifyGesturePasswordReturn(LoginResp data) {
            this.data = data;
        }

        public LoginResp getData() {
            return data;
        }
    }


    public static class GetDateGpsReturn {
        /**
         * The field is final, so the reference cannot be swapped after construction. The list it
         * points to is still the caller's own object and can still be changed through that
         * reference.
         */
        private final List<DateResp> resp;

        public GetDateGpsReturn(List<DateResp> resp) {
            this.resp = resp;
        }

        public List<DateResp> getResp() {
            return resp;
        }
    }

    public static class GetUserIsOnlineReturn {
        /**
         * Same shape as GetDateGpsReturn, with a final reference to a list of PhoneOnlineResp.
         */
        private final List<PhoneOnlineResp> resp;

        public GetUserIsOnlineReturn(List<PhoneOnlineResp> resp) {
            this.resp = resp;
        }

        public List<PhoneOnlineResp> getResp() {
            return resp;
        }
    }

    public static class GetSendGPSReturn {

        /**
         * Plain success flag. The class holds nothing about why a send failed.
         */
        private boolean result;

        public GetSendGPSReturn(boolean result) {
            this.result = result;
        }

        public boolean getSendGPSResult() {
            return result;
        }

    }

    public static class GetCarGPSPathReturn {// 获取汽车行车轨迹

        /**
         * Parsed path response, returned as is by getCarPathGps.
         */
        private CarGPSPathResp data;

        public GetCarGPSPathReturn(CarGPSPathResp data) {
            this.data = data;
        }

        public CarGPSPathResp getCarPathGps() {
            return data;
        }
    }


    public static class CarNewGPSPushReturn {
        /**
         * Keeps the GPS data as a raw string. GetCarNewGPSReturn below keeps a parsed CarGPSResp,
         * even though both getters are named getCarNewGps.
         */
        private String data;

        public CarNewGPSPushReturn(String data) {
            this.data = data;
        }

        public String getCarNewGps() {
            return data;
        }

    }

    public static class GetCarNewGPSReturn {// 获取车辆最新gps

        /**
         * Parsed latest-position response. Compare with the raw string kept by
         * CarNewGPSPushReturn.
         */
        private CarGPSResp data;

        public GetCarNewGPSReturn(CarGPSResp data) {
            this.data = data;
        }

        public CarGPSResp getCarNewGps() {
            return data;
        }

    }


    public static class UserSecurityStateReturn {
        /**
         * Named datas but holds a single UserSecurityStateResp, which getResp returns.
         */
        private UserSecurityStateResp datas;


        public UserSecurityStateReturn(UserSecurityStateResp data) {
            this.datas = data;
        }

        public UserSecurityStateResp getResp() {
            return datas;
        }
    }

    public static class GetAreaControlerShopReturn {
        /**
         * The shop list is stored by reference with no copy or null check.
         */
        private List<AreaControlShop> datas;

        public GetAreaControlerShopReturn(List<AreaControlShop> data) {
            this.datas = data;
        }

        public List<AreaControlShop> getShops() {
            return datas;
        }
    }

    public static class ControlCarOBDModeReturn {
        /**
         * OBD mode response, returned as is by getOBDMode.
         */
        private ControlCarOBDMode data;

        public ControlCarOBDModeReturn(ControlCarOBDMode data) {
            this.data = data;
        }

        public ControlCarOBDMode getOBDMode() {
            return data;
        }
    }


    public static class GetUserInfoReturn {
        /**
         * User info response, stored and returned without checks.
         */
        private GetUserInfoResp data;

        public GetUserInfoReturn(GetUserInfoResp data) {
            this.data = data;
        }

        public GetUserInfoResp getUserInfo() {
            return data;
        }
    }


    public static class GetCarArcitcListReturn {
        /**
         * Keeps the whole response and unwraps it only when getList is called.
         */
        private GetCarArcitcListResp list;

        public GetCarArcitcListReturn(GetCarArcitcListResp list) {
            this.list = list;
        }

        public List<CarArcitc> getList() {
            // Null-safe unwrap. A null response gives null instead of throwing. A non-null
            // response gives whatever getDc returns, which may itself be null.
            return list != null ? list.getDc() : null;
        }
    }


    public static class GetCarYearListReturn {
        private GetCarYearListResp list;

        public GetCarYearListReturn(GetCarYearListResp list) {
            this.list = list;
        }

        public List<CarYearType> getList() {
            // Same null-safe unwrap as the list above, pulling the year list out through getYear.
            return list != null ? list.getYear() : null;
        }
    }

    public static class GetCarSeriesListReturn {
        /**
         * Unlike the brand, year and other list classes here, this one takes the CarSeries list
         * directly rather than a response wrapper.
         */
        private List<CarSeries> list;

        public GetCarSeriesListReturn(List<CarSeries> list) {
            this.list = list;
        }

        public List<CarSeries> getList() {
            return list;
        }
    }


    public static class GetCarBrandListReturn {
        private GetCarBrandListResp list;

        public GetCarBrandListReturn(GetCarBrandListResp list) {
            this.list = list;
        }

        public List<CarBrand> getList() {
            // Null-safe unwrap through getBrand. Callers still need to handle a null list.
            return list != null ? list.getBrand() : null;
        }
    }


    /**
     * Has no fields; the type alone signals the result.
     */
    public static class CheckCloudControlerExistReturn {

    }


    public static class GetCloudControlerReturn {
        /**
         * Response stored as given and returned by getInfo.
         */
        private GetCloudControlerResp resp;

        public GetCloudControlerReturn(GetCloudControlerResp resp) {
            this.resp = resp;
        }

        public GetCloudControlerResp getInfo() {
            return resp;
        }
    }


    /**
     * Has no fields; only its type is meaningful.
     */
    public static class AmendCarDeviceDetailsReturn {

    }

    public static class GetCarDeviceDetailsReturn {
        /**
         * Device details response, returned unchanged by getCarDeviceDetails.
         */
        private GetCarDeviceDetailsResp resp;

        public GetCarDeviceDetailsReturn(GetCarDeviceDetailsResp resp) {
            this.resp = resp;
        }

        public GetCarDeviceDetailsResp getCarDeviceDetails() {
            return resp;
        }
    }


    public static class DelectCarReturn {

        /**
         * Only the id of the affected car is kept. The id is a primitive long, so it can never be
         * null.
         */
        private long carid;

        public DelectCarReturn(long carid) {

            this.carid = carid;

        }

        public long getCarId() {
            return carid;
        }

    }


    public static class GetCarLogsReturn {
        /**
         * Log response, stored by reference.
         */
        private GetCarLogsResp resp;

        public GetCarLogsReturn(GetCarLogsResp resp) {
            this.resp = resp;
        }

        public GetCarLogsResp getCarLogs() {
            return resp;
        }

    }


    public static class GetFriendsReturn {
        /**
         * Friends response, stored by reference.
         */
        private GetFriendsResp resp;

        public GetFriendsReturn(GetFriendsResp resp) {
            this.resp = resp;
        }

        public GetFriendsResp getFriendsResp() {
            return resp;
        }

    }


    public static class DeleteDevReturn {// 删除设备

        /**
         * Car id only. The same shape repeats in the delete, activate, authorize, transfer, freeze
         * and add-car classes, so the class type decides which action the id belongs to.
         */
        private long carid;

        public DeleteDevReturn(long carid) {

            this.carid = carid;

        }

        public long getCarId() {
            return carid;
        }

    }


    public static class ActivateCarReturn {// 激活车辆使用状态

        /**
         * Id of the car whose use state is reported.
         */
        private long carid;

        public ActivateCarReturn(long carid) {
            this.carid = carid;
        }

        public long getCarId() {
            return carid;
        }

    }


    public static class RemoveAuthorizationReturn {// 移除授权

        /**
         * Response for removing authorization, returned unchanged.
         */
        private RemoveAuthorizeResp resp;

        public RemoveAuthorizationReturn(RemoveAuthorizeResp resp) {
            this.resp = resp;
        }

        public RemoveAuthorizeResp getRemoveAuthorizeResp() {
            return resp;
        }

    }


    public static class GetAuthorizationUsersReturn {// 获取授权用户接口

        /**
         * Authorized-users response, stored as given.
         */
        private GetAuthorizationUsersResp resp;

        public GetAuthorizationUsersReturn(GetAuthorizationUsersResp resp) {
            this.resp = resp;
        }

        public GetAuthorizationUsersResp getAuthorizationUsers() {
            return resp;
        }

    }


    public static class AddAuthorizationReturn {// 用户—授权

        /**
         * Car id for the authorization result, stored as a primitive long.
         */
        private long carid;

        public AddAuthorizationReturn(long carid) {

            this.carid = carid;

        }

        public long getCarId() {
            return carid;
        }

    }


    /**
     * The explicit no-arg constructor does nothing beyond what the default constructor would.
     */
    public static class SetPasswordReturn {
        public SetPasswordReturn() {

        }
    }


    public static class TurnOverCarReturn {// 转让车

        /**
         * Id of the car named in the transfer result.
         */
        private long carid;

        public TurnOverCarReturn(long carid) {

            this.carid = carid;

        }

        public long getCarId() {
            return carid;
        }

    }


    public static class FreezeCarReturn {// 冻结车

        /**
         * Id of the car named in the freeze result.
         */
        private long carid;

        public FreezeCarReturn(long carid) {

            this.carid = carid;

        }

        public long getCarId() {
            return carid;
        }

    }


    public static class AddCarReturn {// 绑定汽车

        /**
         * Id of the car named in the bind result.
         */
        private long carid;

        public AddCarReturn(long carid) {

            this.carid = carid;

        }

        public long getCarId() {
            return carid;
        }

    }


    /**
     * Carries no payload; only its type is meaningful.
     */
    public static class AddCloudDeviceReturn {

        public AddCloudDeviceReturn() {

        }

    }


    public static class GetInsuranceListReturn {
        /**
         * A final reference to the caller's list of InsurancePhone entries. The contents can still
         * change through the caller's reference.
         */
        private final List<InsurancePhone> resp;

        public GetInsuranceListReturn(List<InsurancePhone> resp) {
            this.resp = resp;
        }

        public List<InsurancePhone> getResp() {
            return resp;
        }
    }

    // 添加代驾电话
    public static class AddDesignatedDriverReturn {
        /**
         * Response to the add request. The matching list class below holds DesignatedDriverPhone
         * entries instead.
         */
        private AddDesignatedDriverResp addDesignatedDriverResp;

        public AddDesignatedDriverReturn(AddDesignatedDriverResp addDesignatedDriverResp) {
            this.addDesignatedDriverResp = addDesignatedDriverResp;
        }

        public AddDesignatedDriverResp getResp() {
            return addDesignatedDriverResp;
        }
    }

    // 获取代驾电话
    public static class GetDesignatedDriversListReturn {
        /**
         * A final reference to the designated-driver phone list as passed in.
         */
        private final List<DesignatedDriverPhone> resp;

        public GetDesignatedDriversListReturn(List<DesignatedDriverPhone> resp) {
            this.resp = resp;
        }

        public List<DesignatedDriverPhone> getResp() {
            return resp;
        }
    }

    // 添加SOS电话
    public static class AddSOSReturn {
        /**
         * Response to the SOS add request, returned by getResp.
         */
        private AddSOSResp addSOSResp;

        public AddSOSReturn(AddSOSResp addSOSResp) {
            this.addSOSResp = addSOSResp;
        }

        public AddSOSResp getResp() {
            return addSOSResp;
        }
    }

    public static class GetSOSListReturn {
        /**
         * A final reference to the SOS phone list, with the same sharing rules as the other final
         * list holders.
         */
        private final List<SosPhone> resp;

        public GetSOSListReturn(List<SosPhone> resp) {
            this.resp = resp;
        }

        public List<SosPhone> getResp() {
            return resp;
        }
    }

    public static class CloseCloudControllerReturn {
        /**
         * The field and constructor parameter names mention other things, but the declared type is
         * ControlDevCloseResp. The type, not the names, decides what is stored.
         */
        private ControlDevCloseResp controlDevClosResp;

        public ControlDevCloseResp getData() {
            return controlDevClosResp;
        }

        public CloseCloudControllerReturn(ControlDevCloseResp controlCarDoorResp) {
            this.controlDevClosResp = controlCarDoorResp;
        }
    }

    public static class WakeUpCloudControllerReturn {
        /**
         * Holds a ControlDevWakeUpResp despite the field name. getData returns exactly what the
         * constructor received.
         */
        private ControlDevWakeUpResp controlDevClosResp;

        public ControlDevWakeUpResp getData() {
            return controlDevClosResp;
        }

        public WakeUpCloudControllerReturn(ControlDevWakeUpResp controlCarDoorResp) {
            this.controlDevClosResp = controlCarDoorResp;
        }
    }

    public static class ControlCarAlarmReturn {
        /**
         * Public as well as exposed through getData, so code can read or overwrite it directly.
         */
        public ControlCarAlarmResp data;

        public ControlCarAlarmResp getData() {
            return data;
        }

        public ControlCarAlarmReturn(ControlCarAlarmResp data) {
            this.data = data;
        }
    }

    public static class RestartCloudControllerReturn {
        /**
         * Public flag with no getter. Readers access the field directly.
         */
        public boolean isSusscess;

        public RestartCloudControllerReturn(boolean isSusscess) {
            this.isSusscess = isSusscess;
        }
    }

    public static class CarControlGroupCmdReturn {
        /**
         * The false initializer runs first, but every constructor then assigns isSusscess, so the
         * final value is always the one the constructor chose.
         */
        public boolean isSusscess = false;
        private ControlCarGroupCmdResp controlCarGroupCmdResp;

        /**
         * Derives the flag from the response at construction. A null response throws
         * NullPointerException, and later changes inside the response do not update the flag.
         */
        public CarControlGroupCmdReturn(ControlCarGroupCmdResp controlCarGroupCmdResp) {
            this.controlCarGroupCmdResp = controlCarGroupCmdResp;
            this.isSusscess = controlCarGroupCmdResp.getGroupCmdStatusIsSuccess();
        }

        /**
         * Takes the flag from the caller instead of from the response, so the two can disagree.
         * The response may be null here.
         */
        public CarControlGroupCmdReturn(ControlCarGroupCmdResp controlCarGroupCmdResp , boolean isSusscess) {
            this.isSusscess = isSusscess;
            this.controlCarGroupCmdResp = controlCarGroupCmdResp;
        }

        /**
         * Leaves the response field null, so getData returns null for events built this way.
         * Readers must check the flag or handle null.
         */
        public CarControlGroupCmdReturn(boolean isSusscess) {
            this.isSusscess = isSusscess;
        }

        public ControlCarGroupCmdResp getData() {
            return controlCarGroupCmdResp;
        }
    }

    public static class ControlCarTrunkReturn {
        /**
         * Trunk response, stored by reference.
         */
        private ControlCarTrunkResp controlCarTrunkResp;

        public ControlCarTrunkResp getData() {
            return controlCarTrunkResp;
        }

        public ControlCarTrunkReturn(ControlCarTrunkResp controlCarTrunkResp) {
            this.controlCarTrunkResp = controlCarTrunkResp;
        }
    }

    public static class ControlCarWindowReturn {
        /**
         * Window response, stored by reference.
         */
        private ControlCarWindowResp controlCarWindowResp;

        public ControlCarWindowResp getData() {
            return controlCarWindowResp;
        }

        public ControlCarWindowReturn(ControlCarWindowResp controlCarWindowResp) {
            this.controlCarWindowResp = controlCarWindowResp;
        }
    }

    public static class ControlCarDoorReturn {
        /**
         * Door response, stored by reference.
         */
        private ControlCarDoorResp controlCarDoorResp;

        public ControlCarDoorResp getData() {
            return controlCarDoorResp;
        }

        public ControlCarDoorReturn(ControlCarDoorResp controlCarDoorResp) {
            this.controlCarDoorResp = controlCarDoorResp;
        }
    }

    public static class ControlCarEngineReturn {

        /**
         * Engine response, stored by reference.
         */
        private ControlCarEngineResp controlCarEngineResp;

        public ControlCarEngineResp getData() {
            return controlCarEngineResp;
        }

        public ControlCarEngineReturn(ControlCarEngineResp controlCarEngineResp) {
            this.controlCarEngineResp = controlCarEngineResp;
        }
    }

    public static class ServerPushCarStatusEvent {// 服务器推送车辆状态

        /**
         * Pushed status payload, stored as given and returned by getData.
         */
        private ServerPushCarStatus serverPushCarStatus;

        public ServerPushCarStatus getData() {
            return serverPushCarStatus;
        }

        public ServerPushCarStatusEvent(ServerPushCarStatus serverPushCarStatus) {
            this.serverPushCarStatus = serverPushCarStatus;
        }
    }


    public static class GetCarStatusReturn {// 获取车辆状态

        /**
         * Holds a CarStatus entity object rather than a response class.
         */
        private CarStatus getCarStatusResp;
        /**
         * Tells which path the status came from. A maintainer adding a new status source must
         * choose this value, because isBleForm is the only way readers can tell sources apart.
         */
        private boolean isBleForm;

        public CarStatus getData() {
            return getCarStatusResp;
        }

        /**
         * Both values are fixed here. There are no setters, so an instance cannot be changed after
         * this.
         */
        public GetCarStatusReturn(CarStatus getCarStatusResp, boolean isBleForm) {
            this.getCarStatusResp = getCarStatusResp;
            this.isBleForm = isBleForm;
        }

        public boolean isBleForm() {
            return isBleForm;
        }
    }


    public static class AmendCarAllocationInfoReturn {// 修改配置信息

        /**
         * Carries no payload; only its type signals the outcome.
         */
        public AmendCarAllocationInfoReturn() {

        }

    }


    public static class GetCarAllocationInfoReturn {// 获取汽车配置信息

        /**
         * Allocation entity, returned unchanged by getData.
         */
        private CarAllocation carAllocation;

        public CarAllocation getData() {
            return carAllocation;
        }

        public GetCarAllocationInfoReturn(CarAllocation carAllocation) {
            this.carAllocation = carAllocation;
        }

    }


    public static class PostControllerKeyAesReturn {// 设置每个遥控器的key

        /**
         * Carries no payload. The keys themselves travel only in GetControllerKeyAesReturn below.
         */
        public PostControllerKeyAesReturn() {

        }

    }


    public static class GetControllerKeyAesReturn {// 获取每个遥控器的key

        /**
         * Response holding the controller key data, returned by getData without any changes.
         */
        private GetControllerKeyAesResp getControllerKeyAesResp;

        public GetControllerKeyAesResp getData() {
            return getControllerKeyAesResp;
        }

        public GetControllerKeyAesReturn(GetControllerKeyAesResp getControllerKeyAesResp) {
            this.getControllerKeyAesResp = getControllerKeyAesResp;
        }

    }


    public static class GetCarReturn {// 获取汽车信息

        /**
         * Car entities as passed in. A null list is stored and returned as null.
         */
        private List<Car> carsList;

        public List<Car> getData() {
            return carsList;
        }

        public GetCarReturn(List<Car> carsList) {
            this.carsList = carsList;
        }
    }


    public static class GetCarKeysReturn {// 获取遥控器

        /**
         * Remote key entities, stored by reference.
         */
        private List<CarKey> carKeyListResp;

        public List<CarKey> getData() {
            return carKeyListResp;
        }

        public GetCarKeysReturn(List<CarKey> carKeyListResp) {
            this.carKeyListResp = carKeyListResp;
        }
    }


    public static class RegisterGusterPasswordReturn {// 注册手势密码

        /**
         * Gesture registration response. RegisterGusterLockReturn below is a separate class that
         * holds no data.
         */
        private RegisterGestruPasswordResp gestrueMsg;

        public RegisterGestruPasswordResp getData() {
            return gestrueMsg;
        }

        public RegisterGusterPasswordReturn(RegisterGestruPasswordResp gestrueMsg) {
            this.gestrueMsg = gestrueMsg;
        }
    }


    public static class ResetGusterLockReturn {// 重置手势

        /**
         * Carries no payload; only its type is meaningful.
         */
        public ResetGusterLockReturn() {

        }
    }


    public static class ResetEmailReturn {// 重置邮箱密码

        /**
         * Carries no payload; only its type is meaningful.
         */
        public ResetEmailReturn() {

        }
    }


    public static class ResetQuestionReturn {// 重置密保密码
        /**
         * Carries no payload; only its type is meaningful.
         */
        public ResetQuestionReturn() {

        }
    }


    public static class ResetPasswordReturn {// 重置密码

        /**
         * Login response returned after the reset, read through getLoginMsg.
         */
        private LoginResp loginMsg;

        public ResetPasswordReturn(LoginResp loginMsg) {
            this.loginMsg = loginMsg;
        }

        public LoginResp getLoginMsg() {
            return loginMsg;
        }

    }


    public static class LoginByTokenReturn {// 令牌登录

        /**
         * Login response for the token path. It has the same shape as LoginAccountPasswordReturn,
         * so only the class type separates the two paths.
         */
        private LoginResp loginMsg;

        public LoginByTokenReturn(LoginResp loginMsg) {
            this.loginMsg = loginMsg;
        }

        public LoginResp getLoginMsg() {
            return loginMsg;
        }
    }


    public static class ConnectServicesReturn {

        /**
         * Because of the void return type, this is an ordinary method, not a constructor. The
         * class gets Java's implicit no-arg constructor, and calling this method does nothing.
         */
        public void ConnectServicesReturn() {

        }

    }


    public static class LoginAccountPasswordReturn {// 帐号密码登陆

        /**
         * Login response for the account-and-password path.
         */
        private LoginResp loginMsg;

        public LoginAccountPasswordReturn(LoginResp loginMsg) {
            this.loginMsg = loginMsg;
        }

        public LoginResp getLoginMsg() {
            return loginMsg;
        }
    }


    public static class LoginGusterLockReturn {// 手势密码登入
        /**
         * Carries no payload; only its type is meaningful.
         */
        public LoginGusterLockReturn() {

        }
    }


    public static class RegisterGusterLockReturn {// 注册手势密码
        /**
         * Carries no payload; only its type is meaningful.
         */
        public RegisterGusterLockReturn() {

        }
    }


    public static class BindEmailReturn {// 绑定邮箱

        /**
         * Address stored exactly as given, with no format checks.
         */
        private String emailAddress;

        public BindEmailReturn(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public String getEmailAddress() {
            return emailAddress;
        }
    }


    public static class GetBindEmailCaptchaReturn {// 绑定邮箱得到验证码

        /**
         * Carries no payload; only its type is meaningful.
         */
        public GetBindEmailCaptchaReturn() {

        }
    }


    public static class RegisterQuestionReturn {// 重置验证问题密码

        /**
         * Filled once at construction by splitting the input string. The getter returns this same
         * array, so callers can change its elements.
         */
        private String[] ques;

        public RegisterQuestionReturn(String ques) {
            // String.split treats "," as a regex and drops trailing empty pieces. For example,
            // "a,,b" gives {"a", "", "b"}, while "a,b,," gives {"a", "b"}. A null argument throws
            // NullPointerException here.
            this.ques = ques.split(",");
        }

        public String[] getQues() {
            return ques;
        }
    }


    public static class ExitLoginReturn {// 退出登录

        /**
         * Carries no payload; only its type is meaningful.
         */
        public ExitLoginReturn() {

        }
    }


    public static class RegisterPasswordReturn {// 重置账号密码

        /**
         * Carries no payload; only its type is meaningful.
         */
        public RegisterPasswordReturn() {

        }
    }


    public static class modifDdnsReturn {// 修改ddns

        /**
         * The class name begins with a lowercase letter, so any code that refers to it must match
         * that case exactly.
         */
        public modifDdnsReturn() {

        }
    }


    public static class verifyUserPasswordReturn {// 验证用户密码

        /**
         * Carries no payload; only its type is meaningful.
         */
        public verifyUserPasswordReturn() {

        }
    }


    public static class deletDriverReturn {// 删除代驾电话

        /**
         * Carries no payload; only its type is meaningful.
         */
        public deletDriverReturn() {

        }
    }


    public static class deletSOSReturn {// 删除SOS电话

        /**
         * Carries no payload; only its type is meaningful.
         */
        public deletSOSReturn() {

        }

    }


    public static class RongReturn {
        /**
         * Response stored as given and returned by getData.
         */
        private RongResp data;

        public RongReturn(RongResp data) {
            this.data = data;
        }

        public RongResp getData() {
            return data;
        }
    }


    public static class PhoneLoginReturnForgetPwd {
        /**
         * Same shape as PhoneLoginReturn below. Having two classes lets handlers tell the
         * forgot-password path apart from a plain phone login.
         */
        private LoginResp data;

        public PhoneLoginReturnForgetPwd(LoginResp data) {
            this.data = data;
        }

        public LoginResp getData() {
            return data;
        }
    }


    public static class PhoneLoginReturn {
        /**
         * Login response for the phone path, returned unchanged.
         */
        private LoginResp data;

        public PhoneLoginReturn(LoginResp data) {
            this.data = data;
        }

        public LoginResp getData() {
            return data;
        }
    }


    public static class GetNewRegisterCaptchaReturn {
        /**
         * Carries no payload; only its type is meaningful.
         */
        public GetNewRegisterCaptchaReturn() {

        }
    }


    public static class GetRegisterCaptchaReturn {

        /**
         * Carries no payload; only its type is meaningful.
         */
        public GetRegisterCaptchaReturn() {

        }
    }


    public static class RegisterReturn {// 注册新账号
        /**
         * Registration response, stored by reference.
         */
        private RegisterResp data;

        public RegisterReturn(RegisterResp data) {
            this.data = data;
        }

        public RegisterResp getData() {
            return data;
        }
    }




    /*   下面是本地网络的事件流   */


    public static class ConnectClose {

    }


    /**
     * Has no fields. ConnectClose above is its counterpart, so each of the two carries only its
     * type.
     */
    public static class ConnectOpen {

    }


    public static class SendMsg {
        /**
         * The array is stored by reference, not copied. getData returns the same array, so any
         * change to it after construction changes what readers see.
         */
        private byte[] data;

        public SendMsg(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }


}
