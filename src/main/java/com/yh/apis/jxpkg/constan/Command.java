/*
 * Holds the program's protocol constants. It covers the outer command frame (two-byte head and
 * tail markers, big-endian byte order, fixed field widths) and the ECMD enum, which maps each
 * command name to an int code, a label and a system tag. Nested classes group those codes by
 * feature, next to each message's ID, service IDs (SIDs), field lengths and status bytes. JX
 * describes the inner packet, which is little-endian and framed by <H> and <E>; its
 * LENGTH_DATA_OFFSET is 3 + 4 + 10 = 17. Fields set from ECMD's val() are filled when their nested
 * class is first used, which initialises ECMD before them.
 */
package com.yh.apis.jxpkg.constan;

import java.nio.ByteOrder;

/**
 * 驾信命令体. <br/>
 * 公共字段
 * 
 * <pre>
 * ---------------------------------------------------------------------------------------
 * |  head  |  length  |  flag  |  role  |  dst_id  |  cmd  |  data  |  length  |  tail |
 * ---------------------------------------------------------------------------------------
 * </pre>
 * 
 */
public final class Command {
    /** byte 序 {@link java.nio.ByteOrder#BIG_ENDIAN} **/
    public static final ByteOrder BYTE_ORDER = ByteOrder.BIG_ENDIAN;

    /** 头 **/
    public static final byte[] HEAD = new byte[]{(byte) 0xfa, (byte) 0xfb};
    /** 头长 */
    public static final int LENGTH_HEAD = HEAD.length;

    /** 尾 **/
    public static final byte[] TAIL = new byte[]{(byte) 0xbf, (byte) 0xaf};
    /** 尾长 */
    public static final int LENGTH_TAIL = TAIL.length;

    /** 长长 **/
    public static final int LENGTH_LENGTH = 4;
    /** 标识长 **/
    public static final int LENGTH_FLAG = 2;
    /** 角色长 **/
    public static final int LENGTH_ROLE = 1;
    /** 目标ID长 **/
    public static final int LENGTH_DST_ID = 4;
    /** 源ID长 **/
    public static final int LENGTH_SRC_ID = 4;
    /** 命令长 **/
    public static final int LENGTH_CMD = 4;
    /** 数据长 **/
    public static final int LENGTH_DATA_FIELD = 2;

    /**
     * 命令号码
     * 设计规则
     * 
     * <pre>
     * ---------------------------
     * |  Module  |    Business  |
     * ---------------------------
     * </pre>
     * 
     * Module: 模块<br/>
     * Business: 业务<br/>
     * <br/>
     * 0x00a10001 -> JX
     */
    public static enum ECMD {
        // sys: JX
        /** 驾信握手命令 */
        CMD_JX_HANDSHAKE(10551297, "驾信-握手", "JX"),
        /** 驾信手机签名命令 */
        CMD_JX_SIGN(10551298, "驾信-握手签名", "JX"),
        /** 驾信密钥命令 */
        CMD_JX_SEC(10551299, "驾信-握手秘钥", "JX"),
        /** 驾信登录命令 */
        CMD_JX_LOGIN(10551300, "驾信-登录", "JX"),
        /** 驾信连接ID */
        CMD_JX_CONNID(10551301, "驾信-写入设备通讯ID", "JX"),
        /** 驾信密钥 */
        CMD_JX_WRITE_KEYS(10551302, "驾信-写入设备钥匙", "JX"),
        /** 驾信参数 */
        CMD_JX_WRITE_PARAM(10551303, "驾信-写入设备参数", "JX"),
        /** 上送心跳 */
        CMD_JX_HEARTBEAT(10551304, "驾信-心跳", "JX"),
        /** 汽车心跳 */
        CMD_JX_STREAMLINE_CAR(10551305, "驾信-汽车心跳", "JX"),
        /** 发动机 */
        CMD_JX_ENGINE(10551306, "驾信-发动机", "JX"),
        /** 车门 */
        CMD_JX_DOOR(10551307, "驾信-车门", "JX"),
        /** 车窗 */
        CMD_JX_WINDOW(10551308, "驾信-车窗", "JX"),
        /** 后备箱 */
        CMD_JX_TRUNK(10551309, "驾信-后备箱", "JX"),
        /** 报警 */
        CMD_JX_ALARM(10551310, "驾信-报警", "JX"),
        /** 信号强度 */
        CMD_JX_SIGNAL(10551311, "驾信-信号强度", "JX"),
        /** GPS定位 */
        CMD_JX_GPS(10551312, "驾信-GPS", "JX"),
        /** GPS模式 */
        CMD_JX_GPSMODE(10551313, "驾信-GPS模式", "JX"),
        /** GPS历史轨迹 */
        CMD_JX_GPSHISTORY(10551314, "驾信-导航", "JX"),
        /** 记录 */
        CMD_JX_RECORD(10551315, "驾信-记录", "JX"),
        /** SIM卡费用 */
        CMD_JX_SIM_FEE(10551316, "驾信-SIM费", "JX"),
        /** 车辆故障诊断 */
        CMD_JX_OBD(10551317, "驾信-诊断", "JX"),
        /** 清除故障 **/
        CMD_JX_CLEAR_OBD(10551318, "驾信-清除诊断", "JX"),
        /** K线控制 **/
        CMD_JX_KLINE(10551319, "驾信-K线", "JX"),
        /** K线故障诊断 **/
        CMD_JX_KLINE_DEBUG(10551320, "驾信-K线诊断", "JX"),
        /** 组合命令 **/
        CMD_JX_COMBINE(10551321, "驾信-组合命令", "JX"),
        /** SMS **/
        CMD_JX_SMS(10551322, "驾信-SMS", "JX"),
        /** 通知推送 **/
        CMD_JX_NOTIFICATION(10551323, "驾信-通知推送", "JX"),
        /** 状态推送 **/
        CMD_JX_PUSH_STATUS(10551324, "驾信-状态推送", "JX"),
        /** 匹配数据 **/
        CMD_JX_MATCH_DATA(10551325, "驾信-数据匹配", "JX"),
        /** 复位 **/
        CMD_JX_RESET(10551326, "驾信-重置", "JX"),
        /** 异常 **/
        CMD_JX_NEGATIVE(10551327, "驾信-异常", "JX"),
        /** 获取设备通讯密钥 **/
        CMD_JX_QUERY_SECKEY(10551328, "驾信-获取设备通讯秘钥", "JX"),
        /** 获取设备状态 **/
        CMD_JX_QUERY_STATUS(10551329, "驾信-获取设备状态", "JX"),
        /** 反劫持 **/
        CMD_JX_ANTI_HIJACK(10551330, "驾信-反劫持", "JX"),
        /** 充电系统 **/
        CMD_JX_CHARGE(10551331, "驾信-充电设置", "JX"),
        /** 休眠 **/
        CMD_JX_SLEEP(10551332, "驾信-休眠", "JX"),
        /** 唤醒 **/
        CMD_JX_WAKEUP(10551333, "驾信-唤醒", "JX"),
        /** 汽车心跳V2 **/
        CMD_JX_STREAMLINE_CAR_V2(10551334, "驾信-汽车心跳-V2", "JX"),
        /** 手机钥匙获取 **/
        CMD_JX_PHONE_QUERY_KEYS(10551376, "驾信-手机钥匙获取", "JX"),
        /** 驾信服务器握手命令 */
        CMD_JX_SRV_HANDSHAKE(10551393, "驾信-服务器握手", "JX"),
        /** 驾信服务器手机签名命令 */
        CMD_JX_SRV_SIGN(10551394, "驾信-服务器握手签名", "JX"),
        /** 驾信服务器密钥命令 */
        CMD_JX_SRV_SEC(10551395, "驾信-服务器握手秘钥", "JX"),
        /** GPS查看权限 **/
        CMD_JX_GPSPERMIT(10551396, "驾信-GPS查看权限", "JX"),
        /** 手机上传蓝牙密钥 **/
        CMD_JX_SYN_SEC_KEYS(10551397, "驾信-手机上传蓝牙密钥", "JX"),
        /** 查询、设置设备配置项 **/
        CMD_JX_QUERY_CONF(10551398, "驾信-设备配置项查询", "JX"),
        /**
         * Entries from here to CMD_JX_DEVICE_MESSAGE have no Javadoc but keep the Module|Business
         * split described above. 10551399 is 0x00A10067: module 0x00A1 (the JX system) and
         * business 0x0067, one above CMD_JX_QUERY_CONF at 0x0066. JX.Configuration re-exports this
         * pair as CMD_QUERY_CONF and CMD_SET_CONF.
         */
        CMD_JX_SET_CONF(10551399, "驾信-设备配置项设置", "JX"),
        /**
         * Code 0x00A10068. JX.Information exposes it as CMD_DEVICE_INFO, together with the byte
         * widths of the device-information fields and a read-style SID pair.
         */
        CMD_JX_DEVICE_INFO(10551400, "驾信-设备信息", "JX"),
        /**
         * Firmware update has two codes, 0x00A10069 here and 0x00A1006A on the next entry.
         * JX.Update gives each its own ID and its own SID pair, so the code and the ID both
         * identify which update is meant.
         */
        CMD_JX_DEVICE_UPDATE(10551401, "驾信-固件升级", "JX"),
        CMD_JX_DEVICE_UPDATE2(10551402, "驾信-固件升级2", "JX"),
        /**
         * Code 0x00A1006B, re-exported as JX.OriginalKey.CMD_ORIGINAL_KEY, whose message carries a
         * one-byte enable/disable operation and a two-byte delay field.
         */
        CMD_JX_ORIGINAL_KEY(10551403, "驾信-原车钥匙使能", "JX"),
        /**
         * Last JX business value in this run (0x00A1006C). JX.DeviceMessage pairs it with ID
         * 0x4850, the same ID value that JX.PushNotify uses, so that ID alone does not identify
         * this message.
         */
        CMD_JX_DEVICE_MESSAGE(10551404, "驾信-设备推送消息", "JX"),

        // sys: BDM
        CMD_BDM_CFG(10485761, "BDM-配置信息", "BDM"),
        /**
         * BDM codes use module 0x00A0: 10485761 above is 0x00A00001 and this one is 0x00A00002.
         * The four configuration and key commands take business values 0x01 to 0x04 and are
         * re-exported in the BDM class under names without the CMD_BDM_ prefix.
         */
        CMD_BDM_SECURE_KEYS(10485762, "BDM-信息解密", "BDM"),
        CMD_BDM_BIND_KEY(10485763, "BDM-钥匙绑定", "BDM"),
        CMD_BDM_DECODED_KEY(10485764, "BDM-钥匙查询", "BDM"),
        /**
         * The user-administration commands restart at 0x00A00010 (10485776 minus 10485760 is 16)
         * and run to 0x00A00016 for CMD_BDM_MODIFY_USERNAME. Business values 0x05 to 0x0F are not
         * used in this list.
         */
        CMD_BDM_LOGIN(10485776, "BDM-登录", "BDM"),
        CMD_BDM_ADD_USER(10485777, "BDM-添加用户", "BDM"),
        CMD_BDM_MODIFY_STATUS(10485778, "BDM-修改用户状态", "BDM"),
        /**
         * Codes here rise by one in declaration order (0x13, 0x14, 0x15, 0x16). The next value
         * after CMD_BDM_MODIFY_USERNAME in this run would be 0x00A00017.
         */
        CMD_BDM_LIST_USER(10485779, "BDM-列表用户", "BDM"),
        CMD_BDM_MODIFY_PASSWORD(10485780, "BDM-修改密码", "BDM"),
        CMD_BDM_MODIFY_USER(10485781, "BDM-修改用户", "BDM"),
        CMD_BDM_MODIFY_USERNAME(10485782, "BDM-修改用户名称", "BDM"),

        // sys: UC
        /** 用户注册 */
        CMD_UC_REGISTER(10616833, "用户中心-注册", "UC"),
        /** 用户登录 */
        CMD_UC_LOGIN(10616834, "用户中心-登录", "UC"),
        /** 注销 */
        CMD_UC_LOGOUT(10616835, "用户中心-注销", "UC"),
        /** 查询用户信息 */
        CMD_UC_QUERY_USER(10616836, "用户中心-读取用户信息", "UC"),
        /** 修改用户信息 */
        CMD_UC_MODIFY_USER(10616837, "用户中心-修改用户信息", "UC"),
        /** 绑定验证码 */
        CMD_UC_BIND_CODE(10616838, "用户中心-绑定验证码", "UC"),
        /** 获取验证码 */
        CMD_UC_GET_CODE(10616839, "用户中心-获取验证码", "UC"),
        /** 重置密码 */
        CMD_UC_RESET_PSWD(10616840, "用户中心-重置密码", "UC"),
        /** 检查用户是否存在 */
        CMD_UC_CHECK_USER(10616841, "用户中心-检查用户是否存在", "UC"),
        /** 添加好友 */
        CMD_UC_ADD_FRIEND(10616842, "用户中心-添加好友", "UC"),
        /** 删除好友 */
        CMD_UC_DEL_FRIEND(10616843, "用户中心-删除好友", "UC"),
        /** 获取好友列表 */
        CMD_UC_LIST_FRIEND(10616844, "用户中心-好友列表", "UC"),
        /** 获取好友详情 */
        CMD_UC_DETAIL_FRIEND(10616845, "用户中心-好友详情", "UC"),
        /** 添加/删除地址分享 */
        CMD_UC_SHARE_ADDRESS(10616846, "用户中心-收藏/分享地址", "UC"),
        /** 取消地址分享 */
        CMD_UC_UNSHAREDEL_ADDRESS(10616847, "用户中心-取消分享地址", "UC"),
        /** 删除收藏地址 */
        CMD_UC_DEL_ADDRESS(10616848, "用户中心-删除收藏地址", "UC"),
        /** 获取地址分享列表 */
        CMD_UC_LIST_ADDRESS(10616849, "用户中心-分享列表", "UC"),
        /** 消息 */
        CMD_UC_MESSAGE(10616850, "用户中心-消息信息", "UC"),
        /** 公众号列表 */
        CMD_UC_LIST_PUBLIC(10616851, "用户中心-公众号列表", "UC"),
        /** 已关注公众号列表 */
        CMD_UC_FOCUS_PUBLIC(10616852, "用户中心-已关注公众号列表", "UC"),
        /** 车辆列表 */
        CMD_UC_LIST_CAR(10616853, "用户中心-汽车列表", "UC"),
        /** 公众号详情 */
        CMD_UC_DETAIL_PUBLIC(10616854, "用户中心-公众号详情", "UC"),
        /** 增加关注公众号 */
        CMD_UC_ADD_PUBLIC(10616855, "用户中心-增加关注公众号", "UC"),
        /** 删除关注公众号 */
        CMD_UC_DEL_PUBLIC(10616856, "用户中心-删除关注公众号", "UC"),
        /**
         * Public-account commands continue the UC module 0x00A2: 10616857 is 0x00A20019. They are
         * re-exported in UC.Public together with the public list, focus and push-token commands.
         * That class also adds its own login-type numbers, so these codes do not say how a public
         * account logs in.
         */
        CMD_UC_REGISTER_PUBLIC(10616857, "用户中心-注册公众号", "UC"),
        CMD_UC_LOGIN_PUBLIC(10616858, "用户中心-公众号登录", "UC"),
        CMD_UC_LOGOUT_PUBLIC(10616859, "用户中心-公众号注销", "UC"),
        CMD_UC_CHECK_PUBLIC(10616860, "用户中心-检查公众号", "UC"),
        CMD_UC_QUERY_PUBLIC_USER(10616861, "用户中心-获取公众号关注用户", "UC"),
        CMD_UC_SEND_PUBLIC(10616862, "用户中心-发送公众号消息", "UC"),
        CMD_UC_RECV_PUBLIC(10616863, "用户中心-接收公众号消息", "UC"),
        /**
         * Feedback send, list and detail take the consecutive codes 0x00A20020 to 0x00A20022 and
         * are re-exported together in UC.Feedback.
         */
        CMD_UC_SEND_FEEDBACK(10616864, "用户中心-反馈消息", "UC"),
        CMD_UC_LIST_FEEDBACK(10616865, "用户中心-反馈列表", "UC"),
        CMD_UC_DETAIL_FEEDBACK(10616866, "用户中心-反馈详情", "UC"),
        /**
         * The app-version query is re-exported in UC.Message next to CMD_UC_MESSAGE, not among the
         * user commands in UC.User.
         */
        CMD_UC_VERSION(10616867, "用户中心-APP版本", "UC"),
        CMD_UC_PUSHTOKEN(10616868, "用户中心-推送TOKEN", "UC"),
        CMD_UC_MODIFY_PHONE(10616869, "用户中心-修改手机", "UC"),
        CMD_UC_DETAIL_FOCUSPUBLIC(10616870, "用户中心-已关注用户详情", "UC"),
        /**
         * The SCRM variant is a separate code, 0x00A20027, not a flag on CMD_UC_QUERY_PUBLIC_USER
         * (0x00A2001D). UC.Public exports both, so a sender selects the variant by code.
         */
        CMD_UC_QUERY_PUBLIC_USER_SCRM(10616871, "用户中心-获取公众号关注用户(SCRM)", "UC"),
        CMD_UC_QUERY_CARDATADICTIONARY(10616872, "用户中心-车的品牌等信息的字典", "UC"),
        CMD_UC_QUERY_INSURERDATADICTIONARY(10616873, "用户中心-保险公司字典", "UC"),
        /**
         * Version 1.1 registration has its own code, 0x00A2002A, distinct from CMD_UC_REGISTER
         * (0x00A20001). UC.User exports both, so the two registration formats are told apart only
         * by the command code.
         */
        CMD_UC_REGISTER_V_1_1(10616874, "用户中心-注册-v1.1", "UC"),
        CMD_UC_QUERY_FOCUSPUBLICFROMPERSON(10616875, "用户中心-用户获取关注公众号列表", "UC"),
        CMD_UC_QUERY_FOCUSPUBLICFROMCAR(10616876, "用户中心-车获取关注公众号列表", "UC"),
        CMD_UC_REGISTER_GETCAPTCHA(10616877, "用户中心-手机注册-获取验证码", "UC"),
        /**
         * 10616895 is 0x00A2003F. The gap between CMD_UC_REGISTER_GETCAPTCHA (0x00A2002D) and this
         * value is filled by the vehicle-management run declared further down (0x00A2002E to
         * 0x00A2003E). Values in this enum are therefore not sorted by declaration order.
         */
        CMD_UC_POST_CARINFO(10616895, "用户中心-提交用户车辆信息", "UC"),
        // sys: UC
        CMD_UC_LOGIN_USERNOPWD(10616896, "用户中心-用户名无密码登录", "UC"),
        /**
         * Two send-code commands sit side by side: 0x00A20041 here and 0x00A20042 for the newer
         * phone variant. UC.User exports both, so the variant is chosen by code.
         */
        CMD_UC_SEND_VERCODE(10616897, "用户中心-向手机发送验证码", "UC"),
        CMD_UC_SEND_PHONE_VERCODE(10616898, "用户中心-向手机发送验证码(新)", "UC"),
        /**
         * Code 0x00A20043 for the code-based login. The byte UC.LOGIN_TYPE_CODE (4) is a
         * login-type value, not this command code.
         */
        CMD_UC_LOGIN_CODE(10616899, "用户中心-驾信2登录", "UC"),
        CMD_UC_CHECK_LOGIN(10616900, "用户中心-通过密码/邮箱/手势校验用户登录", "UC"),
        /**
         * From here on several labels lack the 用户中心- prefix, so the clz text cannot tell which
         * system a command belongs to. sys() still returns UC for each of them.
         */
        CMD_UC_CHANGE_USERNAME_PHONE(10616901, "更改车主用户", "UC"),
        CMD_UC_SEND_EMAILCODE(10616902, "用户中心-发送邮箱验证码", "UC"),
        /**
         * Business values jump from 0x46 (CMD_UC_SEND_EMAILCODE, 10616902) to 0x50 here (10616912
         * minus 10616832 is 80), and later to 0x60 and 0x70. Each of these runs starts on a
         * multiple of 0x10.
         */
        CMD_UC_CHANGE_GESTURES(10616912, "用户中心-更改手势密码", "UC"),
        CMD_UC_CHANGE_STATE(10616913, "用户中心-更改用户状态", "UC"),
        CMD_UC_Verif_VerCode(10616914, "验证用户手机验证码", "UC"),
        /**
         * GPS sharing between users exists both here (0x00A20053) and as CMD_JX_POST_OTHER under
         * JX. They are different codes in different systems, so matching one code does not match
         * the other.
         */
        CMD_UC_POST_GPS_OTHER(10616915, "向其他用户推送GPS信息", "UC"),
        CMD_UC_BIN_CAR(10616916, "绑定车辆", "UC"),
        CMD_UC_QUERY_DEVINFO(10616917, "查找设备信息", "UC"),
        /**
         * Device heartbeat under UC is code 0x00A20056, different from CMD_JX_HEARTBEAT and
         * CMD_CCDP_HEARTBEAT; each system has its own heartbeat command.
         */
        CMD_UC_HEART_DEVBEAT(10616918, "设备心跳", "UC"),
        CMD_UC_GET_LASTGPSINFO(10616919, "设备获取最后gps信息", "UC"),
        CMD_UC_RECEIVE_GPS_OTHER(10616920, "设备接收最后gps信息", "UC"),
        CMD_UC_CHECK_PHONE_ONLINE(10616921, "检查手机用户是否在线", "UC"),
        /**
         * The 统一快航 run starts at 0x00A20060 (10616928 minus 10616832 is 96) and ends at 0x00A20069
         * with CMD_UC_CUSTOMER_CARLIST. CMD_UC_LOGIN_OUT then sits alone at 0x00A20070.
         */
        CMD_UC_USER_MANAGER(10616928, "统一快航－用户管理", "UC"),
        CMD_UC_ADD_RELATIVE(10616929, "统一快航－添加亲友", "UC"),
        CMD_UC_MODIFY_RELATIVE(10616930, "统一快航－修改亲友信息", "UC"),
        CMD_UC_REMOVE_RELATIVE(10616931, "统一快航－删除亲友", "UC"),
        CMD_UC_MODIFY_CAR_INFO(10616932, "统一快航－修改车辆信息", "UC"),
        CMD_UC_DEL_ACCESS_CAR(10616933, "统一快航－删除访问过的车", "UC"),
        CMD_UC_POST_CUSTOMERINFO(10616934, "统一快航－提交售后服务信息", "UC"),
        CMD_UC_QUERY_CUSTOMERDATADICTIONARY(10616935, "统一快航－获取区域、门店数据字典", "UC"),
        /**
         * The two entries whose labels mention HTTP requests still carry the UC tag and UC codes.
         * Nothing in this enum records a transport; only the label text mentions it.
         */
        CMD_UC_CUSTOMER_SYNUSER(10616936, "http请求－客户管理平台同步用户", "UC"),
        CMD_UC_CUSTOMER_CARLIST(10616937, "http请求－客户管理平台获取车列表", "UC"),
        /**
         * Distinct from CMD_UC_LOGOUT (0x00A20003). Both are exported in UC.User, as
         * CMD_UC_LOGIN_OUT and CMD_UC_LOGOUT, so the two logout commands are chosen by code.
         */
        CMD_UC_LOGIN_OUT(10616944, "统一快航－退出登录", "UC"),

        // 车辆管理
        CMD_UC_ADD_DEVICE(10616878, "用户中心-添加设备", "UC"),
        /**
         * Vehicle-management commands fill 0x00A2002E to 0x00A2003E, the gap before
         * CMD_UC_POST_CARINFO. They are re-exported in UC.Authorize, where CMD_UC_AUTHORIZE_INDEX
         * is renamed CMD_UC_INDEX.
         */
        CMD_UC_ADD_CAR(10616879, "用户中心-添加车", "UC"),
        CMD_UC_MODIFY_DEVICE(10616880, "用户中心-修改设备", "UC"),
        CMD_UC_MODIFY_CAR(10616881, "用户中心-修改车", "UC"),
        CMD_UC_FREEZE_DEVICE(10616882, "用户中心-冻结设备", "UC"),
        CMD_UC_ACTIVE_DEVICE(10616883, "用户中心-激活设备", "UC"),
        CMD_UC_TRANSFER_DEVICE(10616884, "用户中心-移交设备", "UC"),
        /**
         * Granting, editing and revoking an authorized key are three consecutive codes (0x00A20035
         * to 0x00A20037). Each is exported under the same name in UC.Authorize.
         */
        CMD_UC_AUTHORIZE(10616885, "用户中心-授权用户", "UC"),
        CMD_UC_MODIFY_AUTHORIZED_KEY(10616886, "用户中心-修改授权用户信息", "UC"),
        CMD_UC_REMOVE_AUTHORIZED_KEY(10616887, "用户中心-撤销授权用户", "UC"),
        CMD_UC_LIST_DEVICE(10616888, "用户中心-设备列表", "UC"),
        CMD_UC_LIST_MYCAR(10616889, "用户中心-车列表", "UC"),
        CMD_UC_LIST_AUTHORIZED_KEYS(10616890, "用户中心-授权列表", "UC"),
        CMD_UC_LIST_DEVICE_TRANSFER_RECORD(10616891, "用户中心-设备移交记录", "UC"),
        CMD_UC_LIST_AUTHORIZED_RECORD(10616892, "用户中心-钥匙授权记录", "UC"),
        /**
         * Code 0x00A2003D (10616893 minus 10616832 is 61). UC.Authorize exposes it as
         * CMD_UC_INDEX, so a search for this enum name alone misses that field.
         */
        CMD_UC_AUTHORIZE_INDEX(10616893, "用户中心-钥匙授权首页", "UC"),
        CMD_UC_MODIFY_OWNER(10616894, "用户中心-修改车主信息", "UC"),

        // 车生活
        CMD_CAELIFE_ADD_COMMENT(10813479, "车生活-添加评论", "CARLIFE"),
        /**
         * Module 0x00A5 is shared by this group and the driverim, 我的爱车 and personal-centre groups
         * below, yet their sys tags differ (CARLIFE, MYCAR, DIM, UCCENTER). Grouping by sys() and
         * grouping by the value's upper half therefore give different sets. The first code here is
         * 0x00A50027.
         */
        CMD_CAELIFE_ADD_ORDERS(10813480, "车生活-添加订单", "CARLIFE"),
        CMD_CAELIFE_QUERY_CUSTOMERNEARBY(10813481, "车生活-查询附近商家", "CARLIFE"),
        /**
         * Jumps from 0x00A50029 to 0x00A50030 (10813488 minus 10813440 is 48). Values from
         * 0x00A50031 onward belong to the 我的爱车 group.
         */
        CMD_CAELIFE_QUERY_PROJECT(10813488, "车生活-查询商家服务项目", "CARLIFE"),
        /**
         * 0x00A50042 sits between CMD_UC_QUERY_USERINFO (0x00A50041) and CMD_UC_SET_USER_SECURITY
         * (0x00A50043), so business values of different groups interleave within module 0x00A5.
         */
        CMD_CAELIFE_QUERY_CUSTOMERDATADICTIONARY(10813506, "车生活－获取区域、门店数据字典", "CARLIFE"),

        // 车管家
        CMD_DIM_ADD_DEVICE(10813441, "driverim-添加设备", "MYCAR"),
        /**
         * Driverim codes start at 0x00A50001 with CMD_DIM_ADD_DEVICE above and rise by one to
         * 0x00A50006 for the car list. UC.Driverim re-exports them under the same names.
         */
        CMD_DIM_ADD_CAR(10813442, "driverim-添加车辆", "MYCAR"),
        CMD_DIM_MODIFY_CAR(10813443, "driverim-修改车辆信息", "MYCAR"),
        CMD_DIM_FREEZE_DEV(10813444, "driverim-冻结云控设备", "MYCAR"),
        CMD_DIM_TANSFER_CAR(10813445, "driverim-移交车辆", "MYCAR"),
        CMD_DIM_LIST_CAR(10813446, "driverim-车辆列表", "MYCAR"),
        /**
         * Jumps to 0x00A50009. The skipped 0x00A50008 is CMD_DIM_SET_SECURITY_CODE, declared later
         * in the personal-centre group with sys UCCENTER.
         */
        CMD_DIM_AUTHORIZE_CAR(10813449, "driverim-添加授权", "MYCAR"),
        /**
         * The next value is 0x00A50010 (10813456 minus 10813440 is 16), not 0x0A. The run 0x10 to
         * 0x14 covers authorization and the car log.
         */
        CMD_DIM_LIST_AUTHORIZE(10813456, "driverim-授权列表", "MYCAR"),
        CMD_DIM_REMOVE_AUTHORIZE(10813457, "driverim-撤销授权", "MYCAR"),
        CMD_DIM_ACTIVE_DEV(10813458, "driverim-激活云控设备", "MYCAR"),
        CMD_DIM_ASK_AUTHORIZATION(10813459, "driverim-请求授权", "MYCAR"),
        CMD_DIM_LIST_CAR_LOG(10813460, "driverim-车辆管理日志", "MYCAR"),
        /**
         * 0x00A50016. The skipped 0x00A50015 is CMD_DIM_LIST_FRIENDS, declared in the
         * personal-centre group.
         */
        CMD_DIM_DEL_CARS(10813462, "driverim-删除车辆", "MYCAR"),
        CMD_DIM_LIST_CARTYPE(10813463, "driverim-查询车型", "MYCAR"),
        CMD_DIM_LIST_CARBRAND(10813464, "driverim-查询车品牌", "MYCAR"),
        CMD_DIM_LIST_CARSERIES(10813465, "driverim-查询车系", "MYCAR"),
        CMD_DIM_LIST_RESCUE(10813472, "driverim-查询救援", "MYCAR"),
        /**
         * From here the sys tag changes from MYCAR to DIM although the names keep the DIM_ prefix.
         * Selecting by sys() therefore separates the insurer, designated-driver, rescue-add and
         * heartbeat commands from the earlier DIM_ ones.
         */
        CMD_DIM_LIST_INSURER(10813473, "driverim-查询车保险", "DIM"),
        CMD_DIM_LIST_DESIGNATED(10813474, "driverim-查询代驾", "DIM"),
        CMD_DIM_ADD_RESCUE(10813475, "driverim-添加救援", "DIM"),
        CMD_DIM_ADD_DESIGNATED(10813476, "driverim-添加代驾", "DIM"),
        /**
         * 0x00A50025, the last driverim value, exported as UC.Driverim.CMD_DIM_LOGIN_HEARTBEAT.
         */
        CMD_DIM_LOGIN_HEARTBEAT(10813477, "driverim-心跳", "DIM"),

        /**
         * 我的爱车 codes begin at 0x00A50031, but CMD_MYCAE_QUERY_BRAND below is 0x00A50038 while the
         * three after it are 0x32 to 0x34. ordinal() order and val() order therefore disagree, so
         * codes are compared with val(), not ordinal().
         */
        CMD_MYCAE_QUERY_ALLBRAND(10813489, "我的爱车-查询所有车品牌", "MYCAR"),
        CMD_MYCAE_QUERY_BRAND(10813496, "我的爱车-查询车系", "MYCAR"),
        CMD_MYCAE_QUERY_DC(10813490, "我的爱车-查询排量", "MYCAR"),
        CMD_MYCAE_QUERY_YEAR(10813491, "我的爱车-查询年款", "MYCAR"),
        CMD_MYCAE_QUERY_CARINFO(10813492, "我的爱车-查询车详细信息", "MYCAR"),
        CMD_MYCAE_QUERY_DEVICEINFO(10813493, "我的爱车-查询云控器详细信息", "MYCAR"),
        CMD_MYCAE_CHECK_DEVICE(10813494, "我的爱车-检查设备状态", "MYCAR"),
        CMD_MYCAE_ADD_DEVICE(10813495, "我的爱车-绑定设备", "MYCAR"),
        CMD_MYCAE_FREEZE_DEVICE(10813497, "我的爱车-冻结设备", "MYCAR"),
        /**
         * 0x00A50040 (10813504 minus 10813440 is 64), following CMD_MYCAE_FREEZE_DEVICE at
         * 0x00A50039.
         */
        CMD_MYCAE_DELETE_DEVICE(10813504, "我的爱车-删除设备", "MYCAR"),

        /**
         * These entries carry sys UCCENTER although two use the DIM_ prefix and the rest UC_.
         * Their values sit in module 0x00A5 (this one is 0x00A50008), not in the UC module 0x00A2.
         */
        CMD_DIM_SET_SECURITY_CODE(10813448, "个人中心-设置安全码", "UCCENTER"),
        CMD_DIM_LIST_FRIENDS(10813461, "个人中心-获取app用户好友列表", "UCCENTER"),
        /**
         * 0x00A50041, distinct from CMD_UC_QUERY_USER (0x00A20004), which reads user information
         * under the UC system.
         */
        CMD_UC_QUERY_USERINFO(10813505, "个人中心-查询个人信息", "UCCENTER"),
        CMD_UC_SET_USER_SECURITY(10813507, "个人中心-设置用户安全信息", "UCCENTER"),
        CMD_UC_PASSWORD_VERIFICATION(10813508, "个人中心-密码验证", "UCCENTER"),
        /**
         * The label starts with 用户中心 while sys() returns UCCENTER. The label is display text only
         * and does not set the system.
         */
        CMD_UC_EMAIL_VERIFICATION(10813509, "用户中心-邮箱验证", "UCCENTER"),
        CMD_UC_GESTURE_VERIFICATION(10813510, "用户中心-手势密码验证", "UCCENTER"),
        CMD_UC_QUESTION_VERIFICATION(10813511, "用户中心-问题验证", "UCCENTER"),
        CMD_UC_PHONE_VERIFICATION(10813512, "用户中心-手机验证", "UCCENTER"),
        CMD_UC_MODIFY_USER_SECURITY(10813513, "个人中心-修改用户安全信息", "UCCENTER"),
        /**
         * 0x00A50052 (10813522 minus 10813440 is 82), jumping past 0x4A to 0x51 after
         * CMD_UC_MODIFY_USER_SECURITY at 0x49. The last entry follows at 0x00A50053.
         */
        CMD_UC_ADD_FEEDBACK_SECURITY(10813522, "个人中心-联系客服", "UCCENTER"),
        CMD_UC_QUERY_USER_SECURITY_STATE(10813523, "个人中心-查询用户安全信息程度", "UCCENTER"),

        // 驾信 GPS
        CMD_JX_POST_OTHER(10551335, "驾信-向其他用户发送GPS信息", "JX"),
        /**
         * These JX GPS commands continue the JX run after CMD_JX_STREAMLINE_CAR_V2 (0x00A10026).
         * CMD_JX_POST_OTHER is 0x00A10027 and this one is 0x00A10028. JX.GPS re-exports all four
         * under the same names.
         */
        CMD_JX_CHECK_ONLINE(10551336, "驾信-检查联系人是否在线", "JX"),
        CMD_JX_QUERY_GPS(10551337, "驾信-查询用户车机设备的GPS信息", "JX"),
        /**
         * Jumps to 0x00A10030 (10551344 minus 10551296 is 48), skipping 0x2A to 0x2F after
         * CMD_JX_QUERY_GPS at 0x29.
         */
        CMD_JX_CHECK_GPS(10551344, "驾信-检查日期是否有行车轨迹", "JX"),

        // POSTGIS
        /** 定位用户 */
        CMD_POSTGIS_LOCATE(10682369, "PostGIS-定位用户位置", "POSTGIS"),
        /**
         * PostGIS codes use module 0x00A3. CMD_POSTGIS_LOCATE above is 0x00A30001, and the focus
         * and GPRS commands follow at 0x02 to 0x06. POSTGIS.Focus groups LOCATE with the
         * focus-point commands.
         */
        CMD_POSTGIS_ADD_FOCUS(10682370, "PostGIS-新增兴趣点", "POSTGIS"),
        CMD_POSTGIS_REMOVE_FOCUS(10682371, "PostGIS-删除兴趣点", "POSTGIS"),
        CMD_POSTGIS_QUERY_FOCUS(10682372, "PostGIS-查询兴趣点", "POSTGIS"),
        CMD_POSTGIS_ADD_GPRS(10682373, "PostGIS-新增GPRS点", "POSTGIS"),
        CMD_POSTGIS_QUERY_GPRS(10682374, "PostGIS-查询GPRS点", "POSTGIS"),
        CMD_POSTGIS_QUERY_FRIEND_NEARBY(10682375, "PostGIS-查询周边友人", "POSTGIS"),

        /**
         * Vehicle GPS in PostGIS: add is 0x00A30008, query 0x00A30009 and check 0x00A30010. This
         * mirrors the JX pair CMD_JX_QUERY_GPS and CMD_JX_CHECK_GPS, which carry the same labels
         * under JX.
         */
        CMD_POSTGIS_ADD_GPS(10682376, "PostGIS-增加用户车机设备的GPS信息", "POSTGIS"),
        CMD_POSTGIS_QUERY_GPS(10682377, "PostGIS-查询用户车机设备的GPS信息", "POSTGIS"),
        CMD_POSTGIS_CHECK_GPS(10682384, "PostGIS-检查日期是否有行车轨迹", "POSTGIS"),

        // 车辆辅助诊断系统
        CMD_CCDP_QUERY_EXPERT(10747905, "CCDP-查找专家", "CCDP"),
        /**
         * CCDP codes use module 0x00A4. CMD_CCDP_QUERY_EXPERT is 0x00A40001, and the consult flow
         * runs to 0x00A4000A for CMD_CCDP_QUERY_CONSULTREPORT.
         */
        CMD_CCDP_LIST_BRANDLIST(10747906, "CCDP-查询品牌列表", "CCDP"),
        CMD_CCDP_LIST_SERVELIST(10747907, "CCDP-查询服务列表", "CCDP"),
        CMD_CCDP_QUERY_EXPERTINFO(10747908, "CCDP-查询用户详情", "CCDP"),
        CMD_CCDP_ADD_ACTIVEINFO(10747909, "CCDP-激活", "CCDP"),
        CMD_CCDP_ADD_WAITING(10747910, "CCDP-发起等待", "CCDP"),
        CMD_CCDP_ADD_CONSULT(10747911, "CCDP-接受咨询", "CCDP"),
        CMD_CCDP_END_CONSULT(10747912, "CCDP-结束咨询", "CCDP"),
        CMD_CCDP_QUERY_CHATLOGS(10747913, "CCDP-采集聊天记录", "CCDP"),
        CMD_CCDP_QUERY_CONSULTREPORT(10747914, "CCDP-协助详情", "CCDP"),
        /**
         * 0x00A4000C. The skipped 0x00A4000B is CMD_CCDP_LOGIN_CAPTCHA, declared later in the user
         * group.
         */
        CMD_CCDP_RECEIVE_CARINFO(10747916, "CCDP-接收车辆信息", "CCDP"),
        CMD_CCDP_PUSH_WAITINGLIST(10747917, "CCDP-推送排队咨询列表", "CCDP"),
        CMD_CCDP_PUSH_WAITCOUNT(10747918, "CCDP-推送等待人数", "CCDP"),
        CMD_CCDP_PUSH_CONSULTSTATUS(10747919, "CCDP-推送咨询状态", "CCDP"),
        CMD_CCDP_PUSH_CARINFO(10747920, "CCDP-推送车辆信息", "CCDP"),
        CMD_CCDP_REQ_ASSIST(10747921, "CCDP-请求远程协助", "CCDP"),
        CMD_CCDP_RESP_ASSIST(10747922, "CCDP-接受远程协助", "CCDP"),
        CMD_CCDP_PUSH_REQASSIST(10747923, "CCDP-推送请求远程协助信息", "CCDP"),
        CMD_CCDP_PUSH_RESPASSIST(10747924, "CCDP-推送接受远程协助信息", "CCDP"),
        /**
         * Jumps to 0x00A40046 (10747974 minus 10747904 is 70), and the next three take 0x47 to
         * 0x49, while the report commands after them drop back to 0x15. CCDP.Assist exports this
         * code as CMD_CCDP_REFUSE_ASSIST, although its label reads as ending the assist.
         */
        CMD_CCDP_REFUSE_ASSIST(10747974, "CCDP-结束远程协助", "CCDP"),
        CMD_CCDP_PUSH_REFUSEASSIST(10747975, "CCDP-推送拒绝远程协助信息", "CCDP"),
        CMD_CCDP_PUSH_REMOTECONTROL(10747976, "CCDP-推送远程控制信息", "CCDP"),
        CMD_CCDP_PUSH_CONTROLCMD(10747977, "CCDP-推送控制命令信息", "CCDP"),
        /**
         * Back to 0x00A40015 (10747925 minus 10747904 is 21), continuing straight after
         * CMD_CCDP_PUSH_RESPASSIST at 0x14.
         */
        CMD_CCDP_UPDATE_CONSULTREPORT(10747925, "CCDP-填写报告", "CCDP"),
        CMD_CCDP_ADD_EVALUATE(10747926, "CCDP-评价", "CCDP"),
        CMD_CCDP_ADD_JUDGEACTIVEINFO(10747927, "CCDP-判断激活", "CCDP"),
        CMD_CCDP_QUERY_REASON(10747928, "CCDP-查询原因列表", "CCDP"),
        /**
         * 0x00A4002E for add and 0x00A4002F for cancel. Both are exported in the top-level CCDP
         * class, and ADD_ATTENTION again in CCDP.User with the same value.
         */
        CMD_CCDP_ADD_ATTENTION(10747950, "CCDP-添加关注", "CCDP"),
        CMD_CCDP_DELETE_ATTENTION(10747951, "CCDP-取消关注", "CCDP"),

        //用户
        CMD_CCDP_QUERY_USERINFO(10747929, "CCDP-查询用户信息", "CCDP"),
        /**
         * This entry and CMD_CCDP_QUERY_QUESTION below share the same label but are 0x00A4001A and
         * 0x00A4001B. clz() cannot tell them apart, and only this one is re-exported in CCDP.User.
         */
        CMD_CCDP_QUERY_MYQUESTION(10747930, "CCDP-查询我的提问列表", "CCDP"),
        CMD_CCDP_QUERY_QUESTION(10747931, "CCDP-查询我的提问列表", "CCDP"),
        CMD_CCDP_QUERY_MYANSWER(10747932, "CCDP-查询我的回答列表", "CCDP"),
        /**
         * Declared before CMD_CCDP_MODIFY_USERINFO but numbered 0x00A40022, against that entry's
         * 0x00A4001D.
         */
        CMD_CCDP_QUERY_MYFAVORITE(10747938, "CCDP-查询我的收藏列表", "CCDP"),
        CMD_CCDP_MODIFY_USERINFO(10747933, "CCDP-修改用户信息", "CCDP"),
        CMD_CCDP_QUERY_EXPERTSETTING(10747934, "CCDP-查询专家设置信息", "CCDP"),
        CMD_CCDP_MODIFY_EXPERTINFO(10747935, "CCDP-修改专家设置信息", "CCDP"),
        CMD_CCDP_QUERY_USERHOMEPAGE(10747936, "CCDP-我的主页", "CCDP"),
        CMD_CCDP_QUERY_LATELYCONSULT(10747937, "CCDP-最近咨询", "CCDP"),
        CMD_CCDP_QUERY_ASSISTTOME(10747939, "CCDP-查询协助我的记录", "CCDP"),
        CMD_CCDP_QUERY_USERATTENTION(10747940, "CCDP-查询我的关注列表", "CCDP"),
        CMD_CCDP_QUERY_QUESTIONMSG(10747941, "CCDP-查询我的问题消息列表", "CCDP"),
        CMD_CCDP_QUERY_ANSWERMSG(10747942, "CCDP-查询我的回答消息列表", "CCDP"),
        CMD_CCDP_DELETE_QUESTION(10747943, "CCDP-删除我的问题", "CCDP"),
        CMD_CCDP_DELETE_ANSWER(10747944, "CCDP-删除我的回答", "CCDP"),
        CMD_CCDP_DELETE_FAVORITE(10747945, "CCDP-删除我的收藏", "CCDP"),
        CMD_CCDP_DELETE_QUESTIONMSG(10747946, "CCDP-删除我的问题消息", "CCDP"),
        CMD_CCDP_DELETE_ANSWERMSG(10747947, "CCDP-删除我的回答消息", "CCDP"),
        CMD_CCDP_QUERY_ASSISTMETO(10747948, "CCDP-查询我协助的记录", "CCDP"),
        /**
         * 0x00A4000B, filling the gap left in the consult run before CMD_CCDP_RECEIVE_CARINFO.
         */
        CMD_CCDP_LOGIN_CAPTCHA(10747915, "CCDP-登录", "CCDP"),
        /**
         * 0x00A4002D, one below CMD_CCDP_ADD_ATTENTION.
         */
        CMD_CCDP_SEND_CAPTCHA(10747949, "CCDP-发送验证码", "CCDP"),
        /**
         * 0x00A4004C (10747980 minus 10747904 is 76), following the report commands that end at
         * 0x4B.
         */
        CMD_CCDP_ADD_USERAUTHENTICATION(10747980, "CCDP-用户实名认证", "CCDP"),

        //好友
        CMD_CCDP_QUERY_MYFRIEND(10747959, "CCDP-好友列表", "CCDP"),
        /**
         * Friend and group commands run upward from 0x00A40037 (10747959 minus 10747904 is 55).
         * The friend ones are in CCDP.Friend, the group ones in CCDP.Group, and the
         * friend-relation push in CCDP.PushMessage.
         */
        CMD_CCDP_QUERY_USER(10747960, "CCDP-查找技师列表", "CCDP"),
        CMD_CCDP_QUERY_SCREENINGCONDITION(10747961, "CCDP-筛选条件列表", "CCDP"),
        CMD_CCDP_CONTACTS_FRIEND(10747962, "CCDP-通讯录好友列表", "CCDP"),
        CMD_CCDP_ADD_FRIEND(10747963, "CCDP-添加好友", "CCDP"),
        CMD_CCDP_ACCEPT_FRIEND(10747964, "CCDP-接受好友", "CCDP"),
        CMD_CCDP_DELETE_FRIEND(10747965, "CCDP-删除好友", "CCDP"),
        CMD_CCDP_PUSH_FRIENDRELATION(10747966, "CCDP-推送好友关系", "CCDP"),
        CMD_CCDP_QUERY_GROUP(10747967, "CCDP-查找群列表", "CCDP"),
        CMD_CCDP_ADDORUPDATE_GROUP(10747968, "CCDP-新建或更新群组", "CCDP"),
        /**
         * 0x00A40041, between the group codes 0x40 and 0x42. It is exported alone in CCDP.Rong.
         */
        CMD_CCDP_RONG_GET_TOKEN(10747969, "CCDP-获取融云token", "CCDP"),
        CMD_CCDP_QUERY_GROUPINFO(10747970, "CCDP-获取群信息", "CCDP"),
        CMD_CCDP_QUITORDELETE_GROUP(10747971, "CCDP-退出或解散群组", "CCDP"),
        CMD_CCDP_QUERY_REPORTREASON(10747978, "CCDP-查询举报原因列表", "CCDP"),
        CMD_CCDP_ADD_REPORTGROUP(10747979, "CCDP-添加举报群组", "CCDP"),

        /**
         * 0x00A4004D. Together with the two pushes below it fills 0x4D to 0x4F after
         * CMD_CCDP_ADD_USERAUTHENTICATION.
         */
        CMD_CCDP_LOGOUT(10747981, "CCDP-注销", "CCDP"),
        CMD_CCDP_PUSH_DISMISSGROUPMSG(10747982, "CCDP-推送解散群消息", "CCDP"),
        CMD_CCDP_PUSH_ENDASSIST(10747983, "CCDP-推送结束远程协助", "CCDP"),

        /**
         * 0x00A40051 (10747985 minus 10747904 is 81). It is exported in the top-level CCDP class
         * rather than a sub-group.
         */
        CMD_CCDP_HEARTBEAT(10747985, "CCDP-心跳", "CCDP"),
        /**
         * This entry and CMD_CCDP_PUSH_DEVICEID below share one label but are 0x00A40052 and
         * 0x00A40053. CCDP.PushMessage exports both under their own names, so the spelling of the
         * name picks the code.
         */
        CMD_CCDP_PUSHDEVICEID(10747986, "CCDP-推送设备ID", "CCDP"),
        CMD_CCDP_PUSH_DEVICEID(10747987, "CCDP-推送设备ID", "CCDP"),

        /**
         * 0x00A40054, the highest CCDP value in the enum.
         */
        CMD_CCDP_PUSH_STATUS(10747988, "CCDP-用户状态推送", "CCDP"),

        // Monitor Test
        CMD_MONITOR_TEST(10551551, "JX_MONITOR_TEST", "MONIT"),

        // 状态
        CMD_STATUS_NO_LOGIN(-1, "用户中心-没有登录", "GL"),

        // NULL
        CMD_NULL(0, "NULL", "NULL"),

        /**
         * The semicolon ends the constant list. CMD_MONITOR_TEST above is 0x00A100FF, the top
         * business value of the JX module, while CMD_STATUS_NO_LOGIN (-1) and CMD_NULL (0) sit
         * outside the Module|Business scheme. Adding a constant anywhere except the end shifts
         * ordinal() for every constant after it, which matters to anything that stores ordinals;
         * val() is unaffected.
         */
        ;
        /**
         * The wire code. Nothing in this enum maps an int back to a constant, so a reverse lookup
         * has to scan values() and compare val().
         */
        private int val;
        /**
         * Display label. It is not unique, as the CCDP pairs with identical labels show, so it
         * cannot serve as a key.
         */
        private String clz;// 解释
        /**
         * System tag such as JX, UC, CCDP or DIM. It does not always agree with the name prefix or
         * the value's module half, as the UCCENTER and DIM entries show.
         */
        private String sys;// 系统

        /**
         * Runs once per constant, in declaration order, while ECMD is being initialised. The three
         * fields are written only here.
         */
        private ECMD(int val, String clz, String sys) {
            this.val = val;
            this.clz = clz;
            this.sys = sys;
        }

        /**
         * Nested classes copy this value into their static int fields when each is first
         * initialised, which forces ECMD to initialise first.
         */
        public int val() {
            return this.val;
        }

        /**
         * Returns the label passed to the constructor.
         */
        public String clz() {
            return this.clz;
        }

        /**
         * Returns the system tag passed to the constructor.
         */
        public String sys() {
            return this.sys;
        }
    }


    /**
     * 驾信服务的数据报文. <br/>
     * data字段
     * 
     * <pre>
     * ------------------------------------------------------------------------------------------------------
     * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  sid_data  |  length  |  timestamp  |...
     * ------------------------------------------------------------------------------------------------------
     * 
     * ... |  aes_data  |  tail |
     * </pre>
     */
    public static final class JX {
        /** byte 序 {@link java.nio.ByteOrder#LITTLE_ENDIAN} **/
        public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

        /** 头 **/
        public static final byte[] HEAD = new byte[]{'<', 'H', '>'};
        /** 头长 */
        public static final int LENGTH_HEAD = HEAD.length;

        /** 尾 **/
        public static final byte[] TAIL = new byte[]{'<', 'E', '>'};
        /** 尾长 */
        public static final int LENGTH_TAIL = TAIL.length;

        /** 请求 */
        public static final byte CMD_HANDSHAKE = 0x3e;
        /** GPRS数据 */
        public static final byte CMD_GPRS = 0x3c;
        /** 精简GPRS数据 */
        public static final byte CMD_SIMPLE_GPRS = 0x4c;

        /** 消息ID **/
        public static final int LENGTH_MSG = 2;
        /** 角色 **/
        public static final int LENGTH_ROLE = 1;
        /** 校验位 **/
        public static final int LENGTH_CHECKSUM = 1;
        /** SID **/
        public static final int LENGTH_SID = 1;
        /** AES长 **/
        public static final int LENGTH_AES = 16;
        /** 长度长 **/
        public static final int LENGTH_LENGTH = 4;
        /** 当前数据长 **/
        public static final int LENGTH_DATA_OFFSET_NO_HEAD = 10;
        /** 数据偏移长 **/
        public static final int LENGTH_DATA_OFFSET = LENGTH_HEAD + LENGTH_LENGTH + LENGTH_DATA_OFFSET_NO_HEAD;
        /** ID **/
        public static final int LENGTH_ID = 2;
        /** 标识位 **/
        public static final int LENGTH_FLAG = 1;
        /** CMD **/
        public static final int LENGTH_CMD = 1;
        /** 源ID **/
        public static final int LENGTH_SRCID = 4;
        /** 目标id 4位 **/
        public static final int LENGTH_DSTID = 4;
        /** 签名 **/
        public static final int LENGTH_SIGN = 4;
        /** 设备ID **/
        public static final int LENGTH_DEVICEID = 16;
        /** 设备ID **/
        public static final int LENGTH_DEVICE_ID = 16;
        /** 时间 **/
        public static final int LENGTH_TIME = 12;

        /** RSA-PUB key **/
        public static final String KEY_RSA_PUB = "10001";
        /** RSA-PRI key **/
        public static final String KEY_RSA_PRI_SELF = "RSA_PRIVATE_KEY_PLACEHOLDER";
        /** RSA-MOD key **/
        public static final String KEY_RSA_MOD_SELF = "8317fa520d5820dbd1c1f8c5a95ccabf18912b2899051dca219d5ca47a850823072c219a4a83bfc450c3b153800ed10237bb25dfdb8cbcf5be8e044a470e4e596a7ae4c56e4bf7cdc5e4451396c315087f5cda97a663c80abd624c739bacd24991118b5e2ff4c7b5c6687b7c86a353e6dc2fb5a79e8ade6f35a7452e84706499";
        /** 默认源ID **/
        public static final int DEFAULT_SERVER_SRC_ID = 0xffffffff;
        /** 默认源ID **/
        public static final int DEFAULT_PHONE_SRC_ID = 0x00000000;
        /** 默认源ID **/
        public static final int DEFAULT_DEVICE_SRC_ID = 0x00000000;

        /** Service ID 请求 */
        public static final byte SID_IO_REQUIRE = 0x2f;
        /** Service ID 响应 */
        public static final byte SID_IO_RESPONSE = 0x6f;
        /** Service ID 读请求 */
        public static final byte SID_READ_REQUIRE = 0x22;
        /** Service ID 读响应 */
        public static final byte SID_READ_RESPONSE = 0x62;
        /** Service ID 写请求 */
        public static final byte SID_WRITE_REQUIRE = 0x2e;
        /** Service ID 写响应 */
        public static final byte SID_WRITE_RESPONSE = 0x6e;
        /** Service ID 数据写请求 */
        public static final byte SID_WRITE_DATA_REQUIRE = 0x3d;
        /** Service ID 数据写响应 */
        public static final byte SID_WRITE_DATA_RESPONSE = 0x7d;
        /** Service ID 否定 */
        public static final byte SID_NEGATIVE = 0x7f;

        /** 开启 */
        public static final byte OPER_OPEN = 0x0f;
        /** 关闭 */
        public static final byte OPER_CLOSE = 0x00;
        /** 开启关闭切换 */
        public static final byte OPER_SWITCH = 0x08;

        /****************************************************************************
         * 请求处理状态
         ***************************************************************************/
        /** 执行失败 **/
        public static final byte STATUS_FAIL = 0x00;
        /** 执行完成 **/
        public static final byte STATUS_OK = 0x01;
        /** 无需命令 **/
        public static final byte STATUS_UNDO_CMD = 0x02;
        /** 无需命令 **/
        public static final byte STATUS_WITCHOUT_CMD = 0x13;
        /** 开关开启 **/
        public static final byte STATUS_SWITCH_OPEN = 0x14;
        /** 发动机启动 **/
        public static final byte STATUS_EG_STARTING = 0x15;
        /** 车辆正在行驶 **/
        public static final byte STATUS_CAR_DRIVING = 0x16;
        /** 发动机停止 **/
        public static final byte STATUS_EG_STOP = 0x17;
        /** 门开启 **/
        public static final byte STATUS_DOOR_OPENED = 0x18;
        /** 引擎盖开启 **/
        public static final byte STATUS_HOOD_OPENED = 0x19;
        /** 解锁 **/
        public static final byte STATUS_UNLOCK = 0x1a;
        /** 车窗开启 **/
        public static final byte STATUS_WIN_OPENED = 0x1b;
        /** CAN故障 **/
        public static final byte STATUS_CAN_LINE_FAULT = (byte) 0xF1;
        /** 电压过低 **/
        public static final byte STATUS_LOW_POWER = (byte) 0xF2;
        /** 车辆OBD模式 **/
        public static final byte STATUS_CAR_OBD_MODE = (byte) 0xF3;
        /** 密钥鉴权失败 **/
        public static final byte STATUS_KEY_AUTH_FAIL = (byte) 0xF4;
        /** 车机K线故障 **/
        public static final byte STATUS_K_LINE_FAULT = (byte) 0xF0;

        /**
         * 报文
         * 
         * <pre>
         * -----------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  sid  |  id  |  data  |  tail |
         * -----------------------------------------------------------------------------
         * </pre>
         */
        public static final class Handshake {
            /**************************************
             * HANDSHAKE
             *************************************/
            /** CMD HANDSHAKE **/
            public static final int CMD_HANDSHAKE = ECMD.CMD_JX_HANDSHAKE.val();
            /** CMD SRV HANDSHAKE **/
            public static final int CMD_SRV_HANDSHAKE = ECMD.CMD_JX_SRV_HANDSHAKE.val();

            /** CMD SIGN **/
            public static final int CMD_SIGN = ECMD.CMD_JX_SIGN.val();
            /** CMD SRV SIGN **/
            public static final int CMD_SRV_SIGN = ECMD.CMD_JX_SRV_SIGN.val();
            /** 标识 **/
            public static final String MARK_CONNSERVER = "CONNSERVER";
            /** 标识 请求**/
            public static final byte[] MARK_SIGN_REQ_01 = new byte[]{'/', 'E', 'P', 0x01};
            /** 标识 请求**/
            public static final byte[] MARK_SIGN_REQ_11 = new byte[]{'/', 'E', 'P', 0x11};
            /** 标识 响应 **/
            public static final byte[] MARK_SIGN_RSP_01 = new byte[]{'o', 'E', 'P', 0x01};
            /** 标识 响应 **/
            public static final byte[] MARK_SIGN_RSP_11 = new byte[]{'o', 'E', 'P', 0x11};
            /** 随机数C长 **/
            public static final short LENGTH_NC = 128;
            /** 随机数S长 **/
            public static final short LENGTH_NS = 128;
            /** mar长 **/
            public static final int LENGTH_MARK_CONNSERVER = 10;
            /** sha长 **/
            public static final short LENGTH_SHA = 32;
            /** 签名C长 **/
            public static final short LENGTH_SIGNC = 4;
            /** 签名S长 **/
            public static final short LENGTH_SIGNS = 4;
            /** 数据包首（标识）**/
            public static final short LENGTH_MARK_SIGN_REQ = 4;
            /** 数据包尾（标识）**/
            public static final short LENGTH_MARK_SIGN_RSP = 4;

            /**************************************
             * SEC
             *************************************/
            /** CMD SEC **/
            public static final int CMD_SEC = ECMD.CMD_JX_SEC.val();
            /** CMD SRV SEC **/
            public static final int CMD_SRV_SEC = ECMD.CMD_JX_SRV_SEC.val();
            /** 标识 请求**/
            public static final byte[] MARK_SEC_REQ_02 = new byte[]{'/', 'E', 'P', 0x02};
            /** 标识 请求**/
            public static final byte[] MARK_SEC_REQ_12 = new byte[]{'/', 'E', 'P', 0x12};
            /** 标识 响应 **/
            public static final byte[] MARK_SEC_RSP_02 = new byte[]{'o', 'E', 'P', 0x02};
            /** 标识 响应 **/
            public static final byte[] MARK_SEC_RSP_12 = new byte[]{'o', 'E', 'P', 0x12};
            /** MAR AS值 **/
            public static final String MARK_CONNDEVICE = "CONNDEVICE";
            /** mar长 **/
            public static final int LENGTH_MARK_CONNDEVICE = 10;
            /** MSC长 **/
            public static final short LENGTH_MSC = 128;
            /** MSS长 **/
            public static final short LENGTH_MSS = 128;
            /** RNC长 **/
            public static final short LENGTH_RNC = 16;
            /** RNS长 **/
            public static final short LENGTH_RNS = 16;
            /** FILL 数据 **/
            public static final byte[] FILL_DATA = {

                    (byte) 0xaa, (byte) 0xaa, (byte) 0xaa, (byte) 0xaa};
            /** FILL 数据长 **/
            public static final short LENGTH_FILL = 4;
            /** MSC 真实加密长 **/
            public static final short LENGTH_MSC_REAL = LENGTH_MSC / 16;
            /** MSS 真实加密长 **/
            public static final short LENGTH_MSS_REAL = LENGTH_MSS / 16;

            /** 密钥数据首（标识）**/
            public static final short LENGTH_MARK_SEC_REQ = 4;
            /** 密钥数据尾（标识）**/
            public static final short LENGTH_MARK_SEC_RSP = 4;

            /**
             * Device-handshake IDs are 0xa1 followed by 01, 02 and 03 for handshake, sign and key;
             * the server variants repeat that pattern with 0xa2. The cast wraps values above
             * 0x7FFF: 0xa101 is 41217, so ID_HANDSHAKE holds 41217 minus 65536, which is -24319.
             * That is the same value ByteBuffer.getShort returns for those two bytes when the byte
             * order matches.
             */
            public static final class ID {
                /** ID 握手 **/
                public static final short ID_HANDSHAKE = (short) 0xa101;
                /** ID 签名 **/
                public static final short ID_SIGN = (short) 0xa102;
                /** ID 密钥 **/
                public static final short ID_SEC = (short) 0xa103;
                /** ID 服务器握手 **/
                public static final short ID_SRV_HANDSHAKE = (short) 0xa201;
                /** ID 服务器签名 **/
                public static final short ID_SRV_SIGN = (short) 0xa202;
                /** ID 服务器密钥 **/
                public static final short ID_SRV_SEC = (short) 0xa203;
            }
        }

        /**
         * data字段. <br/>
         * ID(2) + data+
         * 
         * <pre>
         * ---------------
         * |  head  |  id  |  data  |  tail |
         * ---------------
         * </pre>
         */
        public static final class Login {
            /******************************************************
             * LENGTH
             *****************************************************/
            public static final int LENGTH_ID = 2;
            /**
             * Login field widths in bytes. ID, SID, STATUS and RESULT_FLAG together take 2 + 1 + 1
             * + 1 = 5 bytes.
             */
            public static final int LENGTH_SID = 1;
            public static final int LENGTH_STATUS = 1;
            public static final int LENGTH_RESULT_FLAG = 1;
            /**
             * The chassis number is 17 bytes, the same width as JX.Information.LENGTH_CHASSIS_NUM.
             */
            public static final int LENGTH_CHASSIS_NUM = 17;
            /**
             * The controller and transfer-unit hardware and software versions are four 4-byte
             * fields, 16 bytes in all.
             */
            public static final int LENGTH_CTR_HW_VER = 4;
            public static final int LENGTH_CTR_SW_VER = 4;
            public static final int LENGTH_TRAN_HW_VER = 4;
            public static final int LENGTH_TRAN_SW_VER = 4;
            /**
             * The connection ID is 4 bytes, the width of an int and of JX.LENGTH_SRCID and
             * JX.LENGTH_DSTID.
             */
            public static final int LENGTH_CONN_ID = 4;
            /**
             * The controller ID takes 4 bytes because the model codes below exceed two bytes:
             * CTR_ID_AUDI_Q7 is 300300, well above 65535.
             */
            public static final int LENGTH_CTR_ID = 4;
            /**
             * One byte that carries UPDATE_KEY_FLAG_NO or UPDATE_KEY_FLAG_YES.
             */
            public static final int LENGTH_UPDATE_FLAG = 1;

            /******************************************************
             * 车机ID
             *****************************************************/
            /** BMW_1 **/
            public static final int CTR_ID_BMW_1 = 100100;
            /** BMW_3 **/
            public static final int CTR_ID_BMW_3 = 100300;
            /** BMW_5 **/
            public static final int CTR_ID_BMW_5 = 100500;
            /** BMW_7 **/
            public static final int CTR_ID_BMW_7 = 100700;
            /** BEZ_C **/
            public static final int CTR_ID_BEZ_C = 200100;
            /** BEZ_E **/
            public static final int CTR_ID_BEZ_E = 200200;
            /** AUDI_A4 **/
            public static final int CTR_ID_AUDI_A4 = 300100;
            /** AUDI_A6 **/
            public static final int CTR_ID_AUDI_A6 = 300200;
            /** AUDI_Q7 **/
            public static final int CTR_ID_AUDI_Q7 = 300300;

            /******************************************************
             * 升级密钥
             *****************************************************/
            /** 否 **/
            public static final byte UPDATE_KEY_FLAG_NO = 0x00;
            /** 是 **/
            public static final byte UPDATE_KEY_FLAG_YES = 0x01;

            /******************************************************
             * 登录状态
             *****************************************************/
            /** STATUS 成功 */
            public static final byte LOGIN_STATUS_OK = 0x01;
            /** STATUS 失败*/
            public static final byte LOGIN_STATUS_FAIL = 0x00;


            /******************************************************
             * 手机登录方式
             *****************************************************/
            /** STATUS 用户密码登录 */
            public static final byte PHONE_LOGIN_TYPE_USER_PASSWORD = 0x01;
            /** STATUS Token登录*/
            public static final byte PHONE_LOGIN_TYPE_TOKEN = 0x02;


            /******************************************************
             * 手机登录状态
             *****************************************************/
            /** 用户密码登录成功 */
            public static final byte PHONE_LOGIN_STATUS_OK = 0x00;
            /** 用户不存在*/
            public static final byte PHONE_LOGIN_STATUS_NO_EXIST = 0x01;
            /** 数据库失败*/
            public static final byte PHONE_LOGIN_STATUS_DATABASE_ERROR = 0x02;
            /** 登录方式不为用户密码或TOKEN*/
            public static final byte PHONE_LOGIN_STATUS_ERROR_LOGINTYPE = 0x03;

            /**
             * These four command codes come from a method call, so they are not compile-time
             * constants. They cannot be case labels in a switch, they are read at run time rather
             * than inlined into callers, and the first use of Login initialises ECMD.
             */
            public static final int CMD_LOGIN = ECMD.CMD_JX_LOGIN.val();
            /**
             * Code 0x00A10005 for writing the device connection ID, paired with ID.ID_CONNID
             * below.
             */
            public static final int CMD_CONNID = ECMD.CMD_JX_CONNID.val();
            /**
             * Code 0x00A10006 for writing device keys, paired with ID.ID_WRITE_KEYS and the
             * write-key SIDs.
             */
            public static final int CMD_WRITE_KEYS = ECMD.CMD_JX_WRITE_KEYS.val();
            /**
             * Code 0x00A10007 for writing device parameters. It shares its request and response
             * SIDs with the key write, so only the ID separates the two.
             */
            public static final int CMD_WRITE_PARAM = ECMD.CMD_JX_WRITE_PARAM.val();

            /**
             * The login SIDs 0x2f and 0x6f equal JX.SID_IO_REQUIRE and JX.SID_IO_RESPONSE. Key and
             * parameter writes share request 0x2e and response 0x22, so only ID_WRITE_KEYS or
             * ID_WRITE_PARAM tells them apart. ID_LOGIN has the same value as
             * Streamline.ID.ID_STREAMLINE_CAR_RESPONSE. These literal constants are inlined into
             * callers at compile time, so changing one requires recompiling the callers.
             */
            public static final class ID {
                /** 登录 **/
                public static final short ID_LOGIN = (short) 0x4c4c;
                /** 连接id **/
                public static final short ID_CONNID = (short) 0x5255;
                /** 写入密钥 **/
                public static final short ID_WRITE_KEYS = (short) 0x4d50;
                /** 写入参数 **/
                public static final short ID_WRITE_PARAM = (short) 0x5450;

                /** SID 登录请求 **/
                public static final byte SID_LOGIN_REQ = 0x2f;
                /** SID 登录响应 **/
                public static final byte SID_LOGIN_RSP = 0x6f;
                /** SID 写入密钥 **/
                public static final byte SID_WRITE_KEY_REQ = 0x2e;
                /** SID 写入密钥响应 **/
                public static final byte SID_WRITE_KEY_RSP = 0x22;
                /** SID 写入参数 **/
                public static final byte SID_WRITE_PARAM_REQ = 0x2e;
                /** SID 写入参数响应 **/
                public static final byte SID_WRITE_PARAM_RSP = 0x22;
            }
        }

        /**
         * GPRS定位报告. <br/>
         * 车辆心跳 ID(2) + data
         * 
         * <pre>
         * --------------------------------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  status  |  CTR  |  data  |  tail |
         * --------------------------------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class Streamline {
            /******************************************************
             * LENGTH
             *****************************************************/
            /** 固定数据1 **/
            public static final short LENGTH_FIX_1 = 3;
            /** 固定数据2 **/
            public static final short LENGTH_FIX_2 = 6;
            /** 固定数据3 **/
            public static final short LENGTH_FIX_3 = 24;
            /** 固定数据4 **/
            public static final short LENGTH_FIX_4 = 56;
            /** 固定数据1 V2 **/
            public static final short LENGTH_FIX_1_V2 = 3;
            /** 固定数据2 V2 **/
            public static final short LENGTH_FIX_2_V2 = 6;
            /** 固定数据3 V2**/
            public static final short LENGTH_FIX_3_V2 = 36;
            /** 固定数据4 V2 **/
            public static final short LENGTH_FIX_4_V2 = 56;
            /** 固定数据1 **/
            public static final int SIZE_FIX_1 = 2;
            /** 固定数据1 V2 **/
            public static final int SIZE_FIX_1_V2 = 2;
            /** 固定数据2 **/
            public static final int SIZE_FIX_2 = 4;
            /** 固定数据2 V2 **/
            public static final int SIZE_FIX_2_V2 = 4;
            /** 固定数据3 **/
            public static final int SIZE_FIX_3 = 15;
            /** 固定数据3 V2 **/
            public static final int SIZE_FIX_3_V2 = 21;
            /** 固定数据4 **/
            public static final int SIZE_FIX_4 = 22;
            /** 固定数据4 V2 **/
            public static final int SIZE_FIX_4_V2 = 22;

            /** 当前ID **/
            public static final short LENGTH_CURRENTID = 2;
            /** GPS标识 **/
            public static final short LENGTH_GPS_FLAG = 1;
            /** 位置 **/
            public static final short LENGTH_POSITION = 1;
            /** 纬度 **/
            public static final short LENGTH_LATITUDE = 10;
            /** 纬度半球**/
            public static final short LENGTH_LATITUDE_HEMI = 1;
            /** 经度 **/
            public static final short LENGTH_LONGTITUDE = 11;
            /** 经度半球 **/
            public static final short LENGTH_LONGTITUDE_HEMI = 1;
            /** GPS卫星个数 **/
            public static final short LENGTH_SATELLITE_NUM = 2;
            /** TP定位状态 **/
            public static final short LENGTH_TP_INDOOR = 1;
            /** 电压 **/
            public static final short LENGTH_VOLTAGE = 1;
            /** 时间 **/
            public static final short LENGTH_TIME = 6;
            /** 速度 **/
            public static final short LENGTH_SPEED = 2;
            /** 锁状态 **/
            public static final short LENGTH_LOCK_STATUS = 1;
            /** 窗户状态 **/
            public static final short LENGTH_WIN_STATUS = 1;
            /** 引擎盖 **/
            public static final short LENGTH_BOOT_STATUS = 1;
            /** 车门 **/
            public static final short LENGTH_DOOR_STATUS = 1;
            /** 挡位 **/
            public static final short LENGTH_GEARS = 1;
            /** RPS **/
            public static final short LENGTH_ENGINE_REV = 2;
            /** 公里数 **/
            public static final short LENGTH_MILESTONE = 4;
            /** 左油量 **/
            public static final short LENGTH_L_OILBOX = 2;
            /** 右油量 **/
            public static final short LENGTH_R_OILBOX = 2;

            /**
             * 加速 G值单位换算公式 <br/>
             * 公式:( IM计算出的G值（0x0000～0x1FFF ）/(0x0FFF+0x1FFF)) * 16G
             */
            public static final short LENGTH_G = 4;
            /**
             * 加速 G值单位换算公式 <br/>
             * 公式:( IM计算出的G值（0x0000～0x1FFF ）/(0x0FFF+0x1FFF)) * 16G
             */
            public static final short LENGTH_ANG = 4;
            /** 方位 **/
            public static final byte WEST = 'W';
            /**
             * Hemisphere letters: E and W for the one-byte longitude hemisphere field, N and S for
             * the latitude one. A char literal in byte range can be assigned to a byte without a
             * cast.
             */
            public static final byte EAST = 'E';
            public static final byte SOUTH = 'S';
            public static final byte NORTH = 'N';

            /** byte设备 没有定位 **/
            public static final byte GPS_MODE_NO = 0;
            /** byte设备 已定位 **/
            public static final byte GPS_MODE_YES = 1;
            /** 唤醒工作模式 **/
            public static final short LENGTH_AK_MODE = 1;
            /** 休眠工作模式 **/
            public static final short LENGTH_SLEEP_MODE = 1;
            /** 记录序号 **/
            public static final short LENGTH_ID = 2;
            /** SID长 **/
            public static final short LENGTH_SID = 1;
            /** 待机心跳模式 **/
            public static final short LENGTH_TICKMODE = 1;

            /**
             * Two heartbeat codes, 0x00A10009 and 0x00A10026. The V2 numbers above differ from the
             * first layout only in the third fixed block: 36 against 24 in LENGTH_FIX_3 and 21
             * against 15 in SIZE_FIX_3.
             */
            public static final int CMD_STREAMLINE_CAR = ECMD.CMD_JX_STREAMLINE_CAR.val();
            public static final int CMD_STREAMLINE_CAR_V2 = ECMD.CMD_JX_STREAMLINE_CAR_V2.val();

            /**
             * The heartbeat uses the read-style SID pair 0x22/0x62, equal to JX.SID_READ_REQUIRE
             * and JX.SID_READ_RESPONSE. ID_STREAMLINE_CAR_RESPONSE equals Login.ID.ID_LOGIN, so
             * the ID alone cannot tell a heartbeat response from a login.
             */
            public static final class ID {
                /** 心跳 **/
                public static final short ID_STREAMLINE_CAR = (short) 0x4b54;
                /** 心跳响应 **/
                public static final short ID_STREAMLINE_CAR_RESPONSE = (short) 0x4c4c;
                /** 平台心跳 **/
                public static final short ID_STREAMLINE_CAR_V2 = (short) 0x4354;

                /** SID 心跳 **/
                public static final byte SID_REQ = 0x22;
                /**
                 * The response SID is the request plus 0x40: 0x22 + 0x40 = 0x62. Most
                 * request/response pairs in this file follow that rule (0x2f/0x6f, 0x2e/0x6e,
                 * 0x3d/0x7d). Login.ID's write-key and write-param responses are the exceptions.
                 */
                public static final byte SID_RSP = 0x62;
            }
        }

        /**
         * 消息. <br/>
         * ID(2) + data
         * 
         * <pre>
         * ---------------------------
         * |  head  |  id  |  data..  |  tail |
         * ---------------------------
         * </pre>
         */
        public static final class SMS {
            /** 长度 **/
            public static final short LENGTH_ID = 2;
            /** 长度 **/
            public static final short LENGTH_SID = 1;
            /** CMD_SMS **/
            public static final int CMD_SMS = ECMD.CMD_JX_SMS.val();

            /**
             * SMS uses the write pair 0x2e/0x6e, the values of JX.SID_WRITE_REQUIRE and
             * JX.SID_WRITE_RESPONSE. Its code is 0x00A1001A.
             */
            public static final class ID {
                /** ID **/
                public static final short ID_CAR_SMS = 0x4D53;
                /** SID 请求 **/
                public static final byte SID_REQ = 0x2e;
                /** SID 响应 **/
                public static final byte SID_RSP = 0x6e;
            }
        }

        /**
         * 报文. <br/>
         * 信号强度 ID(2) + data
         * 
         * <pre>
         * -----------------------------
         * |  head  |  id  |  status  |  tail |
         * -----------------------------
         * </pre>
         */
        public static final class Signal {
            /** 长度 **/
            public static final short LENGTH_ID = 2;
            /** 长度 **/
            public static final short LENGTH_SID = 1;
            /** CMD_SIGNAL **/
            public static final int CMD_SIGNAL = ECMD.CMD_JX_SIGNAL.val();

            /**
             * Signal strength uses the I/O pair 0x2f/0x6f, equal to JX.SID_IO_REQUIRE and
             * JX.SID_IO_RESPONSE. Its code is 0x00A1000F.
             */
            public static final class ID {
                /** ID **/
                public static final short ID_SIGNAL = 0x4553;
                /** SID 请求 **/
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 **/
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * 报文. <br/>
         * 固件升级 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------
         * |  head  |  id  |  status  |  state  |  time  |  tail |
         * ---------------------------------------------------
         * </pre>
         */
        public static final class Update {
            /** CMD_DEVICE_UPDATE  **/
            public static final int CMD_DEVICE_UPDATE = ECMD.CMD_JX_DEVICE_UPDATE.val();
            /** CMD_DEVICE_UPDATE2  **/
            public static final int CMD_DEVICE_UPDATE2 = ECMD.CMD_JX_DEVICE_UPDATE2.val();
            /** 起始地址 **/
            public static final int LENGTH_STARTADDRESS = 4;
            /** 格式 **/
            public static final int LENGTH_FORMAT = 1;
            /** 数据长度 **/
            public static final int LENGTH_DATA_LENGTH = 4;
            /** 数据 **/
            public static final int LENGTH_DATA = -1;

            /**
             * The two update IDs are the same two bytes in opposite order, 0x5546 and 0x4655, so
             * writing one big-endian and reading it little-endian yields the other. Both ends must
             * agree on JX.BYTE_ORDER. Update uses the write pair 0x2e/0x6e and update2 the
             * data-write pair 0x3d/0x7d.
             */
            public static final class ID {
                /** ID **/
                public static final short ID_DEVICE_UPDATE = 0x5546;
                /** ID **/
                public static final short ID_DEVICE_UPDATE2 = 0x4655;
                /** SID 升级请求 **/
                public static final byte SID_REQ_UPDATE = 0x2e;
                /** SID 升级响应 **/
                public static final byte SID_RSP_UPDATE = 0x6e;
                /** SID 升级2请求 **/
                public static final byte SID_REQ_UPDATE2 = 0x3d;
                /** SID 升级2响应 **/
                public static final byte SID_RSP_UPDATE2 = 0x7d;
            }
        }

        /**
         * 报文. <br/>
         * 诊断 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  data..  |  tail |
         * ---------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class Configuration {

            /**
             * Query and set are consecutive codes, 0x00A10066 and 0x00A10067. No ID class
             * accompanies them here; the Key and Value classes below give the item names and
             * values.
             */
            public static final int CMD_QUERY_CONF = ECMD.CMD_JX_QUERY_CONF.val();
            public static final int CMD_SET_CONF = ECMD.CMD_JX_SET_CONF.val();

            /**
             * Keys are plain strings. CFG_MIN_VOL and CFG_MINVOL both hold "minvol", so they name
             * the same item and either constant matches it.
             */
            public static final class Key {
                /** 充电选择*/
                public static final String CFG_CHARGE_SELECT = "chargeselect";
                /** 充电时间*/
                public static final String CFG_CHARGE_TIME = "chargetime";
                /** 引擎运行时间*/
                public static final String CFG_ENGINE_TIME = "enginetime";
                /** 车窗下摇时间*/
                public static final String CFG_WINDOW_DOWN_TIME = "windowntime";
                /** 低电自动充 **/
                public static final String CFG_MIN_VOL = "minvol";
                /** 休眠电压*/
                public static final String CFG_SLEEP_VOL = "sleepvol";
                /** 低电自动关*/
                public static final String CFG_OFF_VOL = "offvol";
                /** 车辆描述*/
                public static final String CFG_CAR_DESC = "info";
                /** 车型*/
                public static final String CFG_CAR_STYLE = "type";
                /** 最低电压*/
                public static final String CFG_MINVOL = "minvol";
                /** 车窗上摇时间*/
                public static final String CFG_WINDOW_UP_TIME = "winuptime";
                /** 蜂鸣0/15*/
                public static final String CFG_BEEP_SWITCH = "beepswitch";
                /** 后备箱模式0/15*/
                public static final String CFG_TRUNK_MOD = "trunkmod";
                /** 里程*/
                public static final String CFG_MILESTONEABORT = "milestone";
            }

            /**
             * These values are int rather than byte, so storing one in a byte field needs a cast,
             * which keeps 0x0f as 15 and 0x00 as 0. For the low-voltage item, 0x0f means charge
             * and 0x00 means shut down.
             */
            public static final class Value {

                public static final int BELOW_VOL_CHARGE = 0x0f;
                public static final int BELOW_VOL_SHUTDOWN = 0x00;
                /**
                 * For the beep, 0x00 is open and 0x0f is closed, the reverse of JX.OPER_OPEN
                 * (0x0f) and JX.OPER_CLOSE (0x00). These values cannot be swapped for the OPER
                 * constants.
                 */
                public static final int BEEP_SWITCH_OPEN = 0x00;
                public static final int BEEP_SWITCH_CLOSE = 0x0f;
                /**
                 * Trunk mode is 0x00 for real and 0x0f for delay, matching the 0/15 noted on the
                 * trunkmod key above.
                 */
                public static final int TRUNK_MOD_REAL = 0x00;
                public static final int TRUNK_MOD_DELAY = 0x0f;
            }

        }

        /**
         * 报文. <br/>
         * 设备信息 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  data..  |  tail |
         * ---------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class Information {
            /**
             * Device-information field widths in bytes. The nine lengths here add up to 1 + 2 + 17
             * + 16 + 16 + 4 * 4 = 68.
             */
            public static final int LENGTH_TYPE = 1;
            public static final int LENGTH_SERIES = 2;
            public static final int LENGTH_CHASSIS_NUM = 17;
            /**
             * Device ID and device number are both 16 bytes, matching JX.LENGTH_DEVICEID and
             * JX.LENGTH_DEVICE_ID.
             */
            public static final int LENGTH_DEVICE_ID = 16;
            public static final int LENGTH_DEVICE_NUM = 16;
            /**
             * Four 4-byte version fields, the same widths as the version fields in Login.
             */
            public static final int LENGTH_CTR_HW_VER = 4;
            public static final int LENGTH_CTR_SW_VER = 4;
            public static final int LENGTH_TP_SW_VER = 4;
            public static final int LENGTH_TP_HW_VER = 4;

            /**
             * Code 0x00A10068, read through ECMD.val(), so it cannot be a switch case label.
             */
            public static final int CMD_DEVICE_INFO = ECMD.CMD_JX_DEVICE_INFO.val();

            /**
             * Device information uses the read pair 0x22/0x62, like JX.SID_READ_REQUIRE and
             * JX.SID_READ_RESPONSE.
             */
            public static final class ID {
                /** ID*/
                public static final short ID_DEVICE_INFO = 0x4944;
                /** SID*/
                public static final byte SID_REQ = 0x22;
                public static final byte SID_RSP = 0x62;
            }
        }

        /**
         * 报文. <br/>
         * 反劫持、休眠、唤醒 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  data..  |  tail |
         * ---------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class Secure {

            /**
             * Sleep operations reuse the byte values of JX.OPER_OPEN, OPER_CLOSE and OPER_SWITCH:
             * force is 0x0f, auto 0x00 and normal 0x08.
             */
            public static final byte OPER_SLEEP_FORCE = 0x0f;
            public static final byte OPER_SLEEP_AUTO = 0x00;
            public static final byte OPER_SLEEP_NORMAL = 0x08;
            /**
             * (byte) 0xf0 is -16 as a Java byte. The same value is JX.STATUS_K_LINE_FAULT and
             * Negative.STATUS_KLINE_FAIL, so its meaning depends on the command it answers.
             */
            public static final byte STATUS_SLEEP = (byte) 0xf0;
            /**
             * Hijack operations are open 0x0f and close 0x00, the same bytes as the sleep and JX
             * operation constants.
             */
            public static final byte OPER_HIJACK_OPEN = 0x0f;
            public static final byte OPER_HIJACK_CLOSE = 0x00;
            /**
             * Status 0x0f for anti-hijack, the same value as OPER_HIJACK_OPEN and
             * OPER_SLEEP_FORCE.
             */
            public static final byte STATUS_ANTIHIJACK = 0x0f;

            /**
             * Anti-hijack, sleep and wake-up share one SID pair (0x2f/0x6f), so only the ID
             * separates them.
             */
            public static final class ID {
                /** 防劫持ID */
                public static final short ID_ANTI_HIJACK = 0x4B41;
                /** 休眠ID  */
                public static final short ID_SLEEP = 0x4C53;
                /** 唤醒ID  */
                public static final short ID_WAKEUP = 0x4B57;

                /** 请求SID */
                public static final byte SID_REQ = 0x2f;
                /** 响应SID */
                public static final byte SID_RSP = 0x6f;
            }

            /** 无效 */
            public static final byte INVALID = 0x00;
            /**
             * G and angle values take 4 bytes each, the same widths as Streamline.LENGTH_G and
             * LENGTH_ANG.
             */
            public static final int LENGTH_ANTIHIJACK_G = 4;
            public static final int LENGTH_ANTIHIJACK_ANG = 4;
            /**
             * Codes 0x00A10022, 0x00A10024 and 0x00A10025. The 0x00A10023 between them is the
             * charge command in JX.Charge.
             */
            public static final int CMD_ANTI_HIJACK = ECMD.CMD_JX_ANTI_HIJACK.val();
            public static final int CMD_SLEEP = ECMD.CMD_JX_SLEEP.val();
            public static final int CMD_WAKEUP = ECMD.CMD_JX_WAKEUP.val();
            /**
             * The phone key-upload code (0x00A10065) is kept in Secure, while ECMD lists it among
             * the server-handshake and permission commands.
             */
            public static final int CMD_SYN_SEC_KEYS = ECMD.CMD_JX_SYN_SEC_KEYS.val();
        }

        /**
         * 报文. <br/>
         * 充电设置 ID(2) + data
         * 
         * <pre>
         * -------------------------------------------
         * |  head  |  id  |  status  |  data..  |  tail |
         * -------------------------------------------
         * </pre>
         */
        public static final class Charge {
            /**
             * Charge operations are 0x0f and 0x00. The byte cast changes nothing, since both
             * values already fit in a byte.
             */
            public static final byte OPER_CHARGE_OPEN = (byte) 0x0f;
            public static final byte OPER_CHARGE_CLOSE = (byte) 0x00;

            /**
             * Code 0x00A10023, between the anti-hijack and sleep codes.
             */
            public static final int CMD_CHARGE = ECMD.CMD_JX_CHARGE.val();

            /**
             * Charge uses the I/O pair 0x2f/0x6f, with ID_CHARGE as its only ID.
             */
            public static final class ID {
                /** 充电设置ID */
                public static final short ID_CHARGE = 0x5653;
                /** SID 状态*/
                public static final byte SID_REQ = 0x2f;
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * 报文 CONF ID(2) + data
         * 
         * <pre>
         * -------------------------------------------
         * |  head  |  id  |  status  |  data..  |  tail |
         * -------------------------------------------
         * </pre>
         */
        public static final class Reset {
            /**
             * Code 0x00A1001E, paired with ID.ID_RESET and the I/O SID pair.
             */
            public static final int CMD_RESET = ECMD.CMD_JX_RESET.val();
            /******************************************************
             * LENGTH
             *****************************************************/
            public static final short LENGTH_ID = 2;
            /**
             * With LENGTH_ID these give 2 + 1 + 1 = 4 bytes, and the status byte holds
             * RESET_STATUS_OK or RESET_STATUS_FAIL.
             */
            public static final short LENGTH_SID = 1;
            public static final short LENGTH_STATUS = 1;

            /******************************************************
             * STATUS
             *****************************************************/
            /** 失败 **/
            public static final byte RESET_STATUS_FAIL = 0x00;

            /** 成功 **/
            public static final byte RESET_STATUS_OK = 0x01;

            /**
             * Reset uses the I/O pair 0x2f/0x6f.
             */
            public static final class ID {
                public static final short ID_RESET = 0x5352;
                public static final byte SID_REQ = 0x2f;
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * 报文 CONF ID(2) + data
         * 
         * <pre>
         * -------------------------------------------
         * |  head  |  id  |  status  |  data..  |  tail |
         * -------------------------------------------
         * </pre>
         */
        public static final class Negative {
            /******************************************************
             * LENGTH
             *****************************************************/
            public static final short LENGTH_ID = 2;
            /**
             * Several status bytes below share values with the JX status constants but under
             * different names. One name also has a different value: STATUS_DOOR_OPENED is 0x14
             * here but 0x18 in JX, where 0x14 is STATUS_SWITCH_OPEN. A constant must be qualified
             * with its class when compared.
             */
            public static final short LENGTH_SID = 1;

            /******************************************************
             * STATUS
             *****************************************************/
            /** 成功 **/
            public static final byte STATUS_OK = 0x01;
            /** 失败 **/
            public static final byte STATUS_EXEC_FAIL = 0x00;
            /** 该命令不可执行 **/
            public static final byte STATUS_EXEC_NOWAY = 0x02;
            /** 电压过低 **/
            public static final byte STATUS_VOL_LESS = (byte) 0xf2;
            /** CAN设备断开连接 **/
            public static final byte STATUS_CAN_FAIL = (byte) 0xf1;
            /** 密钥认证失败 **/
            public static final byte STATUS_INVALID_KEY = (byte) 0xf4;
            /** K线错误 **/
            public static final byte STATUS_KLINE_FAIL = (byte) 0xf0;
            /** OBD在线**/
            public static final byte STATUS_OBDING = (byte) 0xf3;

            /** 没有命令 **/
            public static final byte STATUS_NOT_COMMAND = 0x13;
            /** 门锁已开启 **/
            public static final byte STATUS_DOOR_OPENED = 0x14;
            /** 发动机启动 **/
            public static final byte STATUS_ENGINING = 0x15;
            /** 车辆正在行驶 **/
            public static final byte STATUS_RUNNING = 0x16;
            /** 发动机未关闭 **/
            public static final byte STATUS_ENGIN_CLOSED = 0x17;
            /** 车门未关闭 **/
            public static final byte STATUS_DOOR_CLOSE_FAIL = 0x18;
            /** 引擎盖状态** */
            public static final byte STATUS_HOOD_OPENED = 0x19;
            /** 解锁 **/
            public static final byte STATUS_UNLOCK = 0x1a;
            /** 车窗开启 **/
            public static final byte STATUS_WINDOWS_OPEND = 0x1b;
            /** 点火开关开启 **/
            public static final byte STATUS_SWITCH_OFF = 0x1c;

            /** 无效的dstid */
            public static final byte STATUS_ERROR_DSTID = 0x30;
            /** 无效的服务id */
            public static final byte STATUS_INVALID_SERVICE_ID = 0x31;
            /** 无效的UDS */
            public static final byte STATUS_INVALID_UDS = 0x32;
            /** 无效的CHECKSUM */
            public static final byte STATUS_INVALID_CHECKSUM = 0x33;
            /** 无效的签名 */
            public static final byte STATUS_INVALID_SIGN = 0x34;
            /** imei */
            public static final byte STATUS_INVALID_IMEI = 0x35;
            /** 无效的srcID */
            public static final byte STATUS_INVALID_SRCID = 0x36;
            /** 无效的aes加密方式 */
            public static final byte STATUS_INVALID_AES = 0x37;

            /**
             * Code 0x00A1001F. Status codes 0x30 to 0x37 above cover frame-level failures (dstid,
             * service ID, UDS, checksum, sign, IMEI, srcID, AES), separate from the car-state
             * codes 0x13 to 0x1c.
             */
            public static final int CMD_NEGATIVE = ECMD.CMD_JX_NEGATIVE.val();

            /**
             * The negative SID 0x7f equals JX.SID_NEGATIVE. Unlike the other ID classes, there is
             * no request SID here.
             */
            public static final class ID {
                public static final short ID_NEGATIVE = 0x5943;
                public static final byte SID = 0x7f;
            }
        }

        /**
         * 报文. <br/>
         * gps定位 ID(2) + data
         * 
         * <pre>
         * -------------------------------------------
         * |  head  |  id  |  status  |  data..  |  tail |
         * -------------------------------------------
         * </pre>
         */
        public static final class GPS {
            /******************************************************
             * LENGTH
             *****************************************************/
            /** ID 长度 */
            public static final short LENGTH_ID = 2;
            /** SID 长度 */
            public static final short LENGTH_SID = 1;
            /** STATUS 长度 */
            public static final short LENGTH_STATUS = 1;
            /** gps模式 长度 */
            public static final short LENGTH_GPSMODE = 1;
            /******************************************************
             * CODE
             *****************************************************/
            /** STATUS 数据成功*/
            public static final byte GPS_MODE_STATUS_OK = 0x01;
            /** STATUS 数据失败*/
            public static final byte GPS_MODE_STATUS_FAIL = 0x00;
            /******************************************************
             * GPS模式
             *****************************************************/
            /** 关闭 */
            public static final byte GPS_MODE_CLOSED = 0x00;
            /** 开启 */
            public static final byte GPS_MODE_OPEN = 0x0f;

            /**
             * The four JX GPS codes run 0x00A10027, 0x28, 0x29 and 0x30. They differ from the
             * PostGIS GPS codes in POSTGIS.GPS even where the labels match.
             */
            public static final int CMD_JX_QUERY_GPS = ECMD.CMD_JX_QUERY_GPS.val();
            public static final int CMD_JX_CHECK_GPS = ECMD.CMD_JX_CHECK_GPS.val();
            public static final int CMD_JX_POST_OTHER = ECMD.CMD_JX_POST_OTHER.val();
            public static final int CMD_JX_CHECK_ONLINE = ECMD.CMD_JX_CHECK_ONLINE.val();

            /******************************************************
             * CMD
             *****************************************************/
            public static final int CMD_GPS = ECMD.CMD_JX_GPS.val();
            /**
             * Code 0x00A10011 (10551313 minus 10551296 is 17). The mode request uses ID.ID_GPSMODE
             * with the I/O SID pair.
             */
            public static final int CMD_GPSMODE = ECMD.CMD_JX_GPSMODE.val();
            /**
             * CMD_JX_GPSHISTORY is labelled 导航 in ECMD. The field name here follows the enum
             * constant, not the label.
             */
            public static final int CMD_GPS_HISTORY = ECMD.CMD_JX_GPSHISTORY.val();
            /**
             * Permission code 0x00A10064 (10551396 minus 10551296 is 100), far from the other GPS
             * codes.
             */
            public static final int CMD_GPS_PERMIT = ECMD.CMD_JX_GPSPERMIT.val();

            /**
             * GPS mode uses the I/O pair 0x2f/0x6f, while GPS data uses the read pair 0x22/0x62.
             * Only the mode has an ID constant here.
             */
            public static final class ID {
                /** 定位 */
                public static final short ID_GPSMODE = 0x4D47;
                /** 模式请求 */
                public static final byte SID_MODE_REQ = 0x2f;
                /** 模式响应 */
                public static final byte SID_MODE_RSP = 0x6f;
                /** 请求 */
                public static final byte SID_REQ = 0x22;
                /** 响应 */
                public static final byte SID_RSP = 0x62;
            }
        }

        /**
         * 报文. <br/>
         * 后备箱 ID(2) + data
         * 
         * <pre>
         * -------------------------------------------
         * |  head  |  id  |  status  |  data..  |  tail |
         * -------------------------------------------
         * </pre>
         */
        public static final class Trunk {
            /******************************************************
             * LENGTH
             *****************************************************/
            /** ID 长度 */
            public static final short LENGTH_ID = 2;
            /** SID 长度 */
            public static final short LENGTH_SID = 1;
            /** OPER 长度 */
            public static final short LENGTH_OPER = 1;
            /** STATE 长度 */
            public static final short LENGTH_STATE = 1;
            /** STATUS 长度 */
            public static final short LENGTH_STATUS = 1;

            /** STATUS 数据成功*/
            public static final byte TRUNK_STATUS_OK = 0x01;
            /** STATUS 数据失败*/
            public static final byte TRUNK_STATUS_FAIL = 0x00;
            /** 后备箱--开 */
            public static final byte OPER_TRUNK_OPEN = 0x0f;
            /** 后备箱--关 */
            public static final byte OPER_TRUNK_CLOSE = 0x00;
            /** CMD_TRUNK  **/
            public static final int CMD_TRUNK = ECMD.CMD_JX_TRUNK.val();

            /**
             * Trunk uses the I/O pair 0x2f/0x6f. TRUNK_STATUS_OK 0x01 and TRUNK_STATUS_FAIL 0x00
             * above are status bytes, while 0x0f and 0x00 are operations.
             */
            public static final class ID {
                /** 后备箱 */
                public static final short ID_TRUNK = 0x5442;
                /** SID 请求 */
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 */
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * Door reuses 0x0f and 0x00 for the operation, the door state and the lock state, and adds
         * 0x08 for switch. A byte's meaning therefore depends on the field it was read from, while
         * status stays 0x01 for OK and 0x00 for fail.
         */
        public static final class Door {
            /******************************************************
             * LENGTH
             *****************************************************/
            /** ID 长度 */
            public static final short LENGTH_ID = 2;
            /** SID 长度 */
            public static final short LENGTH_SID = 1;
            /** OPER 长度 */
            public static final short LENGTH_OPER = 1;
            /** STATE Lock 长度 */
            public static final short LENGTH_LOCKSTATUS = 1;
            /** STATUS 长度 */
            public static final short LENGTH_STATUS = 1;
            /** STATE 长度 */
            public static final short LENGTH_STATE = 1;

            /** STATUS 数据成功*/
            public static final byte DOOR_STATUS_OK = 0x01;
            /** STATUS 数据失败*/
            public static final byte DOOR_STATUS_FAIL = 0x00;
            /** 门--开 */
            public static final byte OPER_DOOR_OPEN = 0x0f;
            /** 门--关 */
            public static final byte OPER_DOOR_CLOSE = 0x00;
            /** 门--开关切换 */
            public static final byte OPER_DOOR_SWITCH = 0x08;
            /** 门--开 */
            public static final byte DOOR_STATE_OPEN = 0x0f;
            /** 门--关 */
            public static final byte DOOR_STATE_CLOSE = 0x00;

            /** 门锁--开 */
            public static final byte DOOR_LOCKSTATE_OPEN = 0x0f;
            /** 门锁--关 */
            public static final byte DOOR_LOCKSTATE_CLOSE = 0x00;

            /** CMD_DOOR  **/
            public static final int CMD_DOOR = ECMD.CMD_JX_DOOR.val();

            /**
             * Door uses the I/O pair 0x2f/0x6f, and its code is 0x00A1000B.
             */
            public static final class ID {
                /** 车门 */
                public static final short ID_DOOR = 0x5244;
                /** SID 请求 */
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 */
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * Window adds a 2-byte time field, the same width as Combine.LENGTH_ID_WINDOW_TIME.
         */
        public static final class Window {
            /******************************************************
             * LENGTH
             *****************************************************/
            /** ID 长度 */
            public static final short LENGTH_ID = 2;
            /** SID 长度 */
            public static final short LENGTH_SID = 1;
            /** OPER 长度 */
            public static final short LENGTH_OPER = 1;
            /** STATE 长度 */
            public static final short LENGTH_STATE = 1;
            /** STATUS 长度 */
            public static final short LENGTH_STATUS = 1;
            /** 时间 */
            public static final short LENGTH_TIME = 2;

            /** STATUS 数据成功*/
            public static final byte WINDOW_STATUS_OK = 0x01;
            /** STATUS 数据失败*/
            public static final byte WINDOW_STATUS_FAIL = 0x00;
            /** 窗口--开 */
            public static final byte OPER_WINDOW_OPEN = 0x0f;
            /** 窗口--关 */
            public static final byte OPER_WINDOW_CLOSE = 0x00;

            /** CMD_WINDOW  **/
            public static final int CMD_WINDOW = ECMD.CMD_JX_WINDOW.val();

            /**
             * Window uses the I/O pair 0x2f/0x6f, and its code is 0x00A1000C.
             */
            public static final class ID {
                /** 窗口 */
                public static final short ID_WINDOW = 0x4457;
                /** SID 请求 */
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 */
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * Engine adds a 1-byte duration and a 2-byte ration field. The 2-byte width matches
         * Streamline.LENGTH_ENGINE_REV and Combine.LENGTH_ENGINE_REV.
         */
        public static final class Engine {
            /******************************************************
             * LENGTH
             *****************************************************/
            /** ID 长度 */
            public static final short LENGTH_ID = 2;
            /** SID 长度 */
            public static final short LENGTH_SID = 1;
            /** OPER 长度 */
            public static final short LENGTH_OPER = 1;
            /** STATUS 长度 */
            public static final short LENGTH_STATUS = 1;

            /** STATUS 数据成功*/
            public static final byte ENGINE_STATUS_OK = 0x01;
            /** STATUS 数据失败*/
            public static final byte ENGINE_STATUS_FAIL = 0x00;

            /** 发动机-开 */
            public static final byte OPER_ENGINE_OPEN = 0x0f;
            /** 发动机-关 */
            public static final byte OPER_ENGINE_CLOSE = 0x00;
            /** 发动机-开关切换 */
            public static final byte OPER_ENGINE_SWITCH = 0x08;

            /** 剩余时间 */
            public static final short LENGTH_DURATION = 1;
            /** 剩余转速 */
            public static final short LENGTH_RATION = 2;
            /**
             * Code 0x00A1000A (10551306 minus 10551296 is 10).
             */
            public static final int CMD_ENGINE = ECMD.CMD_JX_ENGINE.val();

            /**
             * Engine uses the I/O pair 0x2f/0x6f.
             */
            public static final class ID {
                /** 发动机 */
                public static final short ID_ENGINE = 0x4745;
                /** SID 请求 */
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 */
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * K-line control uses enable 0x0f and disable 0x00, with status 0x01 for OK and 0x00 for
         * fail.
         */
        public static final class KLine {
            /******************************************************
             * LENGTH
             *****************************************************/
            /** ID 长度 */
            public static final short LENGTH_ID = 2;
            /** SID 长度 */
            public static final short LENGTH_SID = 1;
            /** OPER 长度 */
            public static final short LENGTH_OPER = 1;
            /** STATUS 长度 */
            public static final short LENGTH_STATUS = 1;

            /** STATUS 数据成功*/
            public static final byte KLINE_STATUS_OK = 0x01;
            /** STATUS 数据失败*/
            public static final byte KLINE_STATUS_FAIL = 0x00;
            /** 控制--开 */
            public static final byte KLINE_OPER_ENABLE = 0x0f;
            /** 控制--关 */
            public static final byte KLINE_OPER_DISABLE = 0x00;

            /**
             * Two codes: 0x00A10017 for control and 0x00A10018 for debug, each paired with its own
             * ID below.
             */
            public static final int CMD_KLINE = ECMD.CMD_JX_KLINE.val();
            public static final int CMD_KLINE_DEBUG = ECMD.CMD_JX_KLINE_DEBUG.val();

            public static final class ID {
                /** K线 */
                public static final short ID_KLINE = 0x454B;
                /**
                 * The debug ID shares the I/O SID pair with ID_KLINE, so only the ID separates the
                 * two.
                 */
                public static final short ID_KLINE_DEBUG = 0x4443;
                /** SID 请求 */
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 */
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * A combined command packs several controls. The per-part fields are 1 byte each except
         * window time at 2, so engine, engine time, lock, trunk, window and window time add up to
         * 1 + 1 + 1 + 1 + 1 + 2 = 7 bytes.
         */
        public static final class Combine {
            public static final short LENGTH_SID = 1;
            public static final short LENGTH_ID = 2;
            public static final short LENGTH_ID_ENGINE = 1;
            public static final short LENGTH_ID_ENGINE_TIME = 1;
            public static final short LENGTH_ID_LOCK = 1;
            public static final short LENGTH_ID_TRUNK = 1;
            public static final short LENGTH_ID_WINDOW = 1;
            public static final short LENGTH_ID_WINDOW_TIME = 2;
            /**
             * The combined status is 4 bytes, unlike the 1-byte status of the single-part
             * commands.
             */
            public static final short LENGTH_STATUS = 4;
            /**
             * Lock, trunk and window states are 1 byte each, 3 bytes together.
             */
            public static final short LENGTH_LOCKR_STATE = 1;
            public static final short LENGTH_TRUNK_STATE = 1;
            public static final short LENGTH_WINDOW_STATE = 1;
            public static final short LENGTH_ENGINE_REV = 2;

            /**
             * The same operation bytes as JX.OPER_OPEN, OPER_CLOSE and OPER_SWITCH, repeated here
             * with one extra value.
             */
            public static final byte OPER_OPEN = 0x0f;
            public static final byte OPER_CLOSE = 0x00;
            public static final byte OPER_SWITCH = 0x08;
            /**
             * 0x1f is the only operation value here that is not among JX's operation constants.
             */
            public static final byte OPER_1F = 0x1f;

            /**
             * Code 0x00A10019 (10551321 minus 10551296 is 25).
             */
            public static final int CMD_COMBINE = ECMD.CMD_JX_COMBINE.val();

            /**
             * Combined commands use the I/O pair 0x2f/0x6f.
             */
            public static final class ID {
                /** ID **/
                public static final short ID_COMBINE = 0x434D;
                /** SID 申请 */
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 */
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * Alarm follows the same split as the other car-control classes: operation bytes use 0x0f
         * for on, and status bytes use 0x01 for OK. Its code is 0x00A1000E.
         */
        public static final class Alarm {
            /** ID **/
            public static final short LENGTH_ID = 2;
            /** 状态长**/
            public static final short LENGTH_STATUS = 1;
            /** 操作长**/
            public static final short LENGTH_OPER = 1;
            /** SID长**/
            public static final short LENGTH_SID = 1;

            /** 开*/
            public static final byte ALARM_OPER_OPEN = 0x0f;
            /** 关*/
            public static final byte ALARM_OPER_CLOSE = 0x00;
            /** 成功*/
            public static final byte ALARM_STATUS_OK = 0x01;
            /** 失败*/
            public static final byte ALARM_STATUS_FAIL = 0x00;

            /** CMD_ALARM  **/
            public static final int CMD_ALARM = ECMD.CMD_JX_ALARM.val();

            /**
             * Alarm uses the I/O pair 0x2f/0x6f.
             */
            public static final class ID {
                /** ID **/
                public static final short ID_ALARM = 0x4D41;
                /** SID 请求 **/
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 **/
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * 报文. <br/>
         * 车辆心跳 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  data..  |  tail |
         * ---------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class Heartbeat {

            /**
             * Heartbeat uses the I/O pair 0x2f/0x6f. The ID fields hold literals, so declaring
             * this class before the length fields has no effect on their values.
             */
            public static final class ID {
                /** ID **/
                public static final short ID_HEARTBEAT = 0x4848;
                /** SID 心跳 **/
                public static final byte SID_REQ = 0x2f;
                /** SID 心跳 **/
                public static final byte SID_RSP = 0x6f;
            }

            /** ID长 **/
            public static final int LENGTH_ID = 2;
            /** SID长 **/
            public static final int LENGTH_SID = 1;
            /** 状态长 **/
            public static final int LENGTH_STATUS = 1;
            /** 标识长 **/
            public static final int LENGTH_FLAG = 1;
            /** GPS 模式 **/
            public static final int LENGTH_GPSMODE = 1;

            /**
             * Code 0x00A10008 (10551304 minus 10551296 is 8).
             */
            public static final int CMD_HEARTBEAT = ECMD.CMD_JX_HEARTBEAT.val();
        }

        /**
         * 报文. <br/>
         * 诊断 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  data..  |  tail |
         * ---------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class OBD {
            /******************************************************
             * STATUS
             *****************************************************/
            /** STATUS 数据成功*/
            public static final byte OBD_STATUS_OK = 0x01;
            /** STATUS 数据失败*/
            public static final byte OBD_STATUS_FAIL = 0x00;
            /******************************************************
             * LENGTH
             *****************************************************/
            /** ID 长度 */
            public static final short LENGTH_ID = 2;
            /** SID 长度 */
            public static final short LENGTH_SID = 1;
            /** STATUS 长度 */
            public static final short LENGTH_STATUS = 1;

            /** CMD_OBD  **/
            public static final int CMD_OBD = ECMD.CMD_JX_OBD.val();

            /** CMD_OBD_CLEAR  **/
            public static final int CMD_OBD_CLEAR = ECMD.CMD_JX_CLEAR_OBD.val();

            /**
             * Diagnosis and clearing share the I/O SID pair, so ID_OBD or ID_OBD_CLEAR tells them
             * apart. Their command codes are 0x00A10015 and 0x00A10016.
             */
            public static final class ID {
                /** 诊断 */
                public static final short ID_OBD = 0x4353;
                /** 清除诊断 */
                public static final short ID_OBD_CLEAR = 0x4C43;
                /** SID 请求 */
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 */
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * 报文. <br/>
         * 设备推送消息 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  data..  |  tail |
         * ---------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class DeviceMessage {
            /******************************************************
             * LENGTH
             *****************************************************/
            /** PHONE IMEI 长度 */
            public static final int LENGTH_PHONE_IMEI = 16;
            /** TITLE 长度 */
            public static final int LENGTH_TITLE = -1;
            /** CONTEXT 长度 */
            public static final int LENGTH_CONTEXT = -1;
            /** Mark 长度 */
            public static final int LENGTH_MARK = 1;
            /** Push-Mode 长度 */
            public static final int LENGTH_PUSH_MODE = 1;
            /** 所有手机推送 */
            public static final byte PUSH_MODE_ALL = 0x00;
            /** 根据手机注册推送 */
            public static final byte PUSH_MODE_REGISTERED = 0x01;
            /** 根据关注关系推送 */
            public static final byte PUSH_MODE_FOCUSED = 0x02;
            /** 根据特殊关系推送 */
            public static final byte PUSH_MODE_SPECIAL = 0x03;
            /** 设备ID分隔符 */
            public static final byte SEP_MARK = (byte) '#';

            /** CMD_DEVICE_MESSAGE  **/
            public static final int CMD_DEVICE_MESSAGE = ECMD.CMD_JX_DEVICE_MESSAGE.val();

            /**
             * Only a response SID is defined, 0x62, the read-response value. ID_DEVICE_MESSAGE
             * equals PushNotify.ID.ID_PUSH_NOTIFY (0x4850), and PushNotify's SIDs are 0x2f/0x6f,
             * so the SID and ID together separate the two.
             */
            public static final class ID {
                /** Data  */
                public static final short ID_DEVICE_MESSAGE = 0x4850;
                /** SID 响应 */
                public static final byte SID_RSP = 0x62;
            }
        }

        /**
         * 报文. <br/>
         * 状态推送 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  data..  |  tail |
         * ---------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class PushNotify {
            /******************************************************
             * LENGTH
             *****************************************************/
            /** ID 长度 */
            public static final short LENGTH_ID = 2;
            /** SID 长度 */
            public static final short LENGTH_SID = 1;

            /** CMD_PUSH_NOTIFY  **/
            public static final int CMD_PUSH_NOTIFY = ECMD.CMD_JX_PUSH_STATUS.val();

            /**
             * ID 0x4850 is also DeviceMessage.ID.ID_DEVICE_MESSAGE, which uses SID 0x62 instead of
             * this I/O pair. The command code is 0x00A1001C.
             */
            public static final class ID {
                /** Data  */
                public static final short ID_PUSH_NOTIFY = 0x4850;
                /** SID 请求 */
                public static final byte SID_REQ = 0x2f;
                /** SID 响应 */
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * 报文. <br/>
         * 数据匹配 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  data..  |  tail |
         * ---------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class Data {
            /** ID 长度 */
            public static final short LENGTH_ID = 2;

            /** SID 长度 */
            public static final short LENGTH_SID = 1;

            /** 开启 */
            public static final byte OPER_DATA_OPEN = 0x0f;

            /** 关闭 */
            public static final byte OPER_DATA_CLOSE = 0x00;

            /**
             * One-byte operation holding OPER_DATA_OPEN or OPER_DATA_CLOSE.
             */
            public static final short LENGTH_OPER = 1;
            /** STATUS 长度 */
            public static final short LENGTH_STATUS = 1;

            /** CMD_DATA  **/
            public static final int CMD_MATCH_DATA = ECMD.CMD_JX_MATCH_DATA.val();

            /**
             * Data matching uses the I/O pair 0x2f/0x6f, and its code is 0x00A1001D.
             */
            public static final class ID {
                /** ID **/
                public static final short ID_MATCH_DATA = 0x444D;
                /** SID 写请求 */
                public static final byte SID_REQ = 0x2f;
                /** SID 写响应 */
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * 报文. <br/>
         * 原车钥匙 ID(2) + data
         * 
         * <pre>
         * ---------------------------------------------------------------------------------------------
         * |  head  |  length  |  role  |  msg_id  |  check_sum  |  sid  |  id  |  time  |  data..  |  tail |
         * ---------------------------------------------------------------------------------------------
         * </pre>
         */
        public static final class OriginalKey {
            /**
             * Enable 0x0f and disable 0x00 travel in the one-byte operation field; status 0x01 or
             * 0x00 travels in the one-byte status field.
             */
            public static final byte OPE_ENABLE = 0x0f;
            public static final byte OPE_DISABLE = 0x00;
            public static final byte STATUS_OK = 0x01;
            public static final byte STATUS_FAIL = 0x00;
            public static final int LENGTH_OPER = 1;
            public static final int LENGTH_STATUS = 1;
            /**
             * The delay time is 2 bytes, so it holds at most 65535 read unsigned or 32767 read as
             * a signed short.
             */
            public static final int LENGTH_DELAY_TIME = 2;

            /** CMD_ORIGINAL_KEY  **/
            public static final int CMD_ORIGINAL_KEY = ECMD.CMD_JX_ORIGINAL_KEY.val();

            /**
             * Original-key control uses the I/O pair 0x2f/0x6f.
             */
            public static final class ID {
                // ID
                public static final short ID_ORIGINAL_KEY = 0x4543;

                // Service ID
                public static final byte SID_REQ = 0x2f;
                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * Only command codes, with no IDs, SIDs or lengths. The three codes are 0x00A10020,
         * 0x00A10021 and 0x00A10050.
         */
        public static final class Query {
            public static final int CMD_QUERY_SEC_KEY = ECMD.CMD_JX_QUERY_SECKEY.val();
            public static final int CMD_QUERY_STATUS = ECMD.CMD_JX_QUERY_STATUS.val();
            public static final int CMD_QUERY_KEYS = ECMD.CMD_JX_PHONE_QUERY_KEYS.val();
        }

        /**
         * Record has a 2-byte ID and a 1-byte SID, and its code is 0x00A10013.
         */
        public static final class Record {
            /** ID **/
            public static final short LENGTH_ID = 2;

            /** SID长**/
            public static final short LENGTH_SID = 1;

            /** CMD_RECORD  **/
            public static final int CMD_CAR_RECORD = ECMD.CMD_JX_RECORD.val();

            /**
             * Record uses the I/O pair 0x2f/0x6f.
             */
            public static final class ID {
                /** ID **/
                public static final short ID_CAR_RECORD = 0x524C;

                /** SID 请求 **/
                public static final byte SID_REQ = 0x2f;

                public static final byte SID_RSP = 0x6f;
            }
        }

        /**
         * Monitor test constants: status 0x01 or 0x00 and a one-byte MARK of 0x01.
         */
        public static final class Test {

            public static final byte STATUS_OK = 0x01;
            public static final byte STATUS_FAIL = 0x00;

            /**
             * Code 0x00A100FF under sys MONIT, the top business value of the JX module.
             */
            public static final int CMD_MONITOR_TEST = ECMD.CMD_MONITOR_TEST.val();

            /** 标志**/
            public static final byte MARK = 0x01;

        }

        /**
         * SIM fee has a 2-byte ID and a 1-byte SID, and its code is 0x00A10014.
         */
        public static final class SIMFee {
            /** ID **/
            public static final short LENGTH_ID = 2;

            /** SID长**/
            public static final short LENGTH_SID = 1;

            /** CMD_SIM  **/
            public static final int CMD_CAR_SIM = ECMD.CMD_JX_SIM_FEE.val();

            /**
             * SIM fee uses the I/O pair 0x2f/0x6f.
             */
            public static final class ID {
                /** ID **/
                public static final short ID_CAR_SIM = 0x4243;

                /** SID 请求 **/
                public static final byte SID_REQ = 0x2f;

                public static final byte SID_RSP = 0x6f;
            }
        }
    }

    /**
     * BDM server status bytes run from 0 to 16 with no gaps. Here 0 means OK, as in UC.STATUS_OK,
     * whereas JX uses 0x01 for OK and 0x00 for failure.
     */
    public static final class BDM {
        public static final byte STATUS_SRV_OK = 0;
        public static final byte STATUS_SRV_NO_DATA = 1;
        public static final byte STATUS_SRV_INVALID_LENGTH = 2;
        public static final byte STATUS_SRV_DECODE_FAIL = 3;
        /**
         * Codes 4 and 5 refer to the CSRV side rather than SRV.
         */
        public static final byte STATUS_CSRV_CONN_FAIL = 4;
        public static final byte STATUS_CSRV_ERROR = 5;
        public static final byte STATUS_SRV_NO_MATCH = 6;
        public static final byte STATUS_SRV_DONE = 7;
        /**
         * Not-logged-in is 8 here. ECMD.CMD_STATUS_NO_LOGIN (-1) is a command code, not this
         * status byte.
         */
        public static final byte STATUS_SRV_NO_LOGIN = 8;
        public static final byte STATUS_NOT_ADMIN = 9;
        public static final byte STATUS_DB_ERROR = 10;
        public static final byte STATUS_USER_EXIST = 11;
        public static final byte STATUS_NOT_MATCH_USERNAME = 12;
        /**
         * Codes 12 to 15 separate username, password and account mismatches.
         */
        public static final byte STATUS_NOT_MATCH_PASSWORD = 13;
        public static final byte STATUS_NOT_MATCH_ACCOUNT = 14;
        public static final byte STATUS_ACCOUNT_NOT_MATCH_PASSWORD = 15;
        /**
         * 16 is the highest BDM status, so every BDM status fits in a positive byte.
         */
        public static final byte STATUS_DESC_TOO_LONG = 16;

        /**
         * Copies JX.DEFAULT_SERVER_SRC_ID, 0xffffffff, which is -1 as a Java int. That source is a
         * literal constant, so this field is inlined and does not cause JX to initialise.
         */
        public static final int CONN_ID_SERVER = Command.JX.DEFAULT_SERVER_SRC_ID;
        /**
         * The phone connection ID is 1 here, while JX.DEFAULT_PHONE_SRC_ID is 0.
         */
        public static final int CONN_ID_PHONE = 1;
        /**
         * User status: 0 is invalid and 1 is normal.
         */
        public static final int USER_STATUS_INVALID = 0;
        public static final int USER_STATUS_NORMAL = 1;

        /**
         * BDM command fields drop the CMD_BDM_ prefix, except CMD_BDM_MODIFY_USERNAME. All of them
         * are read from ECMD at run time.
         */
        public static final int CMD_LOGIN = ECMD.CMD_BDM_LOGIN.val();
        public static final int CMD_ADD_USER = ECMD.CMD_BDM_ADD_USER.val();
        public static final int CMD_MODIFY_STATUS = ECMD.CMD_BDM_MODIFY_STATUS.val();
        public static final int CMD_MODIFY_PASSWORD = ECMD.CMD_BDM_MODIFY_PASSWORD.val();
        public static final int CMD_MODIFY_USER = ECMD.CMD_BDM_MODIFY_USER.val();
        public static final int CMD_BDM_MODIFY_USERNAME = ECMD.CMD_BDM_MODIFY_USERNAME.val();
        public static final int CMD_LIST_USER = ECMD.CMD_BDM_LIST_USER.val();
        /**
         * The four configuration and key codes, 0x00A00001 to 0x00A00004.
         */
        public static final int CMD_CFG = ECMD.CMD_BDM_CFG.val();
        public static final int CMD_SECURE_KEYS = ECMD.CMD_BDM_SECURE_KEYS.val();
        public static final int CMD_BIND_KEY = ECMD.CMD_BDM_BIND_KEY.val();
        public static final int CMD_DECODED_KEYS = ECMD.CMD_BDM_DECODED_KEY.val();
    }


    /**
     * 车辆诊断系统
     */
    public static final class CCDP {
        /**
         * The top-level CCDP fields hold codes that belong to no sub-group. ADD_ATTENTION appears
         * here and again in CCDP.User with the same value.
         */
        public static final int CMD_CCDP_LIST_BRANDLIST = ECMD.CMD_CCDP_LIST_BRANDLIST.val();
        public static final int CMD_CCDP_LIST_SERVELIST = ECMD.CMD_CCDP_LIST_SERVELIST.val();
        public static final int CMD_CCDP_ADD_ACTIVEINFO = ECMD.CMD_CCDP_ADD_ACTIVEINFO.val();
        public static final int CMD_CCDP_ADD_JUDGEACTIVEINFO = ECMD.CMD_CCDP_ADD_JUDGEACTIVEINFO.val();
        public static final int CMD_CCDP_ADD_ATTENTION = ECMD.CMD_CCDP_ADD_ATTENTION.val();
        public static final int CMD_CCDP_DELETE_ATTENTION = ECMD.CMD_CCDP_DELETE_ATTENTION.val();

        /**
         * Heartbeat code 0x00A40051.
         */
        public static final int CMD_CCDP_HEARTBEAT = ECMD.CMD_CCDP_HEARTBEAT.val();


        // 协助
        public static final class Assist {
            /**
             * Assist renames one ECMD entry: CMD_CCDP_ACCEPT_ASSIST is ECMD.CMD_CCDP_RESP_ASSIST.
             * The two record queries are the to-me and me-to pair, 0x00A4002B and 0x00A4002C.
             */
            public static final int CMD_CCDP_REQ_ASSIST = ECMD.CMD_CCDP_REQ_ASSIST.val();
            public static final int CMD_CCDP_ACCEPT_ASSIST = ECMD.CMD_CCDP_RESP_ASSIST.val();
            /**
             * Takes ECMD.CMD_CCDP_REFUSE_ASSIST, code 0x00A40046.
             */
            public static final int CMD_CCDP_REFUSE_ASSIST = ECMD.CMD_CCDP_REFUSE_ASSIST.val();
            public static final int CMD_CCDP_QUERY_ASSISTTOME = ECMD.CMD_CCDP_QUERY_ASSISTTOME.val();
            public static final int CMD_CCDP_QUERY_ASSISTMETO = ECMD.CMD_CCDP_QUERY_ASSISTMETO.val();
        }

        // 咨询
        public static final class Consult {
            /**
             * Consult renames two entries: CMD_CCDP_QUERY_WAITING is ECMD.CMD_CCDP_ADD_WAITING,
             * and CMD_CCDP_ADD_CONSULTREPORT below is ECMD.CMD_CCDP_END_CONSULT. Finding every use
             * of a code means searching by the ECMD name as well.
             */
            public static final int CMD_CCDP_QUERY_WAITING = ECMD.CMD_CCDP_ADD_WAITING.val();
            public static final int CMD_CCDP_RECEIVE_CARINFO = ECMD.CMD_CCDP_RECEIVE_CARINFO.val();
            public static final int CMD_CCDP_ADD_CONSULT = ECMD.CMD_CCDP_ADD_CONSULT.val();
            public static final int CMD_CCDP_ADD_CONSULTREPORT = ECMD.CMD_CCDP_END_CONSULT.val();
            public static final int CMD_CCDP_QUERY_LATELYCONSULT = ECMD.CMD_CCDP_QUERY_LATELYCONSULT.val();
        }

        // 咨询报告
        public static final class ConsultReport {
            /**
             * Report commands: chat log 0x00A40009, report 0x00A4000A, update 0x00A40015, evaluate
             * 0x00A40016 and reasons 0x00A40018.
             */
            public static final int CMD_CCDP_QUERY_CHATLOGS = ECMD.CMD_CCDP_QUERY_CHATLOGS.val();
            public static final int CMD_CCDP_UPDATE_CONSULTREPORT = ECMD.CMD_CCDP_UPDATE_CONSULTREPORT.val();
            public static final int CMD_CCDP_ADD_EVALUATE = ECMD.CMD_CCDP_ADD_EVALUATE.val();
            public static final int CMD_CCDP_QUERY_CONSULTREPORT = ECMD.CMD_CCDP_QUERY_CONSULTREPORT.val();
            public static final int CMD_CCDP_QUERY_REASON = ECMD.CMD_CCDP_QUERY_REASON.val();
        }

        //用户
        public static final class User {
            /**
             * User exports the captcha login code 0x00A4000B together with the profile, question,
             * answer and favourite queries.
             */
            public static final int CMD_CCDP_LOGIN_CAPTCHA = ECMD.CMD_CCDP_LOGIN_CAPTCHA.val();
            /**
             * Same value as CCDP.CMD_CCDP_ADD_ATTENTION.
             */
            public static final int CMD_CCDP_ADD_ATTENTION = ECMD.CMD_CCDP_ADD_ATTENTION.val();
            public static final int CMD_CCDP_LOGOUT = ECMD.CMD_CCDP_LOGOUT.val();
            public static final int CMD_CCDP_QUERY_USERINFO = ECMD.CMD_CCDP_QUERY_USERINFO.val();
            public static final int CMD_CCDP_QUERY_MYQUESTION = ECMD.CMD_CCDP_QUERY_MYQUESTION.val();
            public static final int CMD_CCDP_QUERY_MYANSWER = ECMD.CMD_CCDP_QUERY_MYANSWER.val();
            public static final int CMD_CCDP_QUERY_MYFAVORITE = ECMD.CMD_CCDP_QUERY_MYFAVORITE.val();
            public static final int CMD_CCDP_MODIFY_USERINFO = ECMD.CMD_CCDP_MODIFY_USERINFO.val();
            public static final int CMD_CCDP_QUERY_USERHOMEPAGE = ECMD.CMD_CCDP_QUERY_USERHOMEPAGE.val();
            public static final int CMD_CCDP_QUERY_USERATTENTION = ECMD.CMD_CCDP_QUERY_USERATTENTION.val();
            /**
             * Labelled in ECMD as finding the technician list, code 0x00A40038.
             */
            public static final int CMD_CCDP_QUERY_USER = ECMD.CMD_CCDP_QUERY_USER.val();
            public static final int CMD_CCDP_ADD_USERAUTHENTICATION = ECMD.CMD_CCDP_ADD_USERAUTHENTICATION.val();
        }


        //消息
        public static final class Message {
            /**
             * Question and answer message lists, 0x00A40025 and 0x00A40026.
             */
            public static final int CMD_CCDP_QUERY_QUESTIONMSG = ECMD.CMD_CCDP_QUERY_QUESTIONMSG.val();
            public static final int CMD_CCDP_QUERY_ANSWERMSG = ECMD.CMD_CCDP_QUERY_ANSWERMSG.val();
        }

        //删除消息
        public static final class DelMessage {
            /**
             * Delete commands 0x00A40027 to 0x00A4002B, one per item type.
             */
            public static final int CMD_CCDP_DELETE_QUESTION = ECMD.CMD_CCDP_DELETE_QUESTION.val();
            public static final int CMD_CCDP_DELETE_ANSWER = ECMD.CMD_CCDP_DELETE_ANSWER.val();
            public static final int CMD_CCDP_DELETE_FAVORITE = ECMD.CMD_CCDP_DELETE_FAVORITE.val();
            public static final int CMD_CCDP_DELETE_QUESTIONMSG = ECMD.CMD_CCDP_DELETE_QUESTIONMSG.val();
            public static final int CMD_CCDP_DELETE_ANSWERMSG = ECMD.CMD_CCDP_DELETE_ANSWERMSG.val();
        }

        /**
         * Expert settings query is 0x00A4001E and modify is 0x00A4001F, plus expert search
         * 0x00A40001 and info 0x00A40004.
         */
        public static final class Expert {
            public static final int CMD_CCDP_QUERY_EXPERTSETTING = ECMD.CMD_CCDP_QUERY_EXPERTSETTING.val();
            public static final int CMD_CCDP_MODIFY_EXPERTINFO = ECMD.CMD_CCDP_MODIFY_EXPERTINFO.val();
            public static final int CMD_CCDP_QUERY_EXPERT = ECMD.CMD_CCDP_QUERY_EXPERT.val();
            public static final int CMD_CCDP_QUERY_EXPERTINFO = ECMD.CMD_CCDP_QUERY_EXPERTINFO.val();
        }

        /**
         * Group codes are 0x00A4003F, 0x40, 0x42 and 0x43, with the Rong token at 0x41 between
         * them. The report pair is 0x4A and 0x4B.
         */
        public static final class Group {
            public static final int CMD_CCDP_QUERY_GROUP = ECMD.CMD_CCDP_QUERY_GROUP.val();
            public static final int CMD_CCDP_ADDORUPDATE_GROUP = ECMD.CMD_CCDP_ADDORUPDATE_GROUP.val();
            public static final int CMD_CCDP_QUERY_GROUPINFO = ECMD.CMD_CCDP_QUERY_GROUPINFO.val();
            public static final int CMD_CCDP_QUITORDELETE_GROUP = ECMD.CMD_CCDP_QUITORDELETE_GROUP.val();
            public static final int CMD_CCDP_QUERY_REPORTREASON = ECMD.CMD_CCDP_QUERY_REPORTREASON.val();
            public static final int CMD_CCDP_ADD_REPORTGROUP = ECMD.CMD_CCDP_ADD_REPORTGROUP.val();
        }

        /**
         * Rong's single field holds 0x00A40041, which lies between two group codes.
         */
        public static final class Rong {
            public static final int CMD_CCDP_RONG_GET_TOKEN = ECMD.CMD_CCDP_RONG_GET_TOKEN.val();
        }

        /**
         * Friend exports 0x00A40037 and 0x00A40039 to 0x00A4003D. CMD_CCDP_QUERY_USER at 0x38
         * lives in CCDP.User instead.
         */
        public static final class Friend {
            public static final int CMD_CCDP_QUERY_MYFRIEND = ECMD.CMD_CCDP_QUERY_MYFRIEND.val();
            public static final int CMD_CCDP_QUERY_SCREENINGCONDITION = ECMD.CMD_CCDP_QUERY_SCREENINGCONDITION.val();
            public static final int CMD_CCDP_CONTACTS_FRIEND = ECMD.CMD_CCDP_CONTACTS_FRIEND.val();
            public static final int CMD_CCDP_ADD_FRIEND = ECMD.CMD_CCDP_ADD_FRIEND.val();
            public static final int CMD_CCDP_ACCEPT_FRIEND = ECMD.CMD_CCDP_ACCEPT_FRIEND.val();
            public static final int CMD_CCDP_DELETE_FRIEND = ECMD.CMD_CCDP_DELETE_FRIEND.val();
        }

        //推送消息
        public static final class PushMessage {
            /**
             * Push codes are collected from several ECMD runs: 0x0D to 0x10, 0x13 and 0x14, 0x3E,
             * 0x47 to 0x49, 0x4E, 0x4F and 0x52 to 0x54.
             */
            public static final int CMD_CCDP_PUSH_WAITINGLIST = ECMD.CMD_CCDP_PUSH_WAITINGLIST.val();
            public static final int CMD_CCDP_PUSH_CARINFO = ECMD.CMD_CCDP_PUSH_CARINFO.val();
            public static final int CMD_CCDP_PUSH_WAITCOUNT = ECMD.CMD_CCDP_PUSH_WAITCOUNT.val();
            public static final int CMD_CCDP_PUSH_CONSULTSTATUS = ECMD.CMD_CCDP_PUSH_CONSULTSTATUS.val();
            public static final int CMD_CCDP_PUSH_REQASSIST = ECMD.CMD_CCDP_PUSH_REQASSIST.val();
            public static final int CMD_CCDP_PUSH_RESPASSIST = ECMD.CMD_CCDP_PUSH_RESPASSIST.val();
            public static final int CMD_CCDP_PUSH_ENDASSIST = ECMD.CMD_CCDP_PUSH_ENDASSIST.val();
            public static final int CMD_CCDP_PUSH_FRIENDRELATION = ECMD.CMD_CCDP_PUSH_FRIENDRELATION.val();
            public static final int CMD_CCDP_PUSH_REFUSEASSIST = ECMD.CMD_CCDP_PUSH_REFUSEASSIST.val();
            public static final int CMD_CCDP_PUSH_CONTROLCMD = ECMD.CMD_CCDP_PUSH_CONTROLCMD.val();
            public static final int CMD_CCDP_PUSH_DISMISSGROUPMSG = ECMD.CMD_CCDP_PUSH_DISMISSGROUPMSG.val();
            public static final int CMD_CCDP_PUSH_REMOTECONTROL = ECMD.CMD_CCDP_PUSH_REMOTECONTROL.val();

            /**
             * 0x00A40053, with CMD_CCDP_PUSHDEVICEID below at 0x00A40052. Both share one label, so
             * the underscore in the field name is the only thing that selects which.
             */
            public static final int CMD_CCDP_PUSH_DEVICEID = ECMD.CMD_CCDP_PUSH_DEVICEID.val();

            public static final int CMD_CCDP_PUSHDEVICEID = ECMD.CMD_CCDP_PUSHDEVICEID.val();

            /**
             * 0x00A40054, the user status push.
             */
            public static final int CMD_CCDP_PUSH_STATUS = ECMD.CMD_CCDP_PUSH_STATUS.val();
        }
    }

    /**
     * POSTGIS
     */
    public static final class POSTGIS {
        /**
         * Focus groups LOCATE (0x00A30001) with add, remove and query focus (0x02 to 0x04).
         */
        public static final class Focus {
            public static final int CMD_POSTGIS_ADD_FOCUS = ECMD.CMD_POSTGIS_ADD_FOCUS.val();
            public static final int CMD_POSTGIS_REMOVE_FOCUS = ECMD.CMD_POSTGIS_REMOVE_FOCUS.val();
            public static final int CMD_POSTGIS_QUERY_FOCUS = ECMD.CMD_POSTGIS_QUERY_FOCUS.val();
            public static final int CMD_POSTGIS_LOCATE = ECMD.CMD_POSTGIS_LOCATE.val();
        }

        /**
         * PostGIS GPS codes 0x00A30009, 0x00A30010 and 0x00A30008; the check code skips to 0x10.
         */
        public static final class GPS {
            public static final int CMD_POSTGIS_QUERY_GPS = ECMD.CMD_POSTGIS_QUERY_GPS.val();
            public static final int CMD_POSTGIS_CHECK_GPS = ECMD.CMD_POSTGIS_CHECK_GPS.val();
            public static final int CMD_POSTGIS_ADD_GPS = ECMD.CMD_POSTGIS_ADD_GPS.val();
        }

        /**
         * GPRS add and query, 0x00A30005 and 0x00A30006.
         */
        public static final class GPRS {
            public static final int CMD_POSTGIS_ADD_GPRS = ECMD.CMD_POSTGIS_ADD_GPRS.val();
            public static final int CMD_POSTGIS_QUERY_GPRS = ECMD.CMD_POSTGIS_QUERY_GPRS.val();
        }

        /**
         * Nearby-friend query, 0x00A30007.
         */
        public static final class Friend {
            public static final int CMD_POSTGIS_QUERY_FRIEND_NEARBY = ECMD.CMD_POSTGIS_QUERY_FRIEND_NEARBY.val();
        }

    }

    /**
     * 用户中心. <br/>
     * data字段
     * 
     * <pre>
     * -----------------------------------------------------------------------------
     * |  head  |  length  |  flag  |  role  |  dst_id  |  cmd  |  data  |  tail |
     * -----------------------------------------------------------------------------
     * </pre>
     * 
     */
    public static final class UC {
        /**
         * 0xE0000000 exceeds Integer.MAX_VALUE, so as a Java int it is 3758096384 minus
         * 4294967296, which is -536870912. Comparisons treat it as negative unless it is masked or
         * widened with Integer.toUnsignedLong.
         */
        public static final int START_INDEX = 0xE0000000;

        /** 登录方式 用户密码 */
        public static final byte LOGIN_TYPE_USER_PASSWORD = 1;
        /** 登录方式 TOKEN */
        public static final byte LOGIN_TYPE_TOKEN = 2;
        /** 登录方式 用户名 */
        public static final byte LOGIN_TYPE_USERNAME = 3;
        /** 登录方式 验证码 */
        public static final byte LOGIN_TYPE_CODE = 4;

        /** 成功 */
        public static final byte STATUS_OK = 0;
        /** 失败 */
        public static final byte STATUS_FAIL = 1;

        /**
         * Address-sharing codes 0x00A2000E to 0x00A20011.
         */
        public static final class Address {
            public static final int CMD_UC_SHARE_ADDRESS = ECMD.CMD_UC_SHARE_ADDRESS.val();
            public static final int CMD_UC_UNSHAREDEL_ADDRESS = ECMD.CMD_UC_UNSHAREDEL_ADDRESS.val();
            public static final int CMD_UC_DEL_ADDRESS = ECMD.CMD_UC_DEL_ADDRESS.val();
            public static final int CMD_UC_LIST_ADDRESS = ECMD.CMD_UC_LIST_ADDRESS.val();
        }

        /**
         * CMD_UC_INDEX is ECMD.CMD_UC_AUTHORIZE_INDEX (0x00A2003D). The rest keep their enum names
         * and span 0x00A2002E to 0x00A2003E.
         */
        public static final class Authorize {
            public static final int CMD_UC_INDEX = ECMD.CMD_UC_AUTHORIZE_INDEX.val();
            public static final int CMD_UC_ADD_DEVICE = ECMD.CMD_UC_ADD_DEVICE.val();
            public static final int CMD_UC_ADD_CAR = ECMD.CMD_UC_ADD_CAR.val();
            public static final int CMD_UC_MODIFY_DEVICE = ECMD.CMD_UC_MODIFY_DEVICE.val();
            public static final int CMD_UC_MODIFY_CAR = ECMD.CMD_UC_MODIFY_CAR.val();
            public static final int CMD_UC_FREEZE_DEVICE = ECMD.CMD_UC_FREEZE_DEVICE.val();
            public static final int CMD_UC_ACTIVE_DEVICE = ECMD.CMD_UC_ACTIVE_DEVICE.val();
            public static final int CMD_UC_TRANSFER_DEVICE = ECMD.CMD_UC_TRANSFER_DEVICE.val();
            public static final int CMD_UC_AUTHORIZE = ECMD.CMD_UC_AUTHORIZE.val();
            public static final int CMD_UC_MODIFY_AUTHORIZED_KEY = ECMD.CMD_UC_MODIFY_AUTHORIZED_KEY.val();
            public static final int CMD_UC_REMOVE_AUTHORIZED_KEY = ECMD.CMD_UC_REMOVE_AUTHORIZED_KEY.val();
            public static final int CMD_UC_LIST_DEVICE = ECMD.CMD_UC_LIST_DEVICE.val();
            public static final int CMD_UC_LIST_MYCAR = ECMD.CMD_UC_LIST_MYCAR.val();
            public static final int CMD_UC_LIST_AUTHORIZED_KEYS = ECMD.CMD_UC_LIST_AUTHORIZED_KEYS.val();
            public static final int CMD_UC_LIST_DEVICE_TRANSFER_RECORD = ECMD.CMD_UC_LIST_DEVICE_TRANSFER_RECORD.val();
            public static final int CMD_UC_LIST_AUTHORIZED_RECORD = ECMD.CMD_UC_LIST_AUTHORIZED_RECORD.val();
            public static final int CMD_UC_MODIFY_OWNER = ECMD.CMD_UC_MODIFY_OWNER.val();
        }

        /**********************************************
         * 车管家*
         * ********************************************/
        public static final class Driverim {
            /**
             * Driverim mixes codes from module 0x00A5 whose ECMD sys tags differ: MYCAR and DIM
             * for the DIM_ fields, UCCENTER for the security and friends fields, CARLIFE for
             * CAELIFE_ and MYCAR for MYCAE_.
             */
            public static final int CMD_DIM_ADD_DEVICE = ECMD.CMD_DIM_ADD_DEVICE.val();
            public static final int CMD_DIM_ADD_CAR = ECMD.CMD_DIM_ADD_CAR.val();
            public static final int CMD_DIM_MODIFY_CAR = ECMD.CMD_DIM_MODIFY_CAR.val();
            public static final int CMD_DIM_FREEZE_DEV = ECMD.CMD_DIM_FREEZE_DEV.val();
            public static final int CMD_DIM_TANSFER_CAR = ECMD.CMD_DIM_TANSFER_CAR.val();
            public static final int CMD_DIM_LIST_CAR = ECMD.CMD_DIM_LIST_CAR.val();
            /**
             * 0x00A50008, tagged UCCENTER in ECMD although it sits among the driverim fields.
             */
            public static final int CMD_DIM_SET_SECURITY_CODE = ECMD.CMD_DIM_SET_SECURITY_CODE.val();
            public static final int CMD_DIM_AUTHORIZE_CAR = ECMD.CMD_DIM_AUTHORIZE_CAR.val();
            public static final int CMD_DIM_LIST_AUTHORIZE = ECMD.CMD_DIM_LIST_AUTHORIZE.val();
            public static final int CMD_DIM_REMOVE_AUTHORIZE = ECMD.CMD_DIM_REMOVE_AUTHORIZE.val();
            public static final int CMD_DIM_ACTIVE_DEV = ECMD.CMD_DIM_ACTIVE_DEV.val();
            public static final int CMD_DIM_ASK_AUTHORIZATION = ECMD.CMD_DIM_ASK_AUTHORIZATION.val();
            public static final int CMD_DIM_LIST_CAR_LOG = ECMD.CMD_DIM_LIST_CAR_LOG.val();
            /**
             * 0x00A50015, also tagged UCCENTER in ECMD.
             */
            public static final int CMD_DIM_LIST_FRIENDS = ECMD.CMD_DIM_LIST_FRIENDS.val();
            public static final int CMD_DIM_DEL_CARS = ECMD.CMD_DIM_DEL_CARS.val();
            public static final int CMD_DIM_LIST_CARTYPE = ECMD.CMD_DIM_LIST_CARTYPE.val();
            public static final int CMD_DIM_LIST_CARSERIES = ECMD.CMD_DIM_LIST_CARSERIES.val();
            public static final int CMD_DIM_LIST_CARBRAND = ECMD.CMD_DIM_LIST_CARBRAND.val();
            /**
             * Rescue, designated-driving and insurer lookups. Apart from CMD_DIM_LIST_RESCUE,
             * which is tagged MYCAR, these are tagged DIM.
             */
            public static final int CMD_DIM_LIST_RESCUE = ECMD.CMD_DIM_LIST_RESCUE.val();
            public static final int CMD_DIM_LIST_DESIGNATED = ECMD.CMD_DIM_LIST_DESIGNATED.val();
            public static final int CMD_DIM_LIST_INSURER = ECMD.CMD_DIM_LIST_INSURER.val();
            public static final int CMD_DIM_ADD_RESCUE = ECMD.CMD_DIM_ADD_RESCUE.val();
            public static final int CMD_DIM_ADD_DESIGNATED = ECMD.CMD_DIM_ADD_DESIGNATED.val();
            public static final int CMD_DIM_LOGIN_HEARTBEAT = ECMD.CMD_DIM_LOGIN_HEARTBEAT.val();

            /*** 车生活 ***/
            public static final int CMD_CAELIFE_ADD_COMMENT = ECMD.CMD_CAELIFE_ADD_COMMENT.val();
            /**
             * Car-life codes are 0x00A50027 to 0x00A50029, then project 0x00A50030 and dictionary
             * 0x00A50042.
             */
            public static final int CMD_CAELIFE_ADD_ORDERS = ECMD.CMD_CAELIFE_ADD_ORDERS.val();
            public static final int CMD_CAELIFE_QUERY_CUSTOMERNEARBY = ECMD.CMD_CAELIFE_QUERY_CUSTOMERNEARBY.val();
            public static final int CMD_CAELIFE_QUERY_PROJECT = ECMD.CMD_CAELIFE_QUERY_PROJECT.val();
            public static final int CMD_CAELIFE_QUERY_CUSTOMERDATADICTIONARY = ECMD.CMD_CAELIFE_QUERY_CUSTOMERDATADICTIONARY.val();

            /*** 我的爱车 ***/
            public static final int CMD_MYCAE_QUERY_ALLBRAND = ECMD.CMD_MYCAE_QUERY_ALLBRAND.val();
            /**
             * QUERY_BRAND is 0x00A50038, while DC, YEAR and CARINFO are 0x32 to 0x34.
             */
            public static final int CMD_MYCAE_QUERY_BRAND = ECMD.CMD_MYCAE_QUERY_BRAND.val();
            public static final int CMD_MYCAE_QUERY_DC = ECMD.CMD_MYCAE_QUERY_DC.val();
            public static final int CMD_MYCAE_QUERY_YEAR = ECMD.CMD_MYCAE_QUERY_YEAR.val();
            public static final int CMD_MYCAE_QUERY_CARINFO = ECMD.CMD_MYCAE_QUERY_CARINFO.val();
            public static final int CMD_MYCAE_QUERY_DEVICEINFO = ECMD.CMD_MYCAE_QUERY_DEVICEINFO.val();
            public static final int CMD_MYCAE_CHECK_DEVICE = ECMD.CMD_MYCAE_CHECK_DEVICE.val();
            public static final int CMD_MYCAE_ADD_DEVICE = ECMD.CMD_MYCAE_ADD_DEVICE.val();
            public static final int CMD_MYCAE_FREEZE_DEVICE = ECMD.CMD_MYCAE_FREEZE_DEVICE.val();
            public static final int CMD_MYCAE_DELETE_DEVICE = ECMD.CMD_MYCAE_DELETE_DEVICE.val();

            /*** 个人中心 ***/
            public static final int CMD_UC_QUERY_USERINFO = ECMD.CMD_UC_QUERY_USERINFO.val(); //查询用户信息
            /**
             * Personal-centre codes run 0x00A50043 to 0x00A50049, plus 0x52 and 0x53. Password,
             * e-mail and question verification are also exported in UC.User under the same names.
             */
            public static final int CMD_UC_SET_USER_SECURITY = ECMD.CMD_UC_SET_USER_SECURITY.val(); //设置用户安全信息
            public static final int CMD_UC_PASSWORD_VERIFICATION = ECMD.CMD_UC_PASSWORD_VERIFICATION.val(); //密码验证
            public static final int CMD_UC_EMAIL_VERIFICATION = ECMD.CMD_UC_EMAIL_VERIFICATION.val(); //邮箱验证
            public static final int CMD_UC_GESTURE_VERIFICATION = ECMD.CMD_UC_GESTURE_VERIFICATION.val(); //手势验证
            public static final int CMD_UC_QUESTION_VERIFICATION = ECMD.CMD_UC_QUESTION_VERIFICATION.val(); //问题验证
            public static final int CMD_UC_PHONE_VERIFICATION = ECMD.CMD_UC_PHONE_VERIFICATION.val(); //手机验证
            public static final int CMD_UC_MODIFY_USER_SECURITY = ECMD.CMD_UC_MODIFY_USER_SECURITY.val(); //修改用户安全信息
            public static final int CMD_UC_QUERY_USER_SECURITY_STATE = ECMD.CMD_UC_QUERY_USER_SECURITY_STATE.val(); //查询用户的安全程度
            public static final int CMD_UC_ADD_FEEDBACK_SECURITY = ECMD.CMD_UC_ADD_FEEDBACK_SECURITY.val(); //联系客服
        }

        /**
         * Feedback codes 0x00A20020 to 0x00A20022.
         */
        public static final class Feedback {
            public static final int CMD_UC_SEND_FEEDBACK = ECMD.CMD_UC_SEND_FEEDBACK.val();
            public static final int CMD_UC_LIST_FEEDBACK = ECMD.CMD_UC_LIST_FEEDBACK.val();
            public static final int CMD_UC_DETAIL_FEEDBACK = ECMD.CMD_UC_DETAIL_FEEDBACK.val();
        }

        /**
         * Friend codes 0x00A2000A to 0x00A2000D.
         */
        public static final class Friend {
            public static final int CMD_UC_ADD_FRIEND = ECMD.CMD_UC_ADD_FRIEND.val();
            public static final int CMD_UC_DEL_FRIEND = ECMD.CMD_UC_DEL_FRIEND.val();
            public static final int CMD_UC_LIST_FRIEND = ECMD.CMD_UC_LIST_FRIEND.val();
            public static final int CMD_UC_DETAIL_FRIEND = ECMD.CMD_UC_DETAIL_FRIEND.val();
        }

        /**
         * Message is 0x00A20012 and app version is 0x00A20023.
         */
        public static final class Message {
            public static final int CMD_UC_MESSAGE = ECMD.CMD_UC_MESSAGE.val();
            public static final int CMD_UC_VERSION = ECMD.CMD_UC_VERSION.val();
        }

        public static final class Public {
            /**
             * Public-account login types are int: 2 for token and 1 for username/password. These
             * are the same numbers as the byte constants UC.LOGIN_TYPE_TOKEN and
             * LOGIN_TYPE_USER_PASSWORD, and comparing a byte with these ints works by widening.
             */
            public static final int PUBLIC_LOGIN_TYPE_TOKEN = 2;
            public static final int PUBLIC_LOGIN_TYPE_USERNAME_PASSWORD = 1;
            /**
             * Public list is 0x00A20013, focus list 0x00A20014 and car list 0x00A20015.
             */
            public static final int CMD_UC_LIST_PUBLIC = ECMD.CMD_UC_LIST_PUBLIC.val();
            public static final int CMD_UC_FOCUS_PUBLIC = ECMD.CMD_UC_FOCUS_PUBLIC.val();
            public static final int CMD_UC_LIST_CAR = ECMD.CMD_UC_LIST_CAR.val();
            public static final int CMD_UC_DETAIL_PUBLIC = ECMD.CMD_UC_DETAIL_PUBLIC.val();
            public static final int CMD_UC_DETAIL_FOCUSPUBLIC = ECMD.CMD_UC_DETAIL_FOCUSPUBLIC.val();
            public static final int CMD_UC_ADD_PUBLIC = ECMD.CMD_UC_ADD_PUBLIC.val();
            public static final int CMD_UC_DEL_PUBLIC = ECMD.CMD_UC_DEL_PUBLIC.val();
            public static final int CMD_UC_REGISTER_PUBLIC = ECMD.CMD_UC_REGISTER_PUBLIC.val();
            public static final int CMD_UC_LOGIN_PUBLIC = ECMD.CMD_UC_LOGIN_PUBLIC.val();
            public static final int CMD_UC_LOGOUT_PUBLIC = ECMD.CMD_UC_LOGOUT_PUBLIC.val();
            public static final int CMD_UC_CHECK_PUBLIC = ECMD.CMD_UC_CHECK_PUBLIC.val();
            public static final int CMD_UC_QUERY_PUBLIC_USER = ECMD.CMD_UC_QUERY_PUBLIC_USER.val();
            public static final int CMD_UC_QUERY_PUBLIC_USER_SCRM = ECMD.CMD_UC_QUERY_PUBLIC_USER_SCRM.val();
            public static final int CMD_UC_QUERY_CARDATADICTIONARY = ECMD.CMD_UC_QUERY_CARDATADICTIONARY.val();
            public static final int CMD_UC_QUERY_INSURERDATADICTIONARY = ECMD.CMD_UC_QUERY_INSURERDATADICTIONARY.val();
            public static final int CMD_UC_QUERY_FOCUSPUBLICFROMPERSON = ECMD.CMD_UC_QUERY_FOCUSPUBLICFROMPERSON.val();
            public static final int CMD_UC_QUERY_FOCUSPUBLICFROMCAR = ECMD.CMD_UC_QUERY_FOCUSPUBLICFROMCAR.val();
            public static final int CMD_UC_SEND_PUBLIC = ECMD.CMD_UC_SEND_PUBLIC.val();
            public static final int CMD_UC_RECV_PUBLIC = ECMD.CMD_UC_RECV_PUBLIC.val();
            /**
             * Push token 0x00A20024, kept here with the public-account codes.
             */
            public static final int CMD_UC_PUSHTOKEN = ECMD.CMD_UC_PUSHTOKEN.val();
        }

        /**
         * 报文
         * 
         * <pre>
         * ---------------------------------
         * |  head  |  msg_id  |  data  |  tail |
         * ---------------------------------
         * </pre>
         */
        public static final class User {
            /**
             * CMD_STATUS_NO_LOGIN is -1 from ECMD, tagged GL. It is the only negative command code
             * in the enum.
             */
            public static final int CMD_STATUS_NO_LOGIN = ECMD.CMD_STATUS_NO_LOGIN.val();
            /**
             * Register is 0x00A20001, login 0x00A20002 and logout 0x00A20003.
             */
            public static final int CMD_UC_REGISTER = ECMD.CMD_UC_REGISTER.val();
            public static final int CMD_UC_LOGIN = ECMD.CMD_UC_LOGIN.val();
            public static final int CMD_UC_LOGOUT = ECMD.CMD_UC_LOGOUT.val();
            public static final int CMD_UC_QUERY_USER = ECMD.CMD_UC_QUERY_USER.val();
            public static final int CMD_UC_MODIFY_USER = ECMD.CMD_UC_MODIFY_USER.val();
            public static final int CMD_UC_BIND_CODE = ECMD.CMD_UC_BIND_CODE.val();
            public static final int CMD_UC_GET_CODE = ECMD.CMD_UC_GET_CODE.val();
            public static final int CMD_UC_RESET_PSWD = ECMD.CMD_UC_RESET_PSWD.val();
            public static final int CMD_UC_CHECK_USER = ECMD.CMD_UC_CHECK_USER.val();
            public static final int CMD_UC_MODIFY_PHONE = ECMD.CMD_UC_MODIFY_PHONE.val();
            public static final int CMD_UC_POST_CARINFO = ECMD.CMD_UC_POST_CARINFO.val();
            public static final int CMD_UC_Verif_VerCode = ECMD.CMD_UC_Verif_VerCode.val();
            public static final int CMD_UC_POST_GPS_OTHER = ECMD.CMD_UC_POST_GPS_OTHER.val();
            public static final int CMD_UC_RECEIVE_GPS_OTHER = ECMD.CMD_UC_RECEIVE_GPS_OTHER.val();
            public static final int CMD_UC_CHECK_PHONE_ONLINE = ECMD.CMD_UC_CHECK_PHONE_ONLINE.val();
            public static final int CMD_UC_USER_MANAGER = ECMD.CMD_UC_USER_MANAGER.val();
            public static final int CMD_UC_ADD_RELATIVE = ECMD.CMD_UC_ADD_RELATIVE.val();
            public static final int CMD_UC_MODIFY_RELATIVE = ECMD.CMD_UC_MODIFY_RELATIVE.val();
            public static final int CMD_UC_REMOVE_RELATIVE = ECMD.CMD_UC_REMOVE_RELATIVE.val();
            public static final int CMD_UC_MODIFY_CAR_INFO = ECMD.CMD_UC_MODIFY_CAR_INFO.val();
            public static final int CMD_UC_DEL_ACCESS_CAR = ECMD.CMD_UC_DEL_ACCESS_CAR.val();
            public static final int CMD_UC_POST_CUSTOMERINFO = ECMD.CMD_UC_POST_CUSTOMERINFO.val();
            public static final int CMD_UC_QUERY_CUSTOMERDATADICTIONARY = ECMD.CMD_UC_QUERY_CUSTOMERDATADICTIONARY.val();
            public static final int CMD_UC_CUSTOMER_SYNUSER = ECMD.CMD_UC_CUSTOMER_SYNUSER.val();
            public static final int CMD_UC_CUSTOMER_CARLIST = ECMD.CMD_UC_CUSTOMER_CARLIST.val();
            /**
             * Code 0x00A20070, distinct from CMD_UC_LOGOUT.
             */
            public static final int CMD_UC_LOGIN_OUT = ECMD.CMD_UC_LOGIN_OUT.val();
            public static final int CMD_UC_BIN_CAR = ECMD.CMD_UC_BIN_CAR.val();
            public static final int CMD_UC_LOGIN_USERNOPWD = ECMD.CMD_UC_LOGIN_USERNOPWD.val();
            public static final int CMD_UC_SEND_VERCODE = ECMD.CMD_UC_SEND_VERCODE.val();
            public static final int CMD_UC_SEND_PHONE_VERCODE = ECMD.CMD_UC_SEND_PHONE_VERCODE.val();
            public static final int CMD_UC_LOGIN_CODE = ECMD.CMD_UC_LOGIN_CODE.val();
            public static final int CMD_UC_CHECK_LOGIN = ECMD.CMD_UC_CHECK_LOGIN.val();
            public static final int CMD_UC_SEND_EMAILCODE = ECMD.CMD_UC_SEND_EMAILCODE.val();
            /**
             * These three verification codes come from module 0x00A5 with sys UCCENTER although
             * they sit in UC.User. UC.Driverim exports the same values.
             */
            public static final int CMD_UC_PASSWORD_VERIFICATION = ECMD.CMD_UC_PASSWORD_VERIFICATION.val();
            public static final int CMD_UC_EMAIL_VERIFICATION = ECMD.CMD_UC_EMAIL_VERIFICATION.val();
            public static final int CMD_UC_QUESTION_VERIFICATION = ECMD.CMD_UC_QUESTION_VERIFICATION.val();
            /**
             * Gesture change is 0x00A20050, username/phone change 0x00A20045 and state change
             * 0x00A20051.
             */
            public static final int CMD_UC_CHANGE_GESTURES = ECMD.CMD_UC_CHANGE_GESTURES.val();
            public static final int CMD_UC_CHANGE_USERNAME_PHONE = ECMD.CMD_UC_CHANGE_USERNAME_PHONE.val();
            public static final int CMD_UC_CHANGE_STATE = ECMD.CMD_UC_CHANGE_STATE.val();
            /**
             * Device info, device heartbeat and last-GPS queries, 0x00A20055 to 0x00A20057.
             */
            public static final int CMD_UC_QUERY_DEVINFO = ECMD.CMD_UC_QUERY_DEVINFO.val();
            public static final int CMD_UC_HEART_DEVBEAT = ECMD.CMD_UC_HEART_DEVBEAT.val();
            public static final int CMD_UC_GET_LASTGPSINFO = ECMD.CMD_UC_GET_LASTGPSINFO.val();
            /**
             * Registration v1.1 is 0x00A2002A and the registration captcha is 0x00A2002D.
             */
            public static final int CMD_UC_REGISTER_V_1_1 = ECMD.CMD_UC_REGISTER_V_1_1.val();
            public static final int CMD_UC_REGISTER_GETCAPTCHA = ECMD.CMD_UC_REGISTER_GETCAPTCHA.val();
        }
    }
}
