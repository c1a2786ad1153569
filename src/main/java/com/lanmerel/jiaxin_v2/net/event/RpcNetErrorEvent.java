/*
 * Defines error messages for RPC calls. Most nested classes extend Default, which keeps one
 * ErrorResp from the constructor and returns it through getMsg. Each subclass only forwards that
 * value to super, so the subclasses add no state and differ only by type. Because every such
 * subclass is also a Default, code that accepts Default handles all of them, while code that names
 * one subclass sees only that one. GetRpcCarControlError, OtherPlaceLoginReturn and
 * LoginByTokenReturn stand apart: they do not extend Default and carry an int code or a String
 * instead.
 */
package com.lanmerel.jiaxin_v2.net.event;

import com.lanmerel.jiaxin_v2.net.message.rpc.response.ErrorResp;

/**
 * 对服务器返回错误码存在情况
 */
public class RpcNetErrorEvent {

    public static class Default {

        /**
         * Private and without a setter, so the ErrorResp reference cannot be replaced after
         * construction; subclasses reach it only through getMsg.
         */
        private ErrorResp msg;

        /**
         * The constructor does not check msg, so getMsg returns null if a sender passes null.
         */
        public Default(ErrorResp msg) {
            this.msg = msg;
        }

        public ErrorResp getMsg() {
            return msg;
        }
    }

    /**
     * 首页已绑定车辆转存请求返回
     */
    public static class CarTransferReturn extends Default {

        /**
         * The call to super is required because Default has no no-argument constructor; every
         * subclass below repeats it for the same reason.
         */
        public CarTransferReturn(ErrorResp msg) {
            super(msg);
        }
    }

    /**
     * 租服务器中控采用协议帧的形式未返回码时错误提示
     */
    public static class GetRpcCarControlError {
        /**
         * The -1 initializer is always overwritten, because the only constructor assigns errInt.
         * Unlike the classes around it, this one carries a bare int code rather than an ErrorResp.
         */
        public int errInt = -1;

        public GetRpcCarControlError(int errInt) {

            this.errInt = errInt;
        }
    }

    /**
     * 首页获取服务商请求返回
     */
    public static class GetAreaControlerShopReturn extends Default {

        public GetAreaControlerShopReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetUserInfoReturn extends Default {

        /**
         * This class and those that follow add nothing beyond their type. A new case needs only
         * another subclass with the same one-line constructor.
         */
        public GetUserInfoReturn(ErrorResp msg) {
            super(msg);
        }
    }



    public static class CheckCloudControlerExistReturn extends Default{

        public CheckCloudControlerExistReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetCloudControlerReturn extends Default {
        public GetCloudControlerReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetCarArcitcListReturn extends Default {
        public GetCarArcitcListReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetCarSeriesListReturn extends Default {
        public GetCarSeriesListReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetCarBrandListReturn extends Default {
        public GetCarBrandListReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class AmendCarDeviceDetailsReturn extends Default {
        public AmendCarDeviceDetailsReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetCarDeviceDetailsReturn extends Default {
        public GetCarDeviceDetailsReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class DelectCarReturn extends Default {
        public DelectCarReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetCarLogsReturn extends Default {
        public GetCarLogsReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetFriendsReturn extends Default {
        public GetFriendsReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ActivateCarReturn extends Default {
        public ActivateCarReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class RemoveAuthorizationReturn extends Default {
        public RemoveAuthorizationReturn(ErrorResp msg) {
            super(msg);
        }
    }
    public static class GetAuthorizationUsersReturn extends Default {
        public GetAuthorizationUsersReturn(ErrorResp msg) {
            super(msg);
        }
    }


    public static class AddAuthorizationReturn extends Default {
        public AddAuthorizationReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class SetPasswordReturn extends Default {
        public SetPasswordReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class TurnOverCarReturn extends Default {
        public TurnOverCarReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class FreezeCarReturn extends Default {
        public FreezeCarReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class AddCarReturn extends Default {
        public AddCarReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class AddCloudDeviceReturn extends Default {
        public AddCloudDeviceReturn(ErrorResp msg) {
            super(msg);
        }
    }


    /**
     * 获得保险信息
     */
    public static class GetInsuranceListReturn extends Default {
        public GetInsuranceListReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class AddDesignatedDriverReturn extends Default {
        public AddDesignatedDriverReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetDesignatedDriversListReturn extends Default {
        public GetDesignatedDriversListReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class AddSOSReturn extends Default {
        public AddSOSReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetSOSListReturn extends Default {
        public GetSOSListReturn(ErrorResp msg) {
            super(msg);
        }
    }

    //------- for car control
    public static class CloseCloudController extends Default{
        /**
         * Its name does not end in Return, but it is built and read the same way as every other
         * Default subclass; the same holds for the other control classes that follow.
         */
        public CloseCloudController(ErrorResp msg) {
            super(msg);
        }
    }
    public static class RestartCloudController extends Default{
        public RestartCloudController(ErrorResp msg) {
            super(msg);
        }
    }

    public static class CarControlGroupCmdReturn extends Default{
        public CarControlGroupCmdReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ControlCarTrunkReturn extends Default{
        public ControlCarTrunkReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ControlCarWindowReturn extends Default{
        public ControlCarWindowReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ControlCarDoorReturn extends Default{
        public ControlCarDoorReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ControlCarEngineReturn extends Default{
        public ControlCarEngineReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ServerPushCarStatusEvent extends Default {

        /**
         * Built like the reply classes, so it also carries an ErrorResp, read through getMsg.
         */
        public ServerPushCarStatusEvent(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetCarStatusReturn extends Default {
        public GetCarStatusReturn(ErrorResp msg) {
            super(msg);
        }
    }


    //-------------------- 分配协议
    public static class AmendCarAllocationInfoReturn extends Default{
        public AmendCarAllocationInfoReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetCarAllocationInfoReturn extends Default{
        public GetCarAllocationInfoReturn(ErrorResp msg) {
            super(msg);
        }
    }
    public static class PostControllerKeyAesReturn extends Default{
        /**
         * No key value is stored in this class or the next one; their only data is the inherited
         * ErrorResp.
         */
        public PostControllerKeyAesReturn(ErrorResp msg) {
            super(msg);
        }
    }
    public static class GetControllerKeyAesReturn extends Default{
        public GetControllerKeyAesReturn(ErrorResp msg) {
            super(msg);
        }
    }
    public static class GetCarAesErrReturn extends Default{
        public GetCarAesErrReturn(ErrorResp msg) {
            super(msg);
        }
    }
    public static class GetCarReturn extends Default{
        public GetCarReturn(ErrorResp msg) {
            super(msg);
        }
    }
    public static class GetCarKeysReturn extends Default{
        public GetCarKeysReturn(ErrorResp msg) {
            super(msg);
        }
    }
    public static class ResetGusterLockReturn extends Default{

        public ResetGusterLockReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ResetEmailReturn extends Default{
        public ResetEmailReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetResetEmailCaptchaReturn extends Default{
        public GetResetEmailCaptchaReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ResetQuestionReturn extends Default{
        public ResetQuestionReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ResetPasswordReturn extends Default{

        public ResetPasswordReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class OtherPlaceLoginReturn {
        private String msg;

        /**
         * Holds a plain String instead of an ErrorResp and does not extend Default, so code that
         * handles Default does not receive it. The string is stored as given and may be null.
         */
        public OtherPlaceLoginReturn(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class LoginByTokenReturn {
        private String msg;

        /**
         * Same shape as OtherPlaceLoginReturn: a String message, outside the Default hierarchy.
         */
        public LoginByTokenReturn(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class LoginAccountPasswordReturn extends Default {
        /**
         * Unlike LoginByTokenReturn just above, this login result extends Default and carries an
         * ErrorResp.
         */
        public LoginAccountPasswordReturn(ErrorResp msg) {
            super(msg);
        }
    }


    public static class LoginGusterLockReturn extends Default{

        public LoginGusterLockReturn(ErrorResp msg) {
            super(msg);
        }
    }


    public static class RegisterGusterLockReturn extends Default{

        public RegisterGusterLockReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class BindEmailReturn extends Default{

        public BindEmailReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetBindEmailCaptchaReturn extends Default{
        public GetBindEmailCaptchaReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class RegisterQuestionReturn extends Default{

        public RegisterQuestionReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class ExitLoginReturn extends Default{

        public ExitLoginReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class RegisterPasswordReturn extends Default{

        public RegisterPasswordReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class AffirmRegisterCaptchaReturn extends Default{

        public AffirmRegisterCaptchaReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class GetRegisterCaptchaReturn extends Default{

        public GetRegisterCaptchaReturn(ErrorResp msg) {
            super(msg);
        }
    }

    public static class RegisterReturn extends Default{

        /**
         * Follows the same pattern as the classes above: getMsg returns exactly the ErrorResp
         * passed in here.
         */
        public RegisterReturn(ErrorResp msg) {
            super(msg);
        }
    }

}
