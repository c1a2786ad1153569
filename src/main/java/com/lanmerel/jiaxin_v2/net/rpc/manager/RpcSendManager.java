/*
 * Builds request packets for a remote car-control and account service and hands them to the
 * network layer. Most public methods in the four inner modules (account and login, car control,
 * car management, map and GPS) check their inputs, fill a Pkg with a command, a role, optional
 * source and destination ids and an ordered body, then call the shared sendData. sendData sends
 * only when the device has a network connection and RpcManager reports a connection, skips a
 * command that is still pending and not timed out, may show a loading dialog, and posts the
 * serialized packet on EventBus. The singleton owns one instance of each module, and callers reach
 * them through its accessors.
 */
package com.lanmerel.jiaxin_v2.net.rpc.manager;

import android.content.Context;

import com.framework.net.NetWorkUtils;
import com.framework.util.ByteUtil;
import com.framework.util.EncryUtil;
import com.framework.util.JXUtils;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.net.ICarControl;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.request.AmendCarReq;
import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.parcel.Pkg;
import com.yh.apis.jxpkg.parser.PkgParser;

import de.greenrobot.entity.CarAllocation;
import de.greenrobot.entity.SendPhone;
import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;

/**
 * Rpc消息发送管理
 */
public class RpcSendManager {
    /**
     * Holds the single manager. It is created on the first getInstance call and reused afterwards,
     * so all callers share the same four module objects.
     */
    private static RpcSendManager instance;
    /**
     * The four module references are set once in the constructor and never reassigned, so each
     * accessor always returns the same object.
     */
    private RegisterAndLogin registerAndLogin;
    private ContrlCar contrlCar;
    private ManagerCar managerCar;
    private MapControl mapControl;

    /**
     * Creates the manager lazily on the first call. Every later call returns the stored instance
     * unchanged.
     */
    public static RpcSendManager getInstance() {
        if (instance == null) {
            instance = new RpcSendManager();
        }
        return instance;
    }

    /**
     * The modules are non-static inner classes, so they can only be built from an existing
     * manager. Building them here gives each one access to the enclosing sendData.
     */
    private RpcSendManager() {
        registerAndLogin = new RegisterAndLogin();
        contrlCar = new ContrlCar();
        managerCar = new ManagerCar();
        mapControl = new MapControl();
    }

    /**
     * Returns the account, registration and login module.
     */
    public RegisterAndLogin RegisterAndLoadModul() {
        return registerAndLogin;
    }

    /**
     * Returns the module whose methods mostly target a device by setting dstId.
     */
    public ContrlCar ContrlCarModul() {
        return contrlCar;
    }

    /**
     * Returns the module for binding, transferring, authorizing and describing cars and devices.
     */
    public ManagerCar ManagerCarModul() {
        return managerCar;
    }

    /**
     * The one exit point for every request built in this class. When the network check fails it
     * shows a failure toast and nothing is recorded. When a send is skipped because the same
     * command is still pending, it returns silently with no toast and no dialog. msg is used only
     * for the loading dialog, so callers pass an empty string or null when they pass a null
     * context.
     */
    private void sendData(Pkg pkg, Context context, String msg) {
        // Both conditions must hold: the Android device must report a network connection, and
        // RpcManager must report its own connection. If either is false, control drops to the
        // toast branch below.
        if (NetWorkUtils.getNetConnecState(MainApplication.getInstance()) && RpcManager.getInstance().isConnect()) {
            // Stops duplicate requests. Example: a door command is sent and RpcManager records its
            // time. A second door command sent before that entry times out fails both tests and is
            // dropped. After the timeout, or once the entry is gone, the command is sent again.
            if (!RpcManager.getInstance().checkSendCmdIsExist(pkg.cmd) || RpcManager.getInstance().checkSendCmdIsTimeout(pkg.cmd)) {
                // A null context is how background callers ask for no dialog. The dialog is keyed
                // by the command, and RpcManager presumably closes it when the reply or timeout
                // for that command arrives.
                if (context != null) {
                    RpcManager.getInstance().showLoadDialog(context, msg, pkg.cmd);
                }
                // The send time is recorded before the post. A second call made right away then
                // finds the command already pending and is not sent twice.
                RpcManager.getInstance().putSendCmd(pkg.cmd, System.currentTimeMillis());
                // PkgParser.parsers turns the packet into the payload carried by SendMsg. The
                // socket write happens in whatever code subscribes to that event, not here.
                EventBus.getDefault().post(new RpcNetEvent.SendMsg(PkgParser.parsers(pkg)));
            }
        } else {
            // This is reached only when a connection check failed. getInstance may return null
            // during early startup, so the cast result is null-checked before the toast.
            MainApplication application = (MainApplication) MainApplication.getInstance();
            if (application != null) {
                application.showImageToast(R.drawable.img_toast_wrong, "网络连接失败，请重试");
            }
        }
    }


    /**
     * Returns the map, GPS, update and transfer module.
     */
    public MapControl MapViewModul() {
        return mapControl;
    }

    /**
     * Requests whose ids often come from SharedPref (the stored user, device and car selection)
     * rather than from parameters.
     */
    public class MapControl {
        /**
         * A null or empty list sends nothing and shows nothing. Otherwise the body is a single
         * string holding a JSON array of phone numbers in list order.
         */
        public void getUserOnlineList(ArrayList<SendPhone> contactsInfos, Context context) {
            if (contactsInfos != null && contactsInfos.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < contactsInfos.size(); i++) {
                    SendPhone p = contactsInfos.get(i);
                    // Only the phone numbers are collected into the JSON array, in list order.
                    array.put(p.getPhone());
                }
                // role 1 is set on almost every request in this class. Those that leave it out,
                // such as the GPS queries below, send whatever default Pkg.rawPkg provides.
                Pkg pkg = Pkg.rawPkg();
                pkg.role = 1;
                pkg.cmd = Command.UC.User.CMD_UC_CHECK_PHONE_ONLINE;
                // JSONArray.toString produces compact text, for example ["a","b"] for two numbers,
                // and that text is written as one body field.
                String jsonarray = array.toString();
                pkg.put(jsonarray);
                sendData(pkg, context, "正在获取数据...");
            }
        }

        /**
         * Neither the ids nor the dates are validated. The dates are sent as text exactly as
         * given, so the caller must use the format the server expects.
         */
        public void getCarGPS(int srcID, int destID, String date1, String date2, int accuracy, int limit, Context context) {
            Pkg pkg = Pkg.rawPkg();
            // The body is the two date strings, then accuracy and limit as ints.
            pkg.cmd = Command.JX.GPS.CMD_JX_QUERY_GPS;
            pkg.srcId(srcID);
            pkg.dstId(destID);
            pkg.put(date1);
            pkg.put(date2);
            pkg.putInt(accuracy);
            pkg.putInt(limit);
            sendData(pkg, context, "正在获取数据...");
        }

        /**
         * Same header and the first two body fields as getCarGPS, but with a different command and
         * no accuracy or limit fields.
         */
        public void getPathGPSDate(int srcID, int destID, String date1, String date2, Context context) {
            Pkg pkg = Pkg.rawPkg();
            pkg.cmd = Command.JX.GPS.CMD_JX_CHECK_GPS;
            pkg.srcId(srcID);
            pkg.dstId(destID);
            pkg.put(date1);
            pkg.put(date2);
            sendData(pkg, context, "正在查找...");
        }

        /**
         * The sender id is read from SharedPref and narrowed from long to int; a cast keeps only
         * the low 32 bits. Neither phone nor address is validated.
         */
        public void sendAddressToOthers(String phone, String address, Context context) {
            int srcID = (int) SharedPref.getUserId();
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.JX.GPS.CMD_JX_POST_OTHER;
            pkg.srcId = srcID;
            pkg.put(phone);// 手机号码
            pkg.put(address);
            sendData(pkg, context, "正在发送");
        }

        /**
         * The car id is written in the body and the selected device id goes in dstId. The null
         * context means no loading dialog, so the null msg is never shown.
         */
        public void checkForUpdates() {
            Pkg pkg = Pkg.rawPkg();
            // The command is a numeric literal, not a Command constant. The server matches on this
            // exact value.
            pkg.cmd = 10551405;
            pkg.role = 1;
            pkg.srcId = (int) SharedPref.getUserId();
            pkg.dstId = (int) SharedPref.getShareSelectDeviceId();
            pkg.putInt((int) SharedPref.getShareSelectCarId());
            sendData(pkg, null, null);
        }

        /**
         * The body is the car id and cmd, followed by path only when path is non-empty. The
         * receiver therefore sees either two ints or two ints and a string.
         */
        public void updateForService(int cmd, String path) {
            Pkg pkg = Pkg.rawPkg();
            pkg.cmd = Command.JX.Update.CMD_DEVICE_UPDATE2;
            pkg.role = 1;
            pkg.srcId = (int) SharedPref.getUserId();
            pkg.dstId = (int) SharedPref.getShareSelectDeviceId();
            pkg.putInt((int) SharedPref.getShareSelectCarId());
            pkg.putInt(cmd);
            if (!StringUtil.isEmpty(path)) {
                pkg.put(path);
            }
            sendData(pkg, null, null);
        }

        /**
         * The target device id string is sent as text and the password is sent only as its SHA-256
         * digest from EncryUtil. Both ids in the header come from SharedPref.
         */
        public void carTransfer(String did, String password) {
            Pkg pkg = Pkg.rawPkg();
            pkg.cmd = 10551408;
            pkg.role = 1;
            pkg.srcId = (int) SharedPref.getUserId();
            pkg.dstId = (int) SharedPref.getShareSelectDeviceId();
            pkg.put(did);
            pkg.putInt(1);// 车辆转移
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, null, null);
        }

    }


    /**
     * Account-side car and device management. Ids passed as long are narrowed to int for the
     * header and body, and most methods return silently when an id is not positive.
     */
    public class ManagerCar {
        /**
         * 添加云端控制器
         */
        public void addCloudDevice(long userid, long caid, String deviceid, String iccid, String sim, String way, Context context) {
            // Non-positive ids return without a toast, since they are not something the user
            // typed. The text checks below show a prompt instead.
            if (userid <= 0 || caid <= 0) {
                return;
            }

            // The checks run in a fixed order (device id, SIM, ICCID), so only the first missing
            // field is reported.
            if (StringUtil.isEmpty(deviceid)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_device_id);
                return;
            }

            if (StringUtil.isEmpty(sim)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_sim_card_number);
                return;
            }

            if (StringUtil.isEmpty(iccid)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_iccid);
                return;
            }

            // An empty way returns silently, unlike the three fields above, which each show a
            // prompt.
            if (StringUtil.isEmpty(way)) {
                return;
            }
            // The body order is car id, device id, ICCID, SIM, way. This order is what the server
            // parses, so keep it when adding fields.
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.srcId = (int) userid;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_ADD_DEVICE;
            pkg.putInt((int) caid);
            pkg.put(deviceid);
            pkg.put(iccid);
            pkg.put(sim);
            pkg.put(way);
            // When context is null, getString cannot be called, so an empty message is passed.
            // sendData shows no dialog without a context anyway.
            sendData(pkg, context, context != null ? context.getString(R.string.add_cloud_controler_req) : "");
        }

        /**
         * 添加车身
         */
        public void addCar(long userid, int type, String deviceId, String sim, String iccid, String carLicense,
                           String storeid, String vin, int carType, int arctic, int series, Context context) {
            // Only userid is range-checked. deviceId, sim, iccid, carLicense, storeid and vin are
            // sent as given, even when empty.
            if (userid <= 0) {
                return;
            }

            // All three brand fields go through JXUtils.isIntegerEmpty and all show the same brand
            // prompt, so the user is not told which one is missing.
            if (JXUtils.isIntegerEmpty(carType)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_brand_type);
                return;
            }

            if (JXUtils.isIntegerEmpty(arctic)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_brand_type);
                return;
            }

            if (JXUtils.isIntegerEmpty(series)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_brand_type);
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_ADD_CAR;
            // The body order does not follow the parameter list. series is written before arctic,
            // and the device fields come after the three brand ints.
            pkg.putInt(type);
            pkg.put(sim);
            pkg.put(carLicense);
            // An empty string is always written at this position so that the later fields land
            // where the server reads them.
            pkg.put("");
            pkg.putInt(carType);
            pkg.putInt(series);
            pkg.putInt(arctic);
            pkg.put(deviceId);
            pkg.put(iccid);
            pkg.put(storeid);
            pkg.put(vin);
            sendData(pkg, context, context != null ? context.getString(R.string.add_car_req) : "");
        }

        /**
         * 非云端设备添加车身
         */
        public void addNotCloudControlerCar(long userid, long caid, String deviceid, String iccid, String sim,
                                            String storeid, Context context) {
            // Uses the same command as addCloudDevice, but the fifth field is storeid instead of
            // way, and there are no text checks or prompts.
            if (userid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_ADD_DEVICE;
            pkg.putInt((int) caid);
            pkg.put(deviceid);
            pkg.put(iccid);
            pkg.put(sim);
            pkg.put(storeid);
            sendData(pkg, context, context != null ? context.getString(R.string.binding_equipment) : "");
        }

        /**
         * 删除车身
         */
        public void delectCar(long userid, long carID, Context context) {
            // The car is identified only by the body int. The header carries the user, and no
            // dstId is set.
            if (userid <= 0 || carID <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_DEL_CARS;
            pkg.putInt((int) carID);
            sendData(pkg, context, context != null ? context.getString(R.string.delete_car_req) : "");
        }

        /**
         * 冻结设备
         */
        public void freezeDev(long userid, long devid, String password, Context context) {
            // The password must be non-empty and is sent as a SHA-256 digest after the device id.
            if (userid <= 0 || devid <= 0) {
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.input_passsword);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_FREEZE_DEV;
            pkg.putInt((int) devid);
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.freeze_car_req) : "");
        }

        /**
         * 删除设备
         */
        public void deleteDev(long userid, long devid, Context context) {
            // Unlike freezeDev, no password is required. The body is just the device id.
            if (userid <= 0 || devid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_DELETE_DEVICE;
            pkg.putInt((int) devid);
            sendData(pkg, context, context != null ? context.getString(R.string.delete_cloud_req) : "");
        }

        /**
         * 车身过户
         */
        public void turnOverCar(long userid, long caid, String toUseName, String password, Context context) {
            // An empty target user name returns silently. An empty password shows a prompt. The
            // body is car id, target name, then the password digest.
            if (userid <= 0 || caid <= 0) {
                return;
            }

            if (StringUtil.isEmpty(toUseName)) {
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.input_passsword);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_TANSFER_CAR;
            pkg.putInt((int) caid);
            pkg.put(toUseName);
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.transfer_car_req) : "");
        }

        /**
         * 设置车身密码
         */
        public void setPassword(long userid, String password, Context context) {
            // Emptiness is checked before length, so an empty password shows the input prompt, not
            // the length prompt. StringUtil.checkPasswordLength defines the allowed range.
            if (userid <= 0) {
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.input_passsword);
                return;
            }

            if (!StringUtil.checkPasswordLength(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.passsword_length_not_stipulation);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_SET_SECURITY_CODE;
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.set_password_req) : "");
        }

        /**
         * 获取车辆设备信息
         */
        public void getCarDeviceDetails(long carid, boolean isCloudControler, Context context) {
            // No srcId is set, so only the type flag and the car id identify the request.
            if (carid <= 0) {
                return;
            }

            int type = isCloudControler ? 1 : 2;// 1云端，2为非云端

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_QUERY_CARINFO;
            pkg.putInt(type);
            pkg.putInt((int) carid);

            sendData(pkg, context, context != null ? context.getString(R.string.load_car_device_info_req) : "");
        }

        /**
         * 修改车辆设备信息
         */
        public void amendCarDeviceDetails(long userid, long carid, AmendCarReq req, Context context) {
            // The body is the car id followed by the request's values in list order. Both ids must
            // be positive and req non-null.
            if (userid <= 0 || carid <= 0) {
                return;
            }

            if (req == null) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_MODIFY_CAR;
            pkg.putInt((int) carid);
            // Despite its name, getKeyValueMap returns an ordered list. Its order becomes the
            // field order of the packet.
            List<Object> list = req.getKeyValueMap();
            // Each element is written according to its runtime type: String as text, Integer as
            // int, ByteBuffer as raw bytes, Long as long. A null element or any other type is
            // skipped without writing anything, so no later fields are added in its place.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof String) {
                    String temp = list.get(i).toString();
                    pkg.put(temp);
                } else if (list.get(i) instanceof Integer) {
                    // Parsing toString of an Integer gives back the same value. For example,
                    // Integer 42 gives "42", which gives 42.
                    int temp = Integer.parseInt(list.get(i)
                            .toString());
                    pkg.putInt(temp);
                } else if (list.get(i) instanceof ByteBuffer) {
                    // ByteBuffer.array returns the whole backing array, ignoring position and
                    // limit. It throws for buffers without an accessible array, such as read-only
                    // ones.
                    byte[] temp = ((ByteBuffer) list.get(i)).array();
                    pkg.put(temp);
                } else if (list.get(i) instanceof Long) {
                    long temp = Long.parseLong(list.get(i)
                            .toString());
                    pkg.putLong(temp);
                }
            }
            sendData(pkg, context, context != null ? context.getString(R.string.amend_car_device_info_req) : "");
        }

        /**
         * 获取云端控制器信息
         */
        public void getCloudControlerInfo(long cid, Context context) {
            // Queries one controller by id. There is no header id, and an empty dialog text is
            // used only when context is null.
            if (cid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_QUERY_DEVICEINFO;
            pkg.putInt((int) cid);
            sendData(pkg, context, context != null ? context.getString(R.string.load_cloud_controler_info_req) : "");
        }

        /**
         * 检测云端设备是否存在
         */
        public void checkCloudControlerIsExist(String deviceNO, String iccid, String sim, Context context) {
            // An empty device number or SIM returns silently. ICCID is written as given.
            if (StringUtil.isEmpty(deviceNO)) {
                return;
            }

            if (StringUtil.isEmpty(iccid)) {

            }

            if (StringUtil.isEmpty(sim)) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_CHECK_DEVICE;
            pkg.put(deviceNO);
            pkg.put(iccid);
            pkg.put(sim);

            // An empty message is passed even with a context, so any dialog shown for this check
            // has no text.
            sendData(pkg, context, "");
        }

        /**
         * 增加授权
         */
        public void addAuthorization(long userid, long caid, String toUserName, String password, Context context) {
            // The flow is the same as turnOverCar: both ids must be positive, an empty name
            // returns silently, and an empty password prompts. Only the command differs.
            if (userid <= 0 || caid <= 0) {
                return;
            }

            if (StringUtil.isEmpty(toUserName)) {
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.input_passsword);
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_AUTHORIZE_CAR;
            pkg.putInt((int) caid);
            pkg.put(toUserName);
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.
                    accredit_car_to_friend_req) : "");
        }

        /**
         * 获取车身授权用户列表
         */
        public void getAuthorizationUsers(long userid, long carid, Context context) {
            if (userid <= 0 || carid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_LIST_AUTHORIZE;
            pkg.putInt((int) carid);
            sendData(pkg, context, context != null ? context.getString(R.string.load_authorization_user_list_req) : "");
        }

        /**
         * 删除授权
         */
        public void removeAuthorization(long destid, long keyid, Context context) {
            // destid is placed in srcId, not dstId. keyid in the body selects the authorization to
            // remove.
            if (destid <= 0 || keyid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) destid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_REMOVE_AUTHORIZE;
            pkg.putInt((int) keyid);
            sendData(pkg, context, context != null ? context.getString(R.string.remove_authorization_req) : "");
        }

        /**
         * 激活设备
         */
        public void activateDev(long userid, long devid, Context context) {
            // After the device id, the body always carries the fixed text YHAUTH.
            if (userid <= 0 || devid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_ACTIVE_DEV;
            pkg.putInt((int) devid);
            pkg.put("YHAUTH");
            sendData(pkg, context, context != null ? context.getString(R.string.activate_car_req) : "");
        }

        /**
         * 获取好友列表
         */
        public void getFriends(long userid, Context context) {
            // The body is empty. The user is identified only by srcId.
            if (userid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_LIST_FRIENDS;
            sendData(pkg, context, context != null ? context.getString(R.string.load_friends_list_req) : "");
        }

        /**
         * 获取车身车辆日志列表
         */
        public void getCarLogs(long userid, int type, String time, int page, Context context) {
            // Only userid is checked. type, time and page go into the body in that order without
            // validation.
            if (userid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_LIST_CAR_LOG;
            pkg.putInt(type);
            pkg.put(time);
            pkg.putInt(page);
            sendData(pkg, context, context != null ? context.getString(R.string.load_car_log_list_req) : "");
        }

        /**
         * 获取汽车品牌列表
         */
        public void getCarBrandList(Context context) {
            // No inputs and no validation. The request always has an empty body and an empty
            // message.
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_QUERY_ALLBRAND;
            sendData(pkg, context, "");
        }

        /**
         * 获取汽车车系型号
         */
        public void getCarSeriesList(int catId, String queryName, Context context) {
            // Only zero is rejected, so a negative catId is still sent. queryName must be
            // non-empty.
            if (catId == 0) {
                return;
            }

            if (StringUtil.isEmpty(queryName)) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_QUERY_BRAND;
            pkg.putInt(catId);
            pkg.put(queryName);
            sendData(pkg, context, "");
        }

        /**
         * 获取汽车车款车年型
         */
        public void getCarYearTypeList(int txCarId, Context context) {
            // Rejects ids that are zero or negative and sends the id as the only body field.
            if (txCarId <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_QUERY_YEAR;
            pkg.putInt(txCarId);
            sendData(pkg, context, "");
        }

        /**
         * 获取汽车具体车款
         */
        public void getCarArcitcList(int txcarid, String cartype, Context context) {
            // Both the id and the car type text are required. They are sent in parameter order.
            if (txcarid <= 0) {
                return;
            }

            if (StringUtil.isEmpty(cartype)) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_MYCAE_QUERY_DC;
            pkg.putInt(txcarid);
            pkg.put(cartype);
            sendData(pkg, context, "");
        }

        /**
         * 获取用户信息
         */
        public void getUserInfo(String username, Context context) {
            // Same command and body as checkUserSecurityState, but always with an empty message.
            if (StringUtil.isEmpty(username)) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_QUERY_USERINFO;
            pkg.put(username);
            sendData(pkg, context, "");
        }

        /**
         * 根据区域id获取指定区域的控制器商店信息
         */
        public void getAreaControlerShop(int areaid, Context context) {
            // The area id must be positive and is the only body field.
            if (areaid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_CAELIFE_QUERY_CUSTOMERDATADICTIONARY;
            pkg.putInt(areaid);
            sendData(pkg, context, "");
        }

        /**
         * 获取系统通知列表
         */
        public void getSystemNoticeList(Context context, long userid, int pageIndex, int pageCount) {
            // userid appears twice, as srcId and as the first body int. pageIndex and pageCount
            // are sent unchecked.
            if (userid <= 0) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            // A numeric literal command. The detail request below uses a neighbouring literal
            // value.
            pkg.cmd = 10944524;
            pkg.putInt((int) userid);
            pkg.putInt(pageIndex);
            pkg.putInt(pageCount);
            sendData(pkg, context, context != null ? context.getString(R.string.loading) : "");
        }

        /**
         * 获取系统通知详情
         */
        public void getSystemNotice(Context context, long userid, int id) {
            // Only userid is checked. The notice id is sent as given, even when zero or negative.
            if (userid <= 0) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = 10944523;
            pkg.putInt(id);
            sendData(pkg, context, context != null ? context.getString(R.string.loading) : "");
        }

    }

    /**
     * Implements ICarControl. Device commands put the user in srcId and the target device in
     * dstId, then write a small body of byte-sized command codes.
     */
    public class ContrlCar implements ICarControl {

        /**
         * 获取车身钥匙列表
         */
        public void getCarKeys(long userid, Context context) {
            // There is no id check here, unlike getCars. A zero or negative userid is sent as is.
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Query.CMD_QUERY_KEYS;
            sendData(pkg, context, context != null ? context.getString(R.string.load_car_key_list_req) : "");
        }

        /**
         * 用户车身列表
         */
        public void getCars(long userid, Context context) {
            // Lists the user's cars. The body is empty and the user is identified only by srcId.
            if (userid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_LIST_CAR;
            sendData(pkg, context, context != null ? context.getString(R.string.load_car_list_req) : "");
        }

        /**
         * Requests a key from the device given by dstId. Both ids must be positive, and the
         * message is empty.
         */
        public void getKeyAes(long srcId, long dstId, Context context) {
            if (srcId <= 0 || dstId <= 0) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) srcId;
            pkg.dstId = (int) dstId;
            pkg.role = 1;
            pkg.cmd = Command.JX.Query.CMD_QUERY_SEC_KEY;
            sendData(pkg, context, "");
        }

        /**
         * The key arrives as hex text, and ByteUtil.hexStringToBytes turns it into bytes before it
         * is written. The expiry time is then written as a long.
         */
        public void postKeyAes(long srcId, long dstId, String skey, long keyExpireTime, Context context) {
            if (srcId <= 0 || dstId <= 0) {
                return;
            }
            if (StringUtil.isEmpty(skey)) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) srcId;
            pkg.dstId = (int) dstId;
            pkg.role = 1;
            pkg.cmd = Command.JX.Secure.CMD_SYN_SEC_KEYS;
            pkg.put(ByteUtil.hexStringToBytes(skey));
            pkg.putLong(keyExpireTime);
            sendData(pkg, context, "");
        }

        @Override
        public void controlLogin(long srcId, long dstId, String tocken) {
        }

        /**
         * 获取车身配置参数
         */
        @Override
        public void getCarAllocationInfo(long userid, long carid, long deviceid, Context context) {
            // The car and device ids are sent in the body, not in dstId. All three ids must be
            // positive.
            if (userid <= 0 || carid <= 0 || deviceid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Configuration.CMD_QUERY_CONF;
            pkg.putInt((int) carid);
            pkg.putInt((int) deviceid);

            sendData(pkg, context, context != null ? context.getString(R.string.load_car_allocation_req) : "");
        }

        /**
         * 设置车身配置参数
         */
        public void setCarAllocationInfo(long userid, long deviceid, CarAllocation allocation, Context context) {
            // Nothing is sent unless both ids are positive, allocation is non-null, its car id is
            // positive and its map has at least one entry.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            if (allocation == null) {
                return;
            }

            if (allocation.getCid() <= 0) {
                return;
            }

            Map<String, String> datamap = allocation.getMap();
            if (datamap.size() == 0) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Configuration.CMD_SET_CONF;
            pkg.putInt((int) allocation.getCid());
            pkg.putInt((int) deviceid);
            // The count is the number of strings that follow, not the number of entries. For
            // example, 3 entries give a count of 6, followed by key1, value1, key2, value2, key3,
            // value3.
            pkg.putInt(datamap.size() * 2);
            Set<Entry<String, String>> entryset = datamap.entrySet();
            Entry<String, String> entity;
            Iterator<Entry<String, String>> iter = entryset.iterator();
            // The pair order follows the map's own iteration order. The count above already fixes
            // how many strings the server reads.
            while (iter.hasNext()) {
                entity = iter.next();
                pkg.put(entity.getKey());
                pkg.put(entity.getValue());
            }
            sendData(pkg, context, context != null ? context.getString(R.string.save_car_allocation_req) : "");
        }

        /**
         * 修改保养里程
         */
        public void modifyMaintenanceMileage(long userid, long deviceid, long carid, int mileage, Context context) {
            // Reuses the car-modify command from amendCarDeviceDetails with a fixed layout: the
            // car id, twelve empty strings, then the mileage. Unlike amendCarDeviceDetails, it
            // also sets dstId.
            if (userid <= 0 || deviceid <= 0 || carid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_MODIFY_CAR;
            pkg.putInt((int) carid);
            // The twelve empty strings keep the mileage at the position the modify command
            // expects. Adding or removing one moves the mileage into the wrong field.
            pkg.put("");
            pkg.put("");
            pkg.put("");
            pkg.put("");
            pkg.put("");
            pkg.put("");
            pkg.put("");
            pkg.put("");
            pkg.put("");
            pkg.put("");
            pkg.put("");
            pkg.put("");

            // The int mileage is widened to long by putLong. For example, 5000 is sent as the
            // 64-bit value 5000.
            pkg.putLong(mileage);

            sendData(pkg, context, context != null ? context.getString(R.string.
                    modifying_maintenance_mileage) : "");
        }

        /**
         * 获取车身状态信息
         */
        @Override
        public void getCarDetails(long userid, long deviceid, Context context) {
            // Asks the device for its status. The body is empty, and the device is named only in
            // dstId.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Query.CMD_QUERY_STATUS;

            sendData(pkg, context, context != null ? context.getString(R.string.load_car_status_req) : "");
        }

        /**
         * 主动要求设备信息推送
         */
        public void confirmGetPushStatus(long userid, long deviceid, Context context) {
            // Asks the device to push its state. There is no body and the message is empty, so any
            // dialog shows no text.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.PushNotify.CMD_PUSH_NOTIFY;
            sendData(pkg, context, "");
        }

        /**
         * 发动机控制
         */
        @Override
        public void controlCarEngine(long userid, long deviceid, int cmd, int duration, Context context) {
            // Only 15, 0 and 8 are accepted. Any other code returns silently, so nothing is sent
            // and no toast is shown.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            if (cmd != 15 && cmd != 0 && cmd != 8) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Engine.CMD_ENGINE;
            // The code fits in one byte. duration is narrowed to short and wraps outside
            // -32768..32767; for example, 40000 is sent as -25536.
            pkg.put((byte) cmd);// 开或关
            pkg.putShort((short) duration);
            String info = "";
            if (context != null) {
                // Chooses the dialog text from the code: 15, 0 and 8 each map to their own string.
                // With a null context the text stays empty and no dialog is shown.
                switch (cmd) {
                    case 15:
                        info = context.getString(R.string.open_engine_req);
                        break;
                    case 0:
                        info = context.getString(R.string.close_engine_req);
                        break;
                    case 8:
                        info = context.getString(R.string.switch_engine_req);
                        break;
                }
            }
            sendData(pkg, context, info);
        }

        /**
         * 车门控制
         */
        @Override
        public void controlCarDoor(long userid, long deviceid, int cmd, Context context) {
            // Same checks and codes as the engine command, but the body is a single byte with no
            // duration.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }
            if (cmd != 15 && cmd != 0 && cmd != 8) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Door.CMD_DOOR;
            pkg.put((byte) cmd);
            String info = "";
            if (context != null) {
                switch (cmd) {
                    case 15:
                        info = context.getString(R.string.open_door_req);
                        break;
                    case 0:
                        info = context.getString(R.string.close_door_req);
                        break;
                    case 8:
                        info = context.getString(R.string.switch_door_req);
                        break;
                }
            }
            sendData(pkg, context, info);
        }

        /**
         * 车窗控制
         */
        @Override
        public void controlCarWindow(long userid, long deviceid, int cmd, int duration, Context context) {
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            // Only 15 and 0 are accepted here. Code 8, which the engine and door commands allow,
            // returns without sending.
            if (cmd != 15 && cmd != 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Window.CMD_WINDOW;
            pkg.put((byte) cmd);
            pkg.putShort((short) duration);
            String info = "";
            if (context != null) {
                switch (cmd) {
                    case 15:
                        info = context.getString(R.string.open_window_req);
                        break;
                    case 0:
                        info = context.getString(R.string.close_window_req);
                        break;
                }
            }
            sendData(pkg, context, info);
        }

        /**
         * 后备箱控制
         */
        @Override
        public void controlCarTrunk(long userid, long deviceid, int cmd, Context context) {
            // Like the window command, this accepts only 15 and 0, but the body is just the code
            // byte.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            if (cmd != 15 && cmd != 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Trunk.CMD_TRUNK;
            pkg.put((byte) cmd);
            String info = "";
            if (context != null) {
                switch (cmd) {
                    case 15:
                        info = context.getString(R.string.open_trunk_req);
                        break;
                    case 0:
                        info = context.getString(R.string.close_trunk_req);
                        break;
                }
            }
            sendData(pkg, context, info);
        }

        /**
         * 组合控制
         */
        @Override
        public void controlCarGroupCmd(long userid, long deviceid, int engineCmd, int engineDuration, int windowCmd, int windowDuration, int doorCmd, int trunkCmd,
                                       Context context, String info) {
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            // The request goes ahead if at least one of the four codes is in its accepted set. The
            // other codes are sent as given. For example, engine 15 with door 99 passes, and 99 is
            // written as the door byte.
            if (!(engineCmd == 15 || engineCmd == 0 || engineCmd == 8 || doorCmd == 15 || doorCmd == 0
                    || doorCmd == 8 || windowCmd == 15 || windowCmd == 0 || trunkCmd == 15 || trunkCmd == 0)) {
                return;
            }

            // The body order is fixed: engine byte and duration, window byte and duration, door
            // byte, trunk byte. The durations wrap when narrowed to short.
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Combine.CMD_COMBINE;
            /* 发动机 */
            pkg.put((byte) engineCmd);
            pkg.putShort((short) engineDuration);

            /* 车窗 */
            pkg.put((byte) windowCmd);
            pkg.putShort((short) windowDuration);

            /* 车门 */
            pkg.put((byte) doorCmd);

            /* 后备箱 */
            pkg.put((byte) trunkCmd);

            // The caller supplies the dialog text because the combination has no single matching
            // string.
            sendData(pkg, context, info);
        }

        /**
         * 重启云端控制器
         */
        @Override
        public void restartCloudController(long userid, long deviceid, Context context) {
            // The body is always the byte 15, with no caller-supplied code.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Reset.CMD_RESET;
            pkg.put((byte) 15);
            sendData(pkg, context, context != null ? context.getString(R.string.restart_cloud_controler_req) : "");
        }

        /**
         * 关闭云端控制器
         */
        @Override
        public void closeCloudController(long userid, long deviceid, Context context) {
            // Sends the secure sleep command with the same fixed byte 15 as the restart request.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Secure.CMD_SLEEP;
            pkg.put((byte) 15);
            sendData(pkg, context, context != null ? context.getString(R.string.close_cloud_controler_req) : "");
        }

        /**
         * K线使能
         */
        @Override
        public void controlCarKline(long userid, long deviceid, int klineCmd, Context context) {
            // klineCmd is not validated. Narrowing to byte keeps the low 8 bits, so 256 is sent as
            // 0.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.KLine.CMD_KLINE;
            pkg.put((byte) klineCmd);
            // The dialog text is a fixed literal, not a string resource, so it is not localized.
            String info = (context != null) ? "K线使能" : "";
            sendData(pkg, context, info);
        }

        /**
         * 防劫持控制
         */
        @Override
        public void controlAntiKidnapping(long userid, long deviceid, int cmd, Context context) {
            // cmd is not range-checked. It is sent as one byte.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Secure.CMD_ANTI_HIJACK;
            pkg.put((byte) cmd);
            // Only 0xf (15) selects the opening text. Every other value, including 0, shows the
            // closing text.
            String info = (context == null) ? "" : ((cmd == 0xf) ? context.getString(R.string.anti_hijack_opening) : context.getString(R.string.anti_hijack_closeing));
            sendData(pkg, context, info);
        }

        /**
         * 数据匹配控制
         */
        @Override
        public void controlMatchData(long userid, long deviceid, int cmd, Context context) {
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Data.CMD_MATCH_DATA;
            pkg.put((byte) cmd);

            String info = (context != null) ? "数据匹配" : "";
            sendData(pkg, context, info);
        }

        /**
         * 网络控制暂不支持
         */
        @Override
        public void controlOBDMode(long userid, long deviceid, byte bcmd, Context context) {
            ((MainApplication) MainApplication.getInstance()).showToast("网络控制暂不支持此功能");
        }

        /**
         * 告警控制，关闭告警暂不支持网络控制
         */
        @Override
        public void controlCarAlarm(long userid, long deviceid, int cmd, Context context) {
            // The check is for zero rather than non-positive, so negative ids pass through to the
            // header.
            if (userid == 0 || deviceid == 0) {
                return;
            }
            // Code 0 shows a toast and stops. Every other code is sent, and all of them show the
            // same alarm-mode text.
            if (cmd == 0) {
                ((MainApplication) MainApplication.getInstance()).showToast("网络控制暂不支持此功能");
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = Command.JX.Alarm.CMD_ALARM;
            pkg.put((byte) cmd);
            sendData(pkg, context, context != null ? context.getString(R.string.open_alarm_mode) : "");
        }

        /**
         * 获取救援列表
         */
        public void getSOSList(long userid, Context context) {
            // The user id travels in the body, not in srcId.
            if (userid <= 0) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_LIST_RESCUE;
            pkg.putInt((int) userid);
            sendData(pkg, context, context != null ? context.getString(R.string.load_sos_list_req) : "");
        }

        /**
         * 新增救援数据
         */
        public void addSOS(long userid, String name, String phone, Context context) {
            // Name and phone must be non-empty and are prompted in that order. The body is userid,
            // name, phone and an empty byte array.
            if (userid <= 0) {
                return;
            }

            if (StringUtil.isEmpty(name)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_name);
                return;
            }

            if (StringUtil.isEmpty(phone)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_phone_number);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_ADD_RESCUE;
            pkg.putInt((int) userid);
            pkg.put(name);
            pkg.put(phone);
            // A zero-length byte array is always written last, so the body keeps four fields.
            pkg.put(new byte[0]);
            sendData(pkg, context, context != null ? context.getString(R.string.add_sos_req) : "");
        }

        /**
         * 删除救援数据
         */
        public void deleteSOS(long userid, long id, Context context) {
            // userid is only checked, not sent. The body is just the record id, under a literal
            // command.
            if (userid <= 0 || id <= 0) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = 10813524;
            pkg.putInt((int) id);
            sendData(pkg, context, context != null ? context.getString(R.string.delete_sos_data) : "");
        }

        /**
         * 删除代驾数据
         */
        public void deleteDriver(long userid, long id, Context context) {
            // Same shape as deleteSOS, with its own literal command and message.
            if (userid <= 0 || id <= 0) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = 10813526;
            pkg.putInt((int) id);
            sendData(pkg, context, context != null ? context.getString(R.string.delete_driver_data) : "");
        }

        /**
         * 获取代驾列表
         */
        public void getDesignatedDriversList(long userid, Context context) {
            // Like getSOSList, this sends the user id in the body, not in srcId.
            if (userid <= 0) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_LIST_DESIGNATED;
            pkg.putInt((int) userid);
            sendData(pkg, context, context != null ? context.getString(R.string.load_designated_driver_list_req) : "");
        }

        /**
         * 新增代驾数据
         */
        public void addDesignatedDriver(long userid, String name, String phone, Context context) {
            // Same checks as addSOS, but the body has an extra empty string after the user id, so
            // name and phone sit one field later.
            if (userid <= 0) {
                return;
            }

            if (StringUtil.isEmpty(name)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_name);
                return;
            }

            if (StringUtil.isEmpty(phone)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_phone_number);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_ADD_DESIGNATED;
            pkg.putInt((int) userid);
            pkg.put("");
            pkg.put(name);
            pkg.put(phone);
            pkg.put(new byte[0]);
            sendData(pkg, context, context != null ? context.getString(R.string.add_designated_driver_list_req) : "");
        }

        /**
         * 获取保险公司电话列表
         */
        public void getInsurancePhoneList(Context context) {
            // No inputs. Always sends an empty body.
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_LIST_INSURER;
            sendData(pkg, context, context != null ? context.getString(R.string.load_insurance_list_req) : "");
        }

        /**
         * 车辆DDNS配置修改
         */
        @Override
        public void controlCarDdns(long userid, long deviceid, String ddnsinfo, Context context) {
            // ddnsinfo is not checked. It is sent as the only body field under a literal command.
            if (userid <= 0 || deviceid <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.srcId = (int) userid;
            pkg.dstId = (int) deviceid;
            pkg.role = 1;
            pkg.cmd = 10551406;
            pkg.put(ddnsinfo);
            sendData(pkg, context, context != null ? context.getString(R.string.modifying_ddns) : "");
        }
    }

    /**
     * Account operations. Several methods share one server command and tell the server which
     * operation they mean by a leading byte or int, so those codes must stay in step with the
     * server.
     */
    public class RegisterAndLogin {
        /**
         * 注册获取验证码
         */
        public void getRegisterCaptcha(String phoneNumber, Context context) {
            // An empty phone number shows a prompt. Otherwise the number is the only body field.
            if (StringUtil.isEmpty(phoneNumber)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_phone_number);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_SEND_PHONE_VERCODE;
            pkg.put(phoneNumber);
            sendData(pkg, context, context != null ? context.getString(R.string.get_captcha_req) : "");
        }

        /**
         * 获取验证码，重绑手机号使用
         */
        public void getNewRegisterCaptcha(int userid, String phoneNumber, Context context) {
            // userid goes in srcId without any check. Only the phone number is validated.
            if (StringUtil.isEmpty(phoneNumber)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_phone_number);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = 10813527;
            pkg.srcId = userid;
            pkg.put(phoneNumber);
            sendData(pkg, context, context != null ? context.getString(R.string.get_captcha_req) : "");
        }

        /**
         * 输入验证码确定并登录
         */
        public void affirmRegisterCaptcha(String phoneNumber, String captcha, String IMEI, Context context) {
            // Uses the login command with leading byte 4. loginForAccountPassword uses 1 and
            // loginByToken uses 2 with the same command, and that byte selects the login kind.
            if (StringUtil.isEmpty(phoneNumber)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_phone_number);
                return;
            }
            if (StringUtil.isEmpty(captcha)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_captcha);
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_LOGIN_CODE;
            pkg.put((byte) 4);
            pkg.put(phoneNumber);
            pkg.put(captcha);
            pkg.put(IMEI);
            System.out.println("####affirmRegisterCaptcha:" + phoneNumber + "->" + IMEI);
            sendData(pkg, context, context != null ? context.getString(R.string.login_req) : "");
        }

        /**
         * 重绑手机号码验证验证码
         */
        public void rerifyBoundNumber(int userid, String phoneNumber, String captcha, String IMEI, Context context) {
            // The body is userid, phone and captcha. Phone is prompted for before captcha.
            if (StringUtil.isEmpty(phoneNumber)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_phone_number);
                return;
            }

            if (StringUtil.isEmpty(captcha)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_captcha);
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_PHONE_VERIFICATION;
            pkg.putInt(userid);
            pkg.put(phoneNumber);
            pkg.put(captcha);
            sendData(pkg, context, context != null ? context.getString(R.string.login_req) : "");
        }

        /**
         * 重绑手机输入验证码确定
         */
        public void rerifyNewBoundNumber(int userid, String token, String phoneNumber, String captcha, Context context) {
            // Uses the security-modify command with operation int 4. The password flows use 1 and
            // the gesture change uses 5.
            if (StringUtil.isEmpty(phoneNumber)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_phone_number);
                return;
            }

            if (StringUtil.isEmpty(captcha)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_captcha);
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_MODIFY_USER_SECURITY;
            pkg.srcId = userid;
            pkg.putInt(userid);
            pkg.putInt(4);
            pkg.put(token);
            pkg.put(phoneNumber);
            pkg.put(captcha);
            sendData(pkg, context, context != null ? context.getString(R.string.login_req) : "");
        }

        /**
         * 注册账号获取电子邮箱验证码
         */
        public void getRegisterEmailCaptcha(String username, String email, Context context) {
            // A missing user name shows the login-error prompt, and a missing email shows the
            // email prompt. The body is the user name then the email.
            if (StringUtil.isEmpty(username)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }
            if (StringUtil.isEmpty(email)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_your_email_address);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_SEND_EMAILCODE;
            pkg.put(username);
            pkg.put(email);
            sendData(pkg, context, context != null ? context.getString(R.string.get_captcha_req) : "");
        }

        /**
         * 注册验证电子邮箱验证码
         */
        public void registerVerifyEmail(String username, String email, String captcha, Context context) {
            // Uses the check-login command with operation int 2. registerVerifyQuestions uses 3
            // with the same command.
            if (StringUtil.isEmpty(username)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }
            if (StringUtil.isEmpty(email)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_your_email_address);
                return;
            }

            if (StringUtil.isEmpty(captcha)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_captcha);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_CHECK_LOGIN;
            pkg.putInt(2);
            pkg.put(username);
            pkg.put(email);
            pkg.put(captcha);
            sendData(pkg, context, context != null ? context.getString(R.string.save_req) : "");
        }

        /**
         * 注册密码
         */
        public void registerVerifyPassword(int userId, String username, String password, String againpassword, Context context, String token) {
            // The checks run in a fixed order: user name, password, password length, confirmation,
            // equality. The first failure shows its prompt and stops. The equality test runs only
            // after both strings have passed the emptiness checks.
            if (StringUtil.isEmpty(username)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.input_passsword);
                return;
            }

            if (!StringUtil.checkPasswordLength(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.passsword_length_not_stipulation);
                return;
            }

            if (StringUtil.isEmpty(againpassword)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.enter_the_confirmation_password);
                return;
            }

            if (!password.equals(againpassword)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.two_times_the_password_is_not_consistent);
                return;
            }
            // Operation 1 of the security-modify command. The body is userId, 1, token, then the
            // password digest. username is checked but not sent.
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_MODIFY_USER_SECURITY;
            pkg.putInt(userId);
            pkg.putInt(1);
            pkg.put(token);
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.save_req) : "");
        }

        /**
         * 修改密码，校验旧密码
         */
        public void verifyPassword(int userId, String username, String oldPassword, String password,
                                   String againpassword, Context context, String token) {
            // oldPassword is checked only by checkPasswordLength, not by isEmpty. Its length
            // prompt appears before the new-password length prompt.
            if (StringUtil.isEmpty(username)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.input_passsword);
                return;
            }

            if (!StringUtil.checkPasswordLength(oldPassword)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.old_passsword_length_not_stipulation);
                return;
            }

            if (!StringUtil.checkPasswordLength(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.passsword_length_not_stipulation);
                return;
            }

            if (StringUtil.isEmpty(againpassword)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.enter_the_confirmation_password);
                return;
            }

            if (!password.equals(againpassword)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.two_times_the_password_is_not_consistent);
                return;
            }
            // Same as registerVerifyPassword's packet, but the old-password digest is appended
            // after the new one, so the server can tell the two flows apart by field count.
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_MODIFY_USER_SECURITY;
            pkg.putInt(userId);
            pkg.putInt(1);
            pkg.put(token);
            pkg.put(EncryUtil.SHA256(password));
            pkg.put(EncryUtil.SHA256(oldPassword));
            sendData(pkg, context, context != null ? context.getString(R.string.save_req) : "");
        }

        /**
         * 注册密保问题
         */
        public void registerVerifyQuestions(String username, int q1, String a1, int q2, String a2, int q3, String a3, Context context) {
            // Each of the three question ids must be positive and each answer non-empty. Any
            // missing pair shows one shared prompt.
            if (StringUtil.isEmpty(username)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }

            if (q1 <= 0 || StringUtil.isEmpty(a1) || q2 <= 0 || StringUtil.isEmpty(a2) || q3 <= 0 || StringUtil.isEmpty(a3)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_fill_out_the_questions_and_answers);
                return;
            }

            // The operation code 3 comes before the user name. Question ids and answers then
            // follow in pairs.
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_CHECK_LOGIN;
            pkg.putInt(3);
            pkg.put(username);
            pkg.putInt(q1);
            pkg.put(a1);
            pkg.putInt(q2);
            pkg.put(a2);
            pkg.putInt(q3);
            pkg.put(a3);
            sendData(pkg, context, context != null ? context.getString(R.string.save_req) : "");
        }

        /**
         * 用户登录
         */
        public void loginForAccountPassword(String username, String password, String IMEI, Context context) {
            // An empty user name returns silently without a toast, unlike the password check
            // below.
            if (StringUtil.isEmpty(username)) {
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.input_passsword);
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_LOGIN_CODE;
            // Leading byte 1 marks a password login. The password is sent as its SHA-256 digest,
            // followed by IMEI.
            pkg.put((byte) 1);
            pkg.put(username);
            pkg.put(EncryUtil.SHA256(password));
            pkg.put(IMEI);

            sendData(pkg, context, context != null ? context.getString(R.string.login_req) : "");
        }

        /**
         * 提交客服反馈
         */
        public void connectServices(String username, String phone, String lience, String question, Context context) {
            // Only phone is checked. user name, licence and question are sent as given.
            if (StringUtil.isEmpty(phone)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_your_phone);
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_ADD_FEEDBACK_SECURITY;
            pkg.put(username);
            pkg.put(phone);
            pkg.put(lience);
            pkg.put(question);

            sendData(pkg, context, context != null ? context.getString(R.string.save_req) : "");
        }

        /**
         * 保持心跳
         */
        public void heartbeat(String username, Context context) {
            // Heartbeats use an empty message and go through the same duplicate check. A heartbeat
            // sent while the previous one is still pending and not timed out is dropped.
            if (StringUtil.isEmpty(username)) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_DIM_LOGIN_HEARTBEAT;
            pkg.put(username);

            sendData(pkg, context, "");
        }

        /**
         * 修改手势密码
         */
        public void modifyGuesturePassword(int userid, String token, String password, Context context) {
            // userid zero shows the login-error prompt, and an empty gesture uses the Constant
            // tip. Operation 5 carries the gesture digest.
            if (userid == 0) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(Constant.register_top_tip_three);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_MODIFY_USER_SECURITY;
            pkg.putInt(userid);
            pkg.putInt(5);
            pkg.put(token);
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.save_req) : "");
        }

        /**
         * 保存手势密码
         */
        public void registerGuesturePassword(String username, String password, Context context) {
            // Saves the gesture digest under the user name, using a separate gesture command
            // rather than the security-modify command.
            if (StringUtil.isEmpty(username)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(Constant.register_top_tip_three);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_CHANGE_GESTURES;
            pkg.put(username);
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.save_req) : "");
        }

        /**
         * 重置手势密码，验证登录密码
         */
        public void resetGestureVerifyPassword(int userid, String password, Context context) {
            // The login password must be non-empty and within the allowed length. It is sent as a
            // digest after the user id.
            if (userid == 0) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.input_passsword);
                return;
            }

            if (!StringUtil.checkPasswordLength(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.passsword_length_not_stipulation);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_PASSWORD_VERIFICATION;
            pkg.putInt(userid);
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.verification_req) : "");
        }

        /**
         * 重置密码密保问题
         */
        public void resetGestureVerifyQuestion(String username, int q1, String a1, int q2, String a2, Context context) {
            // Like registerVerifyQuestions, but with two question and answer pairs and no leading
            // operation code.
            if (StringUtil.isEmpty(username)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }

            if (q1 <= 0 || StringUtil.isEmpty(a1) || q2 <= 0 || StringUtil.isEmpty(a2)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_fill_out_the_questions_and_answers);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_QUESTION_VERIFICATION;
            pkg.put(username);
            pkg.putInt(q1);
            pkg.put(a1);
            pkg.putInt(q2);
            pkg.put(a2);

            sendData(pkg, context, context != null ? context.getString(R.string.verification_req) : "");
        }

        /**
         * 重置密码邮箱验证
         */
        public void resetGestureVerifyEmail(String username, String captcha, Context context) {
            // The body is user name then captcha. Both are required, and each has its own prompt.
            if (StringUtil.isEmpty(username)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }

            if (StringUtil.isEmpty(captcha)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_entry_captcha);
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_EMAIL_VERIFICATION;
            pkg.put(username);
            pkg.put(captcha);
            sendData(pkg, context, context != null ? context.getString(R.string.verification_req) : "");
        }

        /**
         * 使用token登录
         */
        public void loginByToken(String username, String token, String IMEI, Context context) {
            // Both inputs return silently when empty. Leading byte 2 marks a token login. The
            // message is empty, so any dialog shows no text.
            if (StringUtil.isEmpty(username)) {
                return;
            }

            if (StringUtil.isEmpty(token)) {
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_LOGIN_CODE;
            pkg.put((byte) 2);
            pkg.put(username);
            pkg.put(token);
            pkg.put(IMEI);

            sendData(pkg, context, "");
        }

        /**
         * 用户账户注销
         */
        public void exitLogin(long userid, String accesstoken, Context context) {
            // No validation is done. The user id is narrowed into srcId and the token is the only
            // body field.
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.srcId = (int) userid;
            pkg.cmd = Command.UC.User.CMD_UC_LOGOUT;
            pkg.put(accesstoken);
            sendData(pkg, context, context != null ? context.getString(R.string.exit) : "");
        }

        /**
         * 变更用户状态
         */
        public void changeUserState(String username, int state, Context context) {
            // Requires a non-empty name and a positive state. Both are sent in the body.
            if (StringUtil.isEmpty(username) || state <= 0) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_CHANGE_STATE;
            pkg.put(username);
            pkg.putInt(state);

            sendData(pkg, context, context != null ? context.getString(R.string.loading_req) : "");
        }

        /**
         * 获取用户密保与绑定手机信息
         */
        public void checkUserSecurityState(String username, Context context) {
            // Same command and body as getUserInfo in the car-management module. Only the dialog
            // text differs.
            if (StringUtil.isEmpty(username)) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_QUERY_USERINFO;
            pkg.put(username);
            sendData(pkg, context, context != null ? context.getString(R.string.loading_req) : "");
        }

        /**
         * 验证账号密码
         */
        public void verifyUserPassword(int userid, String password, Context context) {
            // Only the password is checked. userid is sent unchecked under a literal command.
            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.please_enter_login_password);
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = 10813528;
            pkg.putInt(userid);
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.verifying_user_password) : "");
        }

        /**
         * 验证手势密码
         */
        public void verifyGesturePassword(String username, Context context) {
            // Shares its command with verifyGesturePassword2, but sends only the user name. The
            // two bodies differ in layout.
            if (StringUtil.isEmpty(username)) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_GESTURE_VERIFICATION;
            pkg.put(username);
            sendData(pkg, context, context != null ? context.getString(R.string.loading_req) : "");
        }

        /**
         * 验证手势密码
         */
        public void verifyGesturePassword2(int userid, String gesture, Context context) {
            // A zero user id or an empty gesture returns silently. The gesture is sent as a
            // SHA-256 digest.
            if (userid == 0 || StringUtil.isEmpty(gesture)) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_GESTURE_VERIFICATION;
            pkg.putInt(userid);
            pkg.put(EncryUtil.SHA256(gesture));
            sendData(pkg, context, context != null ? context.getString(R.string.loading_req) : "");
        }

        /**
         * 注册密码
         */
        public void registerVerifyPassword(long userid, String username, String password, String againPassword, Context context) {
            // This overload is picked for a long user id with five arguments. Its body order is
            // operation 1, then the 64-bit id, the user name and the digest, which differs from
            // the int overload's id, 1, token, digest.
            if (StringUtil.isEmpty(username)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.login_exception_exit_and_try_again);
                return;
            }

            if (StringUtil.isEmpty(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.input_passsword);
                return;
            }

            if (!StringUtil.checkPasswordLength(password)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.passsword_length_not_stipulation);
                return;
            }

            if (StringUtil.isEmpty(againPassword)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.enter_the_confirmation_password);
                return;
            }

            if (!password.equals(againPassword)) {
                ((MainApplication) MainApplication.getInstance()).showToast(R.string.two_times_the_password_is_not_consistent);
                return;
            }
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.Driverim.CMD_UC_MODIFY_USER_SECURITY;
            pkg.putInt(1);
            pkg.putLong(userid);
            pkg.put(username);
            pkg.put(EncryUtil.SHA256(password));
            sendData(pkg, context, context != null ? context.getString(R.string.save_req) : "");

        }

        /**
         * 修改用户昵称
         */
        public void modifyNickName(int userid, String nickname, Context context) {
            // Sends the field name nickname, then the value as UTF-8 bytes. An empty nickname
            // sends nothing.
            if (StringUtil.isEmpty(nickname)) {
                return;
            }

            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_MODIFY_USER;
            pkg.srcId = userid;
            pkg.put("nickname");

            // Every Java platform supports UTF-8, so the catch does not run in practice. If it
            // did, only the field name would be sent.
            try {
                byte[] bb = nickname.getBytes("utf-8");
                pkg.put(bb);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            sendData(pkg, context, context != null ? context.getString(R.string.modifying_nick_name) : "");
        }

        /**
         * 修改用户性别
         */
        public void modifySex(int userid, int sex, Context context) {

            // sex is turned into decimal text before encoding. For example, 2 becomes "2", which
            // is one byte. There is no range check.
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_MODIFY_USER;
            pkg.srcId = userid;
            pkg.put("sex");
            try {
                byte[] bb = ("" + sex).getBytes("utf-8");
                pkg.put(bb);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            sendData(pkg, context, context != null ? context.getString(R.string.modifying_sex) : "");
        }

        /**
         * 修改用户签名
         */
        public void modifySignatrue(int userid, String signatrue, Context context) {

            // Same two-field layout as the nickname update, with the field name signature. Unlike
            // the nickname update, an empty value is not checked.
            Pkg pkg = Pkg.rawPkg();
            pkg.role = 1;
            pkg.cmd = Command.UC.User.CMD_UC_MODIFY_USER;
            pkg.srcId = userid;
            pkg.put("signature");
            try {
                byte[] bb = signatrue.getBytes("utf-8");
                pkg.put(bb);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            sendData(pkg, context, context != null ? context.getString(R.string.modifying_signature) : "");
        }
    }
}
