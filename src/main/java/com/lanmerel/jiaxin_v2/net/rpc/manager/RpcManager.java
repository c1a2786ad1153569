/*
 * Turns each packet from the RPC connection into an EventBus event for the UI. The single instance
 * builds an IRpc callback in init(); its onMessage parses the raw bytes into a Pkg and hands it to
 * mainReceiverHandle. That method clears the pending-send record for the command and closes the
 * matching loading dialog. It then routes on field 0: the fail status goes to mainErrorHandle, and
 * anything else goes to a per-command handler that reads the JSON text in field 1 with Gson and
 * posts a typed event. sendCode is static shared state: senders record when a command went out,
 * and replies and connection close erase that record. init() must run before any packet arrives,
 * because the callback and the Gson instance are created there.
 */
package com.lanmerel.jiaxin_v2.net.rpc.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import com.external.yhrpc.IRpc;
import com.framework.util.JXLogger;
import com.framework.util.JXUtils;
import com.framework.util.JsonUtil;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.CarTransferBean;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.CheckUpdateBeen;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ServerPushCarStatus;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.UpdateFlag;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.AreaControlShop;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarManagerLog;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarSeries;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.PasswordRegisterActivity_;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ActivateCarResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddAuthorizationResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddCarResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddDesignatedDriverResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddSOSResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AntiHijackResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSPathResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSPushResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarKeyListResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarAlarmResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarDoorResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarEngineResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarGroupCmdResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarTrunkResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarWindowResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlDevCloseResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.DateResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.DeleteCarResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ErrorResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.FreezeCarResp;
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
import com.lanmerel.jiaxin_v2.net.message.rpc.response.LoginTypeResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.PhoneOnlineResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.RegisterGestruPasswordResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.RemoveAuthorizeResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.RongResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.SystemNoticesList;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.TransferUserResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.UserSecurityStateResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.VerifyModeRegisterResp;
import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.parcel.Pkg;
import com.yh.apis.jxpkg.parser.PkgParser;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarAllocation;
import de.greenrobot.entity.CarKey;
import de.greenrobot.entity.CarStatus;
import de.greenrobot.entity.DesignatedDriverPhone;
import de.greenrobot.entity.InsurancePhone;
import de.greenrobot.entity.SosPhone;
import de.greenrobot.event.EventBus;

import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：RPC  返回数据解析类；
 */
public class RpcManager {

    /**
     * Lazy singleton accessor. The instance is created on the first call. After destroy() sets
     * instance back to null, the next call builds a fresh object, and its constructor registers it
     * with EventBus again and replaces the static sendCode.
     */
    public static RpcManager getInstance() {
        // 单例
        if (instance == null) {
            // The constructor only prepares sendCode and the EventBus registration, so init()
            // still has to be called before rpcReturn and gson exist.
            instance = new RpcManager();
        }
        return instance;
    }

    /**
     * Holds the single RpcManager. Only getInstance() sets it, and only destroy() clears it.
     */
    private static RpcManager instance;

    /**
     * Returns the IRpc callback built in init(). It is null before init() runs and after
     * destroy().
     */
    public IRpc getRpcReturn() {
        return rpcReturn;
    }

    // Rpc连接对象
    private IRpc rpcReturn;

    /**
     * Connection flag. onOpen and setConnected set it, and onClose and destroy clear it.
     */
    private boolean isConnect;

    public boolean isConnect() {
        return isConnect;
    }

    /**
     * Maps a command code to the epoch-millisecond time that command was last sent. It is static,
     * so every caller shares one table. The constructor replaces it, mainReceiverHandle removes a
     * code when its reply arrives, and onClose empties it.
     */
    private static SparseArray<Long> sendCode; // Rpc发送命令时间记录

    /**
     * Records or overwrites the send time for a command code. Sending the same code twice keeps
     * only the later time, so the 45-second window restarts from the second send.
     */
    public void putSendCmd(int key, long time) { // 缓存Rpc发送命令时间
        sendCode.put(key, time);
    }

    /**
     * Reports whether a command has been sent and has not yet been answered or wiped by a
     * connection close. It uses indexOfKey, which returns a negative value for absent keys.
     */
    public boolean checkSendCmdIsExist(int key) { // 校验Rpc发送命令是否已记录
        return sendCode.indexOfKey(key) >= 0;
    }

    /**
     * The pending window is 45 * 1000 = 45000 milliseconds.
     */
    private static final long SENDCODE_TIME_LIMIT = 45 * 1000;

    public boolean checkSendCmdIsTimeout(int key) { // 校验Rpc发送时间是否超出限制
        // A command with no record counts as timed out, so it may be sent. Otherwise the elapsed
        // time must exceed 45000 ms. For example, if it was sent at 1000 and it is now 47000,
        // 46000 > 45000 gives true. If it is now 46000, exactly 45000 is not greater, so the
        // result is false.
        return sendCode.indexOfKey(key) < 0 ? true : System.currentTimeMillis() - sendCode.get(key) > SENDCODE_TIME_LIMIT;
    }

    /**
     * Shared Gson instance that every handler passes to JsonUtil. It is created in init() and set
     * to null in destroy().
     */
    private Gson gson;
    /**
     * The last login response that login() parsed successfully. It is kept so that
     * distinguishLoginType can run again later from onEventMainThread, after the set-password
     * screen reports back.
     */
    private LoginResp aMsg;

    /**
     * Private constructor used only by getInstance(). It creates a new static sendCode and
     * registers with EventBus, so onEventMainThread starts receiving LoginSetPasswordBackReturn
     * events.
     */
    private RpcManager() {
        sendCode = new SparseArray<Long>();
        EventBus.getDefault().register(this);
    }

    /**
     * 功能： 初始化RPC（连接，服务器后台返回数据的处理，内存回收）、GSON
     */
    @SuppressLint("HandlerLeak")
    public void init() {
        // The connection-layer callback object. The connection code obtains it through
        // getRpcReturn() and calls its open, message, state and close methods.
        rpcReturn = new IRpc() {

            // When a session token is saved, the connection logs in again with the saved user
            // name, token and device IMEI as soon as the link opens. ConnectOpen is posted after
            // that send is issued.
            @Override
            public void onOpen() {
                // The flag is set before the token login is sent, so isConnect() already reads
                // true while that request goes out.
                isConnect = true;
                if (!StringUtil.isEmpty(SharedPref.getToken())) {
                    //登录获取标签[发送登录信息]
                    RpcSendManager.getInstance().RegisterAndLoadModul().loginByToken(SharedPref.getUserName(),
                                                                                     SharedPref.getToken(),
                                                                                     JXUtils.getPhoneImei(), null);
                }

                EventBus.getDefault().post(new RpcNetEvent.ConnectOpen());
            }

            // Parses the buffer's entire backing array. The offset and limit arguments are not
            // used to slice it.
            @Override
            public void onMessage(ByteBuffer bb, int offset, int limit) {
                byte[] result = bb.array();
                // PkgParser returns null for bytes it cannot parse, and such packets are dropped
                // with no event and no dialog change.
                final Pkg pkg = PkgParser.parsers(result);
                if (pkg != null) {
                    // Builds a debug line of the form dstId,cmd,status,'payload' and prints it to
                    // standard output before dispatch.
                    String s = pkg.dstId + "," + pkg.cmd + "," + pkg.fields.get(0) + ",'"
                               + pkg.fields.getStr(1) + "'";
                    System.out.println(s);
                    // The command code is passed on its own as well as inside the packet, because
                    // mainReceiverHandle branches on it first.
                    mainReceiverHandle(pkg.cmd, pkg);
                }
            }

            // Lets the connection layer update the flag directly without going through onOpen or
            // onClose.
            @Override
            public void setConnected(boolean connected) {
                isConnect = connected;
            }

            // Connection loss path. It posts ConnectClose after the local cleanup.
            @Override
            public void onClose() {
                isConnect = false;
                // Because the table is emptied, checkSendCmdIsExist returns false and
                // checkSendCmdIsTimeout returns true for every command after a disconnect.
                // Requests sent before the drop therefore no longer block resending.
                sendCode.clear(); // 连接关闭后清空请求命令记录
                // Closes any open loading dialog, since no reply can arrive on the closed link to
                // close it.
                closeLoadDialog();//关闭加载进度条
                EventBus.getDefault().post(new RpcNetEvent.ConnectClose());
            }
        };
        // Created here rather than in the constructor. A packet handled before init() would
        // therefore reach the handlers with gson still null.
        gson = new Gson(); // 初始化GSON序列化工具
    }

    /**
     * Tears down the singleton. The EventBus registration is removed first so no more login events
     * reach this object.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        closeLoadDialog();
        isConnect = false;
        // Clearing instance makes the next getInstance() build a new manager. A caller still
        // holding this object keeps a half-cleared instance.
        instance = null;
        sendCode.clear();
        // The static table stays null until a new instance is constructed. mainReceiverHandle
        // checks for that null before deleting.
        sendCode = null;
        rpcReturn = null;
        gson = null;
    }

    /**
     * 功能：显示加载进度条
     *
     * @param context        上下文对象
     * @param msg            待显示信息
     * @param dialogCmdTYpye 进度条处理操作类别标记
     */
    public void showLoadDialog(Context context, String msg, int dialogCmdTYpye) {
        ((MainApplication) MainApplication.getInstance()).showLoadDialogWithTag(context, msg, dialogCmdTYpye);
    }

    /**
     * Forwards the reply's command code to the application's tagged dialog close.
     * mainReceiverHandle calls this with each reply's command, apart from heartbeats.
     */
    public void closeLoadDialog(int cmd) {
        ((MainApplication) MainApplication.getInstance()).closeLoadDialog(cmd);
    }

    /**
     * Closes the current loading dialog without a tag. It is used on connection close, on destroy,
     * and after error toasts.
     */
    public void closeLoadDialog() {
        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
    }

    /**
     * 功能：播放语音
     *
     * @param context        上下文对象
     * @param msg            播放的文本讯息
     * @param dialogCmdTYpye 播放操作类别
     */
    public void playDialogAudio(Context context, String msg, int dialogCmdTYpye) {
        // Only types 0 and 15 are spoken, and both read msg aloud through the application's
        // text-to-speech object. Every other type is ignored. The context argument is not used.
        switch (dialogCmdTYpye) {
            case 0://发送语音给车机
            {
                MainApplication.getTTS().say(msg);
                break;
            }
            case 15://更新车钥匙
            {
                MainApplication.getTTS().say(msg);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 方法功能：处理RPC服务器返回信息
     *
     * @param cmd  命令
     * @param data 返回信息数据
     */
    public void mainReceiverHandle(int cmd, Pkg data) {
        // Logs every reply's command code and JSON payload at error level before any other
        // processing.
        JXLogger.kLog().e("RPC数据返回日志：cmd " + cmd + "===>" + data.getStr(1));
        // sendCode is null after destroy(), and a late packet must not fail here.
        if (sendCode != null) {
            // The reply ends the pending state for this command, so checkSendCmdIsExist turns
            // false and checkSendCmdIsTimeout turns true for it. Deleting an absent key does
            // nothing.
            sendCode.delete(cmd);
        }

        // Heartbeat replies leave loading dialogs alone. Every other reply closes the dialog
        // tagged with its command before the handler runs, even when it is a failure.
        if (cmd != Command.UC.Driverim.CMD_DIM_LOGIN_HEARTBEAT) {
            closeLoadDialog(cmd);// 关闭加载框
        }

        // Field 0 carries the status byte.
        byte secc = data.fields.get(0);

        // Only the fail status goes to the error path. Any other value is dispatched by command,
        // and most handlers then check data.getInt(0) against STATUS_OK themselves. A status that
        // is neither fail nor OK is therefore dropped silently by those handlers.
        if (secc == Constant.STATUS_FAIL) { // 判断返回状态
            mainErrorHandle(cmd, data);
        } else {
            // First match wins in this chain. Commands that match no branch are ignored after the
            // dialog and pending record have been cleared. Some branches compare against named
            // constants and others against numeric literals.
            if (cmd == Command.UC.User.CMD_UC_SEND_PHONE_VERCODE) { // 请求注册验证码结果信息返回
                getPhoneRegisterCaptcha(data); //旧的手机号短信验证码
            } else if (cmd == 10813527) {
                // The numeric code 10813527 routes to the second captcha handler, which posts
                // GetNewRegisterCaptchaReturn instead of GetRegisterCaptchaReturn.
                getNewPhoneRegisterCaptcha(data); //新的手机号短信验证码
            } else if (cmd == Command.UC.User.CMD_UC_LOGIN_CODE) { // 登录结果信息返回
                // Successful logins go to login(), which stores the response in aMsg. Login
                // failures take the special branch at the top of mainErrorHandle.
                login(data);
            } else if (cmd == Command.UC.Driverim.CMD_UC_PHONE_VERIFICATION) { // 手机验证登录(忘记密码)
                loginForgetPwd(data);
            } else if (cmd == Command.UC.Driverim.CMD_UC_ADD_FEEDBACK_SECURITY) { // 请求连接服务器结果信息返回（手机验证完成后）
                connectServices(data);
            } else if (cmd == Command.UC.User.CMD_UC_CHECK_LOGIN) { // 登录验证类型结果返回
                registerVerifyMode(data);
            } else if (cmd == Command.UC.Driverim.CMD_UC_MODIFY_USER_SECURITY) { // 修改密码结果信息返回
                ModifyPwd(data);
            } else if (cmd == Command.UC.User.CMD_UC_LOGOUT) { // 退出登录结果信息返回
                exitLogin(data);
            } else if (cmd == Command.UC.User.CMD_UC_SEND_EMAILCODE) { // 注册邮箱验证码结果信息返回
                getRegisterEmailCaptcha(data);
            } else if (cmd == Command.UC.User.CMD_UC_PASSWORD_VERIFICATION) { // 请求重置手势密码（验证码验证）结果信息返回
                resetGesturePasswordVerify(data);
            } else if (cmd == Command.UC.User.CMD_UC_QUESTION_VERIFICATION) { // 请求重置手势密码（密保验证）结果信息返回
                resetGestureQuestionVerify(data);
            } else if (cmd == Command.UC.User.CMD_UC_EMAIL_VERIFICATION) { // 请求重置手势密码（邮箱验证）结果信息返回
                resetGestureEmailVerify(data);
            } else if (cmd == Command.UC.User.CMD_UC_CHANGE_GESTURES) { // 请求修改手势密码结果信息返回
                registerGesturePasswordVerify(data);
            } else if (cmd == Command.UC.User.CMD_UC_CHANGE_STATE) { // 不做处理
            } else if (cmd == Command.UC.Driverim.CMD_UC_GESTURE_VERIFICATION) { // 手机登录时，手势密码验证结果返回
                verifyGesturePassword(data);
            } else if (cmd == Command.UC.User.CMD_UC_MODIFY_USER) { // 修改昵称结果信息返回
                modifyNickName(data);
            } else if (cmd == Command.JX.Query.CMD_QUERY_KEYS) { // 主页面获取控制器列表返回信息
            } else if (cmd == Command.UC.Driverim.CMD_DIM_LIST_CAR) { // 获取当前用户（手机）控制器列表结果信息返回
                // The car list reply produces two events, GetCarKeysReturn and GetCarReturn, from
                // the same payload.
                getCarsList(data);
            } else if (cmd == Command.JX.Query.CMD_QUERY_SEC_KEY) { // 获取控制器AES密钥结果信息返回
                getKeyAes(data);
            } else if (cmd == Command.JX.Secure.CMD_SYN_SEC_KEYS) { // 设置控制器AES密钥结果信息返回
                postKeyAes(data);
            } else if (cmd == Command.JX.Configuration.CMD_QUERY_CONF) { // 获取爱车配置信息结果信息返回
                getCarAllocationInfo(data);
            } else if (cmd == Command.JX.Configuration.CMD_SET_CONF) { // 修改爱车配置信息结果信息返回
                amendCarAllocationInfo(data);
            } else if (cmd == Command.JX.Query.CMD_QUERY_STATUS) { // 获取爱车状态信息结果信息返回
                getCarStatus(data);
            } else if (cmd == Command.JX.PushNotify.CMD_PUSH_NOTIFY) { // 轮询获取爱车状态信息返回
                // Server-pushed status goes through getServerPushCarStatus, which also
                // acknowledges the push back to the server.
                getServerPushCarStatus(data);
            } else if (cmd == Command.JX.Engine.CMD_ENGINE) { // 控制引擎开启关闭结果信息返回
                controlCarEngine(data);
            } else if (cmd == Command.JX.Door.CMD_DOOR) { // 控制车门开锁关锁结果信息返回
                controlCarDoor(data);
            } else if (cmd == Command.JX.Window.CMD_WINDOW) { // 控制车窗开启关闭结果信息返回
                controlCarWindow(data);
            } else if (cmd == Command.JX.Trunk.CMD_TRUNK) { // 控制车尾箱开启关闭结果信息返回
                controlCarTrunk(data);
            } else if (cmd == Command.JX.Combine.CMD_COMBINE) { // 组合指令返回信息
                controlCarGroupCmd(data);
            } else if (cmd == Command.JX.Reset.CMD_RESET) { // 重启控制器结果信息返回
                // A reset reply is decoded as a JSON object with a status field, not through Gson.
                restartCloudController(data);
            } else if (cmd == Command.JX.Secure.CMD_SLEEP) { // 主页面控制器关机请求返回
                closeCloudController(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_LIST_RESCUE) { // 获取救援电话结果信息返回
                getSOSList(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_ADD_RESCUE) { // 添加救援电话结果信息返回
                addSOSPhone(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_LIST_DESIGNATED) { // 获取代驾电话结果信息返回
                getDesignatedDriversList(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_ADD_DESIGNATED) { // 添加代驾电话结果接口返回
                addDesignatedDriver(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_LIST_INSURER) { // 获取保险电话结果信息返回
                getInsurerList(data);
            } else if (cmd == Command.JX.Alarm.CMD_ALARM) { // 寻找爱车结果信息返回
                findCar(data);
            } else if (cmd == Command.UC.Driverim.CMD_MYCAE_ADD_DEVICE) { // 添加我的智能云控器结果信息返回
                addCloudDevice(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_ADD_CAR) { // 添加我的爱车(添加智能云控器后直接添加)
                addCar(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_DEL_CARS) { // 解绑智能控制器结果信息返回
                delectCar(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_FREEZE_DEV) { // 冻结智能控制器结果信信息
                freezeCar(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_TANSFER_CAR) { // 转让智能控制器结果信息结果信息返回
                turnOverCar(data);
            } else if (cmd == Command.UC.Driverim.CMD_MYCAE_QUERY_CARINFO) { // 更多车辆信息
                getCarDeviceDetails(data);
            } else if (cmd == Command.UC.Driverim.CMD_MYCAE_QUERY_DEVICEINFO) { // 智能云控器信息查询返回
                getCloudControlerInfo(data);
            } else if (cmd == Command.UC.Driverim.CMD_MYCAE_CHECK_DEVICE) { // 检查控制器是否存在结果返回
                checkCloudControlerExist(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_SET_SECURITY_CODE) { // 修改密码操作结果返回
                setPassword(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_LIST_AUTHORIZE) { // 执行获取授权用户
                // Authorization management commands follow: listing, adding and removing
                // authorized users for a controller.
                getAuthorizationUsers(data);

                //授权管理添加
            } else if (cmd == Command.UC.Driverim.CMD_DIM_AUTHORIZE_CAR) { // 执行添加授权操作
                addAuthorization(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_REMOVE_AUTHORIZE) {
                removeAuthorization(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_ACTIVE_DEV) { // 激活智能控制器结果信息返回
                activateCar(data);
            } else if (cmd == Command.UC.Driverim.CMD_MYCAE_DELETE_DEVICE) { // 删除智能云控器结果信息返回
                deleteDev(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_LIST_FRIENDS) { // 获取智能控制器好友信息列表结果信息返回
                getFriends(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_LIST_CAR_LOG) { // 获取车辆管理记录信息列表结果信息返回
                getCarLogs(data);
            } else if (cmd == Command.UC.Driverim.CMD_DIM_MODIFY_CAR) { // 修改车辆信息结果信息返回
                amendCarDeviceDetails(data);
            } else if (cmd == Command.UC.Driverim.CMD_MYCAE_QUERY_ALLBRAND) { // “更多车辆信息”加载所有车辆品牌信息返回
                loadCarBrand(data);
            } else if (cmd == Command.UC.Driverim.CMD_MYCAE_QUERY_BRAND) { // “更多车辆信息”加载所有车系信息返回
                loadCarSeries(data);
            } else if (cmd == Command.UC.Driverim.CMD_MYCAE_QUERY_YEAR) { // “更多车辆信息”加载车型信息返回
                loadCarYear(data);
            } else if (cmd == Command.UC.Driverim.CMD_MYCAE_QUERY_DC) { // “更多车辆信息”加载所有车型const信息返回
                loadCarArcitc(data);
            } else if (cmd == Command.UC.Driverim.CMD_UC_QUERY_USERINFO) { // 用户信息查询返回
                lookUserInfo(data);
            } else if (cmd == Command.UC.Driverim.CMD_CAELIFE_QUERY_CUSTOMERDATADICTIONARY) { // 查询区域内车机授控店返回
                getAreaCloudControlerShop(data);
            } else if (cmd == Command.UC.Driverim.CMD_UC_QUERY_USER_SECURITY_STATE) { // 请求获取当前用户密保状态结果返回
                checkUserSecurityState(data);
            } else if (cmd == Command.JX.GPS.CMD_JX_QUERY_GPS) {
                getCarGPSResult(data);
            } else if (cmd == Command.JX.GPS.CMD_JX_POST_OTHER) {//添加一个GPS点信息
                getSendGPSInfoResult(data);
            } else if (cmd == Command.UC.User.CMD_UC_CHECK_PHONE_ONLINE) {//查询手机是否在线
                getUserIsOnline(data);
            } else if (cmd == Command.JX.GPS.CMD_JX_CHECK_GPS) {//获取日期列表
                getPathDateList(data);
            } else if (cmd == Command.JX.KLine.CMD_KLINE) {//处理k线
                getKLineSendState(data);
            } else if (cmd == Command.JX.Data.CMD_MATCH_DATA) {//数据匹配
                getMatchDataReturn(data);
            } else if (cmd == 10551405) {
                // Codes 10551405 and 10551406 route to the update-check and DDNS handlers. Their
                // failures are treated differently in mainErrorHandle, where 10551405 is silenced
                // and 10551406 falls to the generic toast.
                checkUpdatesReturn(data);
            } else if (cmd == Command.JX.Update.CMD_DEVICE_UPDATE2) {
                checkFlagReturn(data);
            } else if (cmd == Command.JX.Reset.CMD_RESET) {
                mainFrameSuccessReturn(data);
            } else if (cmd == 12714051) {//获到用户融云token
                // This reply carries the token JSON read by getRongReturn.
                getRongReturn(data);
            } else if (cmd == 10551406) {
                modifDdnsReturn(data);
            } else if (cmd == 10813524) {
                // The two delete handlers post events without parsing field 1.
                deleteSOSReturn(data);
            } else if (cmd == 10813526) {
                deleteDriverReturn(data);
            } else if (cmd == 10813528) {
                verifyUserPasswordReturn(data);
            } else if (cmd == Command.JX.Secure.CMD_ANTI_HIJACK) {//防劫持秘钥
                antiHijackReturn(data);
            } else if (cmd == 10551408) {//车辆转移
                // Pushed GPS is filtered by the currently selected device before any event is
                // posted.
                carTransferReturn(data);
            } else if (cmd == 11534337) {//服务器推送GPS
                pushGpsInfo(data);
            } else if (cmd == 10944522) {//接收系统消息
                // Three notice commands are split by code: a raw JSON array push, a parsed list,
                // and a single parsed item.
                pushNoticeInfo(data);
            } else if (cmd == 10944524) {//系统消息列表
                systemNoticeList(data);
            } else if (cmd == 10944523) {//系统消息详情
                systemNotice(data);
            }
        }
    }

    /**
     * Parses field 1 as one notice item. An event is posted only when the parse yields an object.
     */
    private void systemNotice(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            SystemNoticesList.NoticeItem aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                                                  data.getStr(1),
                                                                                  SystemNoticesList.NoticeItem.class);
            if (aMsg != null) {
                EventBus.getDefault().post(new RpcNetEvent.SystemNoticesDetailReturn(aMsg));
            }
        }
    }

    /**
     * Parses field 1 as a SystemNoticesList and posts it only when the parse yields an object.
     */
    private void systemNoticeList(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            SystemNoticesList aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                                       data.getStr(1),
                                                                       SystemNoticesList.class);
            if (aMsg != null) {
                EventBus.getDefault().post(new RpcNetEvent.SystemNoticesListReturn(aMsg));

            }
        }
    }

    /**
     * Builds an org.json JSONArray from the payload instead of a Gson bean, so subscribers receive
     * the raw array. Malformed JSON is printed and no event is posted.
     */
    private void pushNoticeInfo(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(data.getStr(1));

                if (jsonArray != null) {
                    EventBus.getDefault().post(new RpcNetEvent.SystemNoticeReturn2(jsonArray));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles server-pushed GPS. The payload is applied only when the pushed device id equals the
     * device currently selected in SharedPref.
     */
    private void pushGpsInfo(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            CarGPSPushResp aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                                    data.getStr(1),
                                                                    CarGPSPushResp.class);
            if (aMsg != null) {
                CarGPSPushResp.NewGPS newGPS = aMsg.getNewGPS();
                // getNewGPS() is called on the result without a null check, so the push must
                // contain the new-GPS object.
                if (newGPS.getDeviceid().equals(SharedPref.getShareSelectDeviceId())) {
                    // Values are mapped to booleans by equality with 1. For example, isOwner 1
                    // gives true, while 0 or 2 gives false. The same rule applies to isSharePos.
                    SharedPref.setIsOwner(aMsg.getIsOwner() == 1);
                    SharedPref.setShareLocal(aMsg.getIsSharePos() == 1);
                    // ShareLocal is posted before the coordinate event, so subscribers see the
                    // updated owner and share flags when the new position arrives.
                    EventBus.getDefault().post(new HttpNetEvent.ShareLocal());
                    EventBus.getDefault().post(new RpcNetEvent.CarNewGPSPushReturn(newGPS.getThe_geom()));
                }
            }
        }
    }

    /**
     * A parse exception still produces a CarTransferReturn carrying null, so the screen waiting on
     * a transfer is always answered for an OK reply.
     */
    private void carTransferReturn(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            try {
                CarTransferBean aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                                         data.getStr(1),
                                                                         CarTransferBean.class);

                if (aMsg != null) {
                    EventBus.getDefault().post(new RpcNetEvent.CarTransferReturn(aMsg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new RpcNetEvent.CarTransferReturn(null));
            }
        }
    }

    /**
     * Parses the anti-hijack reply and posts it only when the parse yields an object.
     */
    private void antiHijackReturn(Pkg data) {
        //防劫持指令返回
        if (data.getInt(0) == Constant.STATUS_OK) {
            AntiHijackResp aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                                    data.getStr(1),
                                                                    AntiHijackResp.class);

            if (aMsg != null) {
                EventBus.getDefault().post(new RpcNetEvent.AntiHijackReturn(aMsg));
            }
        }
    }

    /**
     * Confirmation-only replies. The handlers from here to modifDdnsReturn post an empty event on
     * OK and do not read field 1.
     */
    private void verifyUserPasswordReturn(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            EventBus.getDefault().post(new RpcNetEvent.verifyUserPasswordReturn());
        }
    }

    private void deleteDriverReturn(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            EventBus.getDefault().post(new RpcNetEvent.deletDriverReturn());
        }
    }

    private void deleteSOSReturn(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            EventBus.getDefault().post(new RpcNetEvent.deletSOSReturn());
        }
    }

    /**
     * Posts modifDdnsReturn on OK. The payload is not read.
     */
    private void modifDdnsReturn(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            EventBus.getDefault().post(new RpcNetEvent.modifDdnsReturn());
        }
    }

    //获取融云token
    private void getRongReturn(Pkg data) {
        // Parses the token reply into RongResp and posts it only when the parse yields an object.
        if (data.getInt(0) == Constant.STATUS_OK) {
            RongResp aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                              data.getStr(1),
                                                              RongResp.class);
            if (aMsg != null) {
                EventBus.getDefault().post(new RpcNetEvent.RongReturn(aMsg));
            }
        }
    }

    /**
     * Failure dispatcher. A failed login is decoded as LoginTypeResp, and every other command is
     * decoded as ErrorResp. Any exception inside, such as bad JSON, a non-numeric type or a null
     * field, is caught, and the raw payload is logged.
     */
    private void mainErrorHandle(int cmd, Pkg data) {
        try {
            if (cmd == Command.UC.User.CMD_UC_LOGIN_CODE) { // 登录失败（加个loginType）
                // The logged-in flag is cleared before parsing, so it is reset even when the
                // payload cannot be decoded.
                LoginDataCenter.getInstance().setIsLogin(false);
                LoginTypeResp lMsg = gson.fromJson(data.getStr(1), LoginTypeResp.class);

                // The type arrives as a string and is parsed to an int. For example, "8" selects
                // the other-place branch, while a value like "x" throws NumberFormatException and
                // ends in the catch below with no event.
                int type = Integer.parseInt(lMsg.getType());
                // 8 means the account logged in elsewhere, and 2 means the token login was
                // rejected. Each posts its own error event with the server text. Any other type
                // only shows a toast.
                if (type == 8) {
                    //用户在其他地方登录功能
                    EventBus.getDefault().post(new RpcNetErrorEvent.OtherPlaceLoginReturn(lMsg.getError()));
                } else if (type == 2) {
                    //在客户端用token登录时，token发生问题，弹出登录页面
                    EventBus.getDefault().post(new RpcNetErrorEvent.LoginByTokenReturn(lMsg.getError()));
                } else { // 登录失败
                    ((MainApplication) MainApplication.getInstance()).showToast(lMsg.getError());
                }
            } else {
                // The error bean is parsed once, up front, and each branch below passes it on
                // unchanged, even when the parse returned null.
                ErrorResp eMsg = gson.fromJson(data.getStr(1), ErrorResp.class);
                if (cmd == Command.JX.Query.CMD_QUERY_STATUS) { // 获取爱车状态信息 失败
                    EventBus.getDefault().post(new RpcNetErrorEvent.GetCarStatusReturn(eMsg));
                } else if (cmd == Command.JX.Query.CMD_QUERY_KEYS) { // 主页面获取控制器列表 失败
                    EventBus.getDefault().post(new RpcNetErrorEvent.GetCarKeysReturn(eMsg));
                } else if (cmd == Command.UC.Driverim.CMD_DIM_LIST_CAR) { // 获取当前用户（手机）控制器列表 失败
                    EventBus.getDefault().post(new RpcNetErrorEvent.GetCarReturn(eMsg));
                } else if (cmd == Command.JX.Query.CMD_QUERY_SEC_KEY) { // 获取控制器AES密钥 失败
                    EventBus.getDefault().post(new RpcNetErrorEvent.GetCarAesErrReturn(eMsg));
                } else if (cmd == Command.UC.Driverim.CMD_UC_GESTURE_VERIFICATION) { // 手机登录时，手势密码验证请求 失败
                    EventBus.getDefault().post(new RpcNetErrorEvent.LoginGusterLockReturn(eMsg));
                } else if (cmd == 10551405 || cmd == Command.JX.Update.CMD_DEVICE_UPDATE2) { // 更新检查失败不提示

                } else if (cmd == 10551408) {
                    // Transfer failures post an error event with the same name as the success
                    // event, but from the error event class.
                    EventBus.getDefault().post(new RpcNetErrorEvent.CarTransferReturn(eMsg));
                } else {
                    if (data == null) {
                        if (cmd == 12714051 && eMsg != null) {
                            Log.e("rongError", eMsg.getErrMsg());
                        }
                    } else {
                        // Commands without a dedicated branch show the server error text as a
                        // toast and close the loading dialog. The token command 12714051 and the
                        // code -1 are left out of this toast.
                        if (eMsg != null && cmd != 12714051 && cmd != -1) {
                            ((MainApplication) MainApplication.getInstance()).showToast(eMsg.getErrMsg());
                            ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
                            Log.e("Error", eMsg.getErrMsg());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The tag marks this as a parse failure. The unparsed payload is written out so that
            // the server text can be inspected.
            Log.e("gson解析报错-->", data.getStr(1));
        }
    }

    /**
     * Posts ModifyNickNameReturn on OK. The payload is not read.
     */
    private void modifyNickName(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.ModifyNickNameReturn());
        }
    }

    /**
     * Posts GetRegisterCaptchaReturn on OK. The payload is not read.
     */
    private void getPhoneRegisterCaptcha(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.GetRegisterCaptchaReturn());
        }
    }

    /**
     * Posts GetNewRegisterCaptchaReturn on OK, reached from the numeric code 10813527.
     */
    private void getNewPhoneRegisterCaptcha(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.GetNewRegisterCaptchaReturn());
        }
    }

    /**
     * Handles a successful login. It stores the response in the aMsg field, records the gesture
     * password and the isSetPassword flag, and then either routes by login type or opens the
     * set-password screen.
     */
    private void login(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                     data.getStr(1),
                                                     LoginResp.class);
            if (aMsg != null) {
                //set GesturePassword Tab Show
                LoginDataCenter.getInstance().setGestureLockPassword(aMsg.getGesture(), true);
                SharedPref.setIsSetPassword(aMsg.getIsSetPassword());

                // 1 means the account already has a password, so login events are posted at once.
                // 0 opens the set-password screen instead, and any other value does nothing
                // further.
                if (aMsg.getIsSetPassword() == 1) {
                    distinguishLoginType();
                } else if (aMsg.getIsSetPassword() == 0) {
                    // User id and name are saved before the screen opens, so that screen can use
                    // them with the token passed in the intent.
                    String token = aMsg.getToken();
                    SharedPref.setUserIdForLogin(aMsg.getUserid());
                    SharedPref.setUserName(aMsg.getUserName());
                    Intent intent = new Intent(MainApplication.getInstance(), PasswordRegisterActivity_.class);
                    intent.putExtra("token", token);
                    intent.putExtra("notSetPassword", true);
                    // The activity is started from the application context, outside any activity,
                    // so Android requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainApplication.getInstance().startActivity(intent);
                }
            }

        }
    }

    /**
     * EventBus delivers this on the main thread. It finishes the deferred login once the
     * set-password screen reports back, reusing the aMsg stored by the earlier login() call. It
     * expects login() to have run first.
     */
    public void onEventMainThread(RpcNetEvent.LoginSetPasswordBackReturn evt) {
        distinguishLoginType();
        Log.e("RpcManager收到消息,类型", aMsg.getType() + "");
    }

    /**
     * Maps the stored login type to an event: 1 is account and password, 2 is token, and 4 is
     * phone login. Other types post nothing.
     */
    private void distinguishLoginType() {

        int type = aMsg.getType();
        if (type == 1) { // 账号密码登录
            EventBus.getDefault().post(new RpcNetEvent.LoginAccountPasswordReturn(aMsg));
        } else if (type == 2) { // token登录
            EventBus.getDefault().post(new RpcNetEvent.LoginByTokenReturn(aMsg));
        } else if (type == 4) { // 手机登录
            EventBus.getDefault().post(new RpcNetEvent.PhoneLoginReturn(aMsg));
        }
    }


    /**
     * The local aMsg shadows the field, so a forgot-password login does not replace the response
     * stored by login().
     */
    private void loginForgetPwd(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            LoginResp aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                               data.getStr(1),
                                                               LoginResp.class);
            if (aMsg != null) {
                EventBus.getDefault().post(new RpcNetEvent.PhoneLoginReturnForgetPwd(aMsg));
            }
        }
    }

    /**
     * Posts ConnectServicesReturn on OK. The payload is not read.
     */
    private void connectServices(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.ConnectServicesReturn());
        }
    }

    /**
     * Picks the next registration step from validationType: 1 asks for a password, 2 passes the
     * bound email, and 3 passes the security-question result. Other values post nothing.
     */
    private void registerVerifyMode(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            VerifyModeRegisterResp aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                                            data.getStr(1),
                                                                            VerifyModeRegisterResp.class);
            if (aMsg != null) {
                switch (aMsg.getValidationType()) {
                    case 1: // 密码
                        EventBus.getDefault().post(new RpcNetEvent.RegisterPasswordReturn());
                        break;
                    case 2: // 邮箱
                        EventBus.getDefault().post(new RpcNetEvent.BindEmailReturn(aMsg.getEmail()));
                        break;
                    case 3: // 密保
                        EventBus.getDefault().post(new RpcNetEvent.RegisterQuestionReturn(aMsg.getResult()));
                        break;

                }
            }
        }
    }

    /**
     * Posts ModifyGestureReturn only when the parsed login response has type 5. The local aMsg
     * shadows the field, so the stored login response is not changed.
     */
    private void ModifyPwd(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            LoginResp aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                               data.getStr(1),
                                                               LoginResp.class);
            if (aMsg != null) {
                if (aMsg.getType() == 5) { //本次登录是修改密码后的登录
                    EventBus.getDefault().post(new RpcNetEvent.ModifyGestureReturn(aMsg));
                }
            } else {
                EventBus.getDefault().post(new RpcNetEvent.ModifyGestureReturn(aMsg));
                EventBus.getDefault().post(new RpcNetEvent.RegisterPasswordReturn());
            }
        }
    }

    /**
     * Posts ExitLoginReturn on OK. The payload is not read.
     */
    private void exitLogin(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.ExitLoginReturn());
        }
    }

    /**
     * Posts GetBindEmailCaptchaReturn on OK. The payload is not read.
     */
    private void getRegisterEmailCaptcha(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.GetBindEmailCaptchaReturn());
        }
    }

    /**
     * Parses a LoginResp and posts ResetPasswordReturn only when the parse yields an object.
     */
    private void resetGesturePasswordVerify(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            LoginResp aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                               data.getStr(1),
                                                               LoginResp.class);
            if (aMsg != null) {
                EventBus.getDefault().post(new RpcNetEvent.ResetPasswordReturn(aMsg));
            }
        }
    }

    /**
     * The question and email reset replies only confirm success and do not read field 1.
     */
    private void resetGestureQuestionVerify(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.ResetQuestionReturn());
        }
    }

    private void resetGestureEmailVerify(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.ResetEmailReturn());
        }
    }

    /**
     * Parses the gesture-change reply and posts RegisterGusterPasswordReturn only when the parse
     * yields an object.
     */
    private void registerGesturePasswordVerify(Pkg data) {

        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            RegisterGestruPasswordResp registerReturnMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                                                             data.getStr(1),
                                                                                             RegisterGestruPasswordResp.class);
            if (registerReturnMsg != null) {
                EventBus.getDefault().post(new RpcNetEvent.RegisterGusterPasswordReturn(registerReturnMsg));

            }
        }
    }

    //获取控制器列表
    private void getCarKeyList(Pkg data) {
        // Posts the key list only when both the wrapper object and its list are non-null.
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            CarKeyListResp carKeyListResp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                              data.getStr(1),
                                                                              new TypeToken<CarKeyListResp>() {
                                                                              });
            if (carKeyListResp != null) {
                if (carKeyListResp.getList() != null) {
                    EventBus.getDefault().post(new RpcNetEvent.GetCarKeysReturn(carKeyListResp.getList()));
                }
            }
        }
    }

    /**
     * 功能： 获取控制器列表
     */
    private void getCarsList(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            List<CarKey> carKeyList = JsonUtil.parserJsonToObjectListByGson(gson,
                                                                            new TypeToken<List<CarKey>>() {
                                                                            },
                                                                            data.getStr(1));
            if (carKeyList != null) {
                // The index advances only when nothing was removed, so that adjacent zero entries
                // are all caught. For example, dids [0, 0, 5] go: remove at 0 → [0, 5], remove at
                // 0 → [5], keep at 0, then i=1 ends the loop.
                for (int i = 0; i < carKeyList.size(); ) {
                    if (carKeyList.get(i).getDid() == 0) {
                        carKeyList.remove(i);
                        continue;
                    }
                    i++;
                }
                EventBus.getDefault().post(new RpcNetEvent.GetCarKeysReturn(carKeyList));
            }
            // The Car list is parsed from the raw string, so it still contains the entries with
            // did 0 that were dropped from the key list.
            List<Car> carListResp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                      data.getStr(1),
                                                                      new TypeToken<List<Car>>() {
                                                                      });
            if (carListResp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarReturn(carListResp));
            }
        }
    }

    /**
     * Parses the controller key reply and posts it only when the parse yields an object.
     */
    private void getKeyAes(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            GetControllerKeyAesResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                             data.getStr(1),
                                                                             GetControllerKeyAesResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetControllerKeyAesReturn(resp));
            }
        }
    }

    /**
     * Posts PostControllerKeyAesReturn on OK. The payload is not read.
     */
    private void postKeyAes(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.PostControllerKeyAesReturn());
        }
    }

    /**
     * Parses the payload directly into the CarAllocation entity and posts it only when the parse
     * yields an object.
     */
    private void getCarAllocationInfo(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            CarAllocation resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                   data.getStr(1),
                                                                   CarAllocation.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarAllocationInfoReturn(resp));
            }
        }
    }

    /**
     * Posts AmendCarAllocationInfoReturn on OK. The payload is not read.
     */
    private void amendCarAllocationInfo(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.AmendCarAllocationInfoReturn());
        }
    }

    /**
     * Posts the parsed status with the second event argument set to false. It logs whether parsing
     * produced an object; an empty result posts nothing.
     */
    private void getCarStatus(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            CarStatus resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                               data.getStr(1),
                                                               CarStatus.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarStatusReturn(resp, false));
                Log.e("获取车辆状态信息返回", "不为空");
            } else {
                Log.e("获取车辆状态信息返回", "为空");
            }
        }
    }

    /**
     * Handles status pushed by the server. While CAR_TRANSFER_MODE is on, the push is ignored
     * completely, and no event and no acknowledgement are sent.
     */
    private void getServerPushCarStatus(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            if (!Constant.CAR_TRANSFER_MODE) {
                ServerPushCarStatus status = JsonUtil.parserJsonToObjectByGson(gson,
                                                                               data.getStr(1),
                                                                               new TypeToken<ServerPushCarStatus>() {
                                                                               });
                if (status != null) {
                    EventBus.getDefault().post(new RpcNetEvent.ServerPushCarStatusEvent(status));
                }
                //发送确认收到轮询命令
                RpcSendManager.getInstance().ContrlCarModul().confirmGetPushStatus(data.srcId, data.dstId, null);
            }
        }
    }

    /**
     * The engine, door, window and trunk handlers share one pattern: parse field 1 into the
     * command's response bean and post it only when the parse yields an object.
     */
    private void controlCarEngine(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            ControlCarEngineResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                          data.getStr(1),
                                                                          ControlCarEngineResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.ControlCarEngineReturn(resp));
            }
        }
    }

    /**
     * Parses the door reply into ControlCarDoorResp and posts it only when the parse yields an
     * object.
     */
    private void controlCarDoor(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            ControlCarDoorResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                        data.getStr(1),
                                                                        ControlCarDoorResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.ControlCarDoorReturn(resp));
            }
        }
    }

    /**
     * Parses the window reply into ControlCarWindowResp and posts it only when the parse yields an
     * object.
     */
    private void controlCarWindow(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            ControlCarWindowResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                          data.getStr(1),
                                                                          ControlCarWindowResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.ControlCarWindowReturn(resp));
            }
        }
    }

    /**
     * Parses the trunk reply into ControlCarTrunkResp and posts it only when the parse yields an
     * object.
     */
    private void controlCarTrunk(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            ControlCarTrunkResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                         data.getStr(1),
                                                                         ControlCarTrunkResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.ControlCarTrunkReturn(resp));
            }
        }
    }

    /**
     * Parses the combined command reply, logs its string form, and then posts it.
     */
    private void controlCarGroupCmd(Pkg data) {

        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            ControlCarGroupCmdResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                            data.getStr(1),
                                                                            ControlCarGroupCmdResp.class);
            if (resp != null) {
                Log.e("组合命令成功", resp.toString());
                EventBus.getDefault().post(new RpcNetEvent.CarControlGroupCmdReturn(resp));
            }
        }
    }

    /**
     * Reads the status field from a JSON object. 0 becomes false and any other number becomes
     * true, so 1 or 2 both report success.
     */
    private void restartCloudController(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            try {
                JSONObject jobj = new JSONObject(data.getStr(1));
                int success = jobj.getInt("status");
                // A missing status field or malformed JSON throws into the empty catch, and no
                // event is posted at all.
                EventBus.getDefault().post(new RpcNetEvent.RestartCloudControllerReturn(success == 0 ? false : true));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses the shutdown reply and posts it only when the parse yields an object.
     */
    private void closeCloudController(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            ControlDevCloseResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                         data.getStr(1),
                                                                         ControlDevCloseResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.CloseCloudControllerReturn(resp));
            }
        }
    }

    /**
     * Unlike the other handlers, this posts an event for any dispatched status. A non-OK status
     * sends GetSOSListReturn with a null list, and so does an OK reply whose list fails to parse.
     */
    private void getSOSList(Pkg data) {
        List<SosPhone> aMsg = null;
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            aMsg = JsonUtil.parserJsonToObjectListByGson(gson,
                                                         new TypeToken<List<SosPhone>>() {
                                                         },
                                                         data.getStr(1));
        }
        EventBus.getDefault().post(new RpcNetEvent.GetSOSListReturn(aMsg));
    }

    /**
     * Posts AddSOSReturn even when the payload does not parse, in which case the event carries
     * null.
     */
    private void addSOSPhone(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            AddSOSResp addSOSResp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                      data.getStr(1),
                                                                      AddSOSResp.class);
            EventBus.getDefault().post(new RpcNetEvent.AddSOSReturn(addSOSResp));
        }
    }

    /**
     * The parsed list is posted without a null check, so subscribers can receive null.
     */
    private void getDesignatedDriversList(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            List<DesignatedDriverPhone> resp = JsonUtil.parserJsonToObjectListByGson(gson,
                                                                                     new TypeToken<List<DesignatedDriverPhone>>() {
                                                                                     },
                                                                                     data.getStr(1));
            EventBus.getDefault().post(new RpcNetEvent.GetDesignatedDriversListReturn(resp));
        }
    }

    /**
     * Posts AddDesignatedDriverReturn even when parsing yields null.
     */
    private void addDesignatedDriver(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            AddDesignatedDriverResp aMsg = JsonUtil.parserJsonToObjectByGson(gson,
                                                                             data.getStr(1),
                                                                             AddDesignatedDriverResp.class);
            EventBus.getDefault().post(new RpcNetEvent.AddDesignatedDriverReturn(aMsg));
        }
    }

    /**
     * The insurer list is posted only when parsing yields a non-null list.
     */
    private void getInsurerList(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            List<InsurancePhone> resp = JsonUtil.parserJsonToObjectListByGson(gson,
                                                                              new TypeToken<List<InsurancePhone>>() {
                                                                              },
                                                                              data.getStr(1));
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetInsuranceListReturn(resp));
            }
        }
    }

    /**
     * Posts AddCloudDeviceReturn on OK. The payload is not read.
     */
    private void addCloudDevice(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.AddCloudDeviceReturn());
        }
    }

    /**
     * Only the car id from the reply is forwarded, not the whole bean.
     */
    private void addCar(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            AddCarResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                data.getStr(1),
                                                                AddCarResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.AddCarReturn(resp.getCid()));
            }
        }
    }

    /**
     * Forwards only the car id of the frozen controller.
     */
    private void freezeCar(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            FreezeCarResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                   data.getStr(1),
                                                                   FreezeCarResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.FreezeCarReturn(resp.getCid()));
            }
        }
    }

    /**
     * Forwards only the car id of the transferred controller.
     */
    private void turnOverCar(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            TransferUserResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                      data.getStr(1),
                                                                      TransferUserResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.TurnOverCarReturn(resp.getCid()));
            }
        }
    }

    /**
     * Posts SetPasswordReturn on OK. The payload is not read.
     */
    private void setPassword(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.SetPasswordReturn());
        }
    }

    /**
     * Forwards only the success value from the authorization reply.
     */
    private void addAuthorization(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            AddAuthorizationResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                          data.getStr(1),
                                                                          AddAuthorizationResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.AddAuthorizationReturn(resp.getSuccess()));

            }
        }
    }

    /**
     * Parses the authorized user list wrapper and posts it only when the parse yields an object.
     */
    private void getAuthorizationUsers(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            GetAuthorizationUsersResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                               data.getStr(1),
                                                                               new TypeToken<GetAuthorizationUsersResp>() {
                                                                               });

            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetAuthorizationUsersReturn(resp));
            }
        }
    }


    /**
     * Parses the remove-authorization reply and posts the whole bean.
     */
    private void removeAuthorization(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            RemoveAuthorizeResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                         data.getStr(1),
                                                                         RemoveAuthorizeResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.RemoveAuthorizationReturn(resp));
            }
        }
    }

    /**
     * Forwards only the car id of the activated controller.
     */
    private void activateCar(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            ActivateCarResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                     data.getStr(1),
                                                                     ActivateCarResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.ActivateCarReturn(resp.getCid()));
            }
        }
    }

    /**
     * Reuses the ActivateCarResp bean to read the car id of the deleted device.
     */
    private void deleteDev(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            ActivateCarResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                     data.getStr(1),
                                                                     ActivateCarResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.DeleteDevReturn(resp.getCid()));
            }
        }
    }

    /**
     * Parses the friend list wrapper and posts it only when the parse yields an object.
     */
    private void getFriends(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            GetFriendsResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                    data.getStr(1),
                                                                    new TypeToken<GetFriendsResp>() {
                                                                    });
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetFriendsReturn(resp));
            }
        }
    }

    /**
     * Wraps the parsed log list in a new GetCarLogsResp, so an event is posted on every OK reply,
     * with a null list when parsing fails.
     */
    private void getCarLogs(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            List<CarManagerLog> list = JsonUtil.parserJsonToObjectListByGson(gson,
                                                                             new TypeToken<List<CarManagerLog>>() {
                                                                             },
                                                                             data.getStr(1));
            GetCarLogsResp resp = new GetCarLogsResp();
            resp.setLogList(list);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarLogsReturn(resp));
            }
        }
    }

    /**
     * Forwards only the car id of the unbound car.
     */
    private void delectCar(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            DeleteCarResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                   data.getStr(1),
                                                                   DeleteCarResp.class);
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.DelectCarReturn(resp.getCid()));
            }
        }
    }

    /**
     * Parses the detailed car and device information and posts it only when the parse yields an
     * object.
     */
    private void getCarDeviceDetails(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            GetCarDeviceDetailsResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                             data.getStr(1),
                                                                             new TypeToken<GetCarDeviceDetailsResp>() {
                                                                             });
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarDeviceDetailsReturn(resp));
            }
        }
    }

    /**
     * Parses the cloud controller details and posts them only when the parse yields an object.
     */
    private void getCloudControlerInfo(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            GetCloudControlerResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                           data.getStr(1),
                                                                           new TypeToken<GetCloudControlerResp>() {
                                                                           });
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCloudControlerReturn(resp));
            }
        }
    }

    /**
     * Posts CheckCloudControlerExistReturn on OK. The payload is not read.
     */
    private void checkCloudControlerExist(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.CheckCloudControlerExistReturn());
        }
    }

    /**
     * Posts AmendCarDeviceDetailsReturn on OK. The payload is not read.
     */
    private void amendCarDeviceDetails(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.AmendCarDeviceDetailsReturn());
        }
    }

    /**
     * Loads the brand list wrapper for the vehicle detail screens and posts it only when the parse
     * yields an object.
     */
    private void loadCarBrand(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            GetCarBrandListResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                         data.getStr(1),
                                                                         new TypeToken<GetCarBrandListResp>() {
                                                                         });
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarBrandListReturn(resp));
            }
        }
    }

    /**
     * The series reply is a bare JSON array, so it uses the list parser, unlike the brand and year
     * wrappers.
     */
    private void loadCarSeries(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            List<CarSeries> resp = JsonUtil.parserJsonToObjectListByGson(gson,
                                                                         new TypeToken<List<CarSeries>>() {
                                                                         },
                                                                         data.getStr(1));

            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarSeriesListReturn(resp));
            }
        }
    }

    /**
     * Always posts on OK. A failed parse sends GetCarYearListReturn with null, so the picker still
     * receives an answer.
     */
    private void loadCarYear(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            GetCarYearListResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                        data.getStr(1),
                                                                        new TypeToken<GetCarYearListResp>() {
                                                                        });
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarYearListReturn(resp));
            } else {
                EventBus.getDefault().post(new RpcNetEvent.GetCarYearListReturn(null));
            }
        }
    }

    /**
     * Parses the model list wrapper and posts it only when the parse yields an object.
     */
    private void loadCarArcitc(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            GetCarArcitcListResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                          data.getStr(1),
                                                                          new TypeToken<GetCarArcitcListResp>() {
                                                                          });
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarArcitcListReturn(resp));
            }
        }
    }

    /**
     * Parses the user profile and posts it only when the parse yields an object.
     */
    private void lookUserInfo(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            GetUserInfoResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                     data.getStr(1),
                                                                     new TypeToken<GetUserInfoResp>() {
                                                                     });
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetUserInfoReturn(resp));
            }
        }
    }

    /**
     * The list type is given through a TypeToken to the single-object parser, not to the list
     * parser used elsewhere.
     */
    private void getAreaCloudControlerShop(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            List<AreaControlShop> resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                           data.getStr(1),
                                                                           new TypeToken<List<AreaControlShop>>() {
                                                                           });

            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetAreaControlerShopReturn(resp));
            }
        }
    }

    /**
     * Handles the find-car reply, which uses the alarm command, and posts the parsed bean when
     * present.
     */
    private void findCar(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            ControlCarAlarmResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                         data.getStr(1),
                                                                         new TypeToken<ControlCarAlarmResp>() {
                                                                         });
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.ControlCarAlarmReturn(resp));
            }
        }
    }


    /**
     * Parses the user's security-question state and posts it only when the parse yields an object.
     */
    private void checkUserSecurityState(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            UserSecurityStateResp resp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                           data.getStr(1),
                                                                           new TypeToken<UserSecurityStateResp>() {
                                                                           });
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.UserSecurityStateReturn(resp));
            }
        }
    }

    /**
     * Posts VerifyGesturePasswordReturn even when the payload fails to parse, in which case the
     * event carries null.
     */
    private void verifyGesturePassword(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            LoginResp aMsg = JsonUtil.parserJsonToObjectByGson(gson, data.getStr(1), LoginResp.class);
            EventBus.getDefault().post(new RpcNetEvent.VerifyGesturePasswordReturn(aMsg));
        }
    }


    /**
     * The same payload is tried as a latest-position reply and as a path reply. Each parse has its
     * own try, so one failing does not stop the other. Either event, both, or neither may be
     * posted.
     */
    private void getCarGPSResult(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态

            CarGPSResp carGPSResp = null;
            CarGPSPathResp carGPSPathResp = null;

            try {
                carGPSResp = JsonUtil.parserJsonToObjectByGson(gson,
                                                               data.getStr(1),
                                                               new TypeToken<CarGPSResp>() {
                                                               });
            } catch (Exception e) {

            }

            try {
                carGPSPathResp = JsonUtil.parserJsonToObjectByGson(gson,
                                                                   data.getStr(1),
                                                                   new TypeToken<CarGPSPathResp>() {
                                                                   });
            } catch (Exception e) {

            }

            if (carGPSResp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarNewGPSReturn(carGPSResp));
            }

            if (carGPSPathResp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetCarGPSPathReturn(carGPSPathResp));
            }
        }
    }

    /**
     * Posts GetSendGPSReturn with true on OK. The payload is not read.
     */
    private void getSendGPSInfoResult(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.GetSendGPSReturn(true));
        }
    }

    /**
     * Parses the online state list for phones and posts it only when the parse yields a non-null
     * list.
     */
    private void getUserIsOnline(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {  // 判断返回状态
            List<PhoneOnlineResp> resp = JsonUtil.parserJsonToObjectListByGson(gson,
                                                                               new TypeToken<List<PhoneOnlineResp>>() {
                                                                               },
                                                                               data.getStr(1));
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetUserIsOnlineReturn(resp));
            }
        }
    }

    /**
     * Parses the list of dates that have GPS tracks and posts it only when the parse yields a
     * non-null list.
     */
    private void getPathDateList(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            List<DateResp> resp = JsonUtil.parserJsonToObjectListByGson(gson,
                                                                        new TypeToken<List<DateResp>>() {
                                                                        },
                                                                        data.getStr(1));
            if (resp != null) {
                EventBus.getDefault().post(new RpcNetEvent.GetDateGpsReturn(resp));
            }
        }
    }

    /**
     * Posts GetKLineSendState on OK. The payload is not read.
     */
    private void getKLineSendState(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) { // 判断返回状态
            EventBus.getDefault().post(new RpcNetEvent.GetKLineSendState());
        }
    }

    /**
     * Posts GetMatchDataReturn on OK. The payload is not read.
     */
    private void getMatchDataReturn(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            EventBus.getDefault().post(new RpcNetEvent.GetMatchDataReturn());
        }
    }

    /**
     * Posts CheckUpdateReturn on every OK reply, with null when the payload does not parse.
     */
    private void checkUpdatesReturn(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            CheckUpdateBeen checkUpdateBeen = JsonUtil.parserJsonToObjectByGson(gson,
                                                                                data.getStr(1),
                                                                                CheckUpdateBeen.class);

            EventBus.getDefault().post(new RpcNetEvent.CheckUpdateReturn(checkUpdateBeen));
        }

    }

    /**
     * Posts UpdateFlagReturn on every OK reply, with null when the payload does not parse.
     */
    private void checkFlagReturn(Pkg data) {
        if (data.getInt(0) == Constant.STATUS_OK) {
            UpdateFlag updateFlag = JsonUtil.parserJsonToObjectByGson(gson,
                                                                      data.getStr(1),
                                                                      UpdateFlag.class);
            EventBus.getDefault().post(new RpcNetEvent.UpdateFlagReturn(updateFlag));

        }
    }

    /**
     * Parses an UpdateFlag and posts the same UpdateFlagReturn event as checkFlagReturn.
     */
    private void mainFrameSuccessReturn(Pkg data) {

        if (data.getInt(0) == Constant.STATUS_OK) {
            UpdateFlag updateFlag = JsonUtil.parserJsonToObjectByGson(gson,
                                                                      data.getStr(1),
                                                                      UpdateFlag.class);
            EventBus.getDefault().post(new RpcNetEvent.UpdateFlagReturn(updateFlag));
        }
    }
}
