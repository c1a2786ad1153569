/*
 * Holds the protocol's numeric constants in one package-private class with no state or methods:
 * message source tags, a server id, one-byte action values, 16-bit command codes, one-byte
 * sub-commands and a negative-acknowledgement code. SckProtocol extends this class, so code
 * outside the package can reach these public static constants through SckProtocol.
 */
package com.lanmerel.scklib.protocol.sck;

class ProtocolConst {

    /*
     * ########################################
     * ＃TAG
     * ########################################
     */
    public static final byte FROM_UNKNOW = -1;
    /**
     * Source tags 1 to 3 have the same values as HandshakeProtocol's ROLE_DEVICE_KEY,
     * ROLE_DEVICE_CAR and ROLE_SERVER, so a handshake role byte and a source tag can be compared
     * directly.
     */
    public static final byte FROM_KEY = 0x01;
    public static final byte FROM_CAR = 0x02;
    public static final byte FROM_SERVER = 0x03;

    /**
     * Every bit of a 4-byte int is set, the same width as the src_id and dst_id fields in
     * handshake headers.
     */
    public static final int ID_SERVER = 0xffffffff;//（-1）

    public static final byte UNKNOWN_CMD = 0x1f;//未知指令
    /**
     * Close and open use 0x00 and 0x0f, the same values that CARKYEREG_DEL_CMD and
     * CARKYEREG_ADD_CMD use below, so one byte can be read either way.
     */
    public static final byte CLOSE_CMD = 0x00;//关，释放，熄火
    public static final byte OPEN_CMD = 0x0f;//开，锁住，启动
    public static final byte SWITCH_CMD = 0x08;//切换
    /*
     * ########################################
     * ＃大指令（大CMD）
     * ########################################
     */
    public static final short CMD_TEST_SERVER = (short) 0x7777;//数据透传
    /**
     * No two big command codes in this class share a value, so a new code needs an unused 16-bit
     * value. A value from 0x8000 up would become negative after the short cast.
     */
    public static final short CMD_INVALID = (short) 0x0000;//无效
    public static final short CMD_UPLOAD_POSITION = (short) 0x000c;//上传位置
    public static final short CMD_UPD_PHONE_KEYS = (short) 0x000f;//更新钥匙信息
    public static final short CMD_MODIFY_PHONE_KEY = (short) 0x0012;//修改安全密钥
    public static final short CMD_NOTIFICATIONS = (short) 0x001f;//Notification 历史信息
    public static final short CMD_LOGIN_KEY = (short) 0x004c;//注册密钥
    public static final short CMD_DOOR = (short) 0x5244;//门锁（全开全锁）
    public static final short CMD_ENGINE = (short) 0x4745;//发动机（启动/熄火）
    public static final short CMD_WINDOWS = (short) 0x4457;//车窗（总开/总关）
    public static final short CMD_TRUNK = (short) 0x5442;//后备箱（开锁）
    public static final short CMD_STREAMLINE_KEY = (short) 0x4b50;//钥匙无线网
    public static final short CMD_REGISTER_CAR_READ = (short) 0x4944;//注册盒子读
    public static final short CMD_UPD_CAR_KEYS = (short) 0x4d50;//更新车载
    public static final short CMD_REGISTER_CAR_WRITE = (short) 0x5255;//注册盒子写
    public static final short CMD_GEOHISTORY = (short) 0x4847;//轨迹数据发送
    public static final short CMD_HEART = (short) 0x4848;//心跳
    public static final short CMD_PUSH_NOTIF = (short) 0x4850;//推送
    public static final short CMD_LOGIN = (short) 0x4C4C;//密钥登录
    public static final short CMD_LOGIN_BLE = (short) 0x5757;//蓝牙登录
    public static final short CMD_ALARM = (short) 0x4D41;//报警
    public static final short CMD_STREAMLINE_CAR = (short) 0x4b54;//车载无线网
    public static final short CMD_STREAMLINE2_CAR = (short) 0x4354;//车载无线网2
    public static final short CMD_STREAMLINE_BLE = (short) 0x5054;//蓝牙
    public static final short CMD_GPS_CAR = (short) 0x4347;//GPS
    public static final short CMD_GPS_CAR2 = (short) 0x4348;//GPS
    public static final short CMD_GPS_CAR_MODE = (short) 0x4D47;//GPS 模式

    /**
     * The codes from here to CMD_CAR_OPERATE_RECORD share one 16-bit code space with the block
     * above, so their values must not collide with it.
     */
    public static final short CMD_COMBINE_CMD = (short) 0x434D;//合并命令
    public static final short CMD_CAR_KLINE = (short) 0x454B;		//K命令
    public static final short CMD_CAR_OBD = (short) 0x4353;			//OBD
    public static final short CMD_CAR_OBD_CLEAR = (short) 0x4C43;	//清OBD故障码
    public static final short CMD_CAR_ANTIHIJACKING = (short) 0x4B41;//智能防劫车
    public static final short CMD_CAR_SMS = (short) 0x4d53;			//SMS
    public static final short CMD_CAR_MATCH_DATA = (short) 0x444D;	//配对开关设置
    public static final short CMD_CAR_WRITE_CAR_KEY_INFO = (short) 0x4d49;//车载写配置
    public static final short CMD_CAR_SIM_TARIFF = (short) 0x4243;	//SIM卡流量查询
    public static final short CMD_CAR_SLEEP = (short) 0x4C53;		//车端休眠
    public static final short CMD_CAR_CANCEL_CHARGE_ONCE = (short)0x4343;//单次停止充电（一次）
    public static final short CMD_CAR_WAKE = (short) 0x4B57;			//唤醒车端休眠
    public static final short CMD_CAR_CARKYEREG = (short) 0x5243;		//设置车载注册信息
    public static final short CMD_CAR_SIGNAL_INTENSITY = (short) 0x5345;//信号强度查询
    public static final short CMD_CAR_RESET = (short) 0x5352;		//车端复位
    public static final short CMD_CAR_SLEEP_SYNC = (short) 0x5353;	//休眠同步
    public static final short CMD_CAR_WRITE_CAR_PARAM = (short) 0x5450;//车端参数写入
    public static final short CMD_CAR_OPERATE_RECORD = (short) 0x524C;//操作记录
    /*
     * ########################################
     * ＃小指令（小cmd）
     * ########################################
     */
    public static final byte CARKYEREG_ADD_CMD = 0x0F;		//增加
    /**
     * Sub-commands are single bytes that follow a big command. Add and delete mirror OPEN_CMD and
     * CLOSE_CMD.
     */
    public static final byte CARKYEREG_DEL_CMD = 0x00;		//删除
    public static final byte CAR_UPDATE_FILE_CMD = 0x44;		//车端更新
    /*
     * ########################################
     * ＃其他
     * ########################################
     */
    public static final short CMD_NEGATIVE = (short) 0x534E;			//Negative Acknowledgement

}
