/*
 * Integer codes passed to voice playback, one per prompt, numbered in order from NONE at 0 up to
 * SENSOR_HOLDBACK_FAIL at 29.
 */
package com.lanmerel.scklib.conf;

/**
 * 发送给语音播放的常见状态值常量
 */
public class SckSoundPoolParam {
    /**
     * Each value is a plain int with no range check, so only the codes listed here have a prompt;
     * a new prompt takes the next free number, 30, so existing codes keep their meaning.
     */
    public static final int NONE = 0;
    public static final int LOGIN = 1;
    public static final int SUCCESS = 2;
    public static final int FAIL = 3;
    public static final int TIME_OUT = 4;
    public static final int DOOR_OPEN = 5;
    public static final int DOOR_CLOSE = 6;
    public static final int WINDOW_OPEN = 7;
    public static final int WINDOW_CLOSE = 8;
    public static final int ENGINE_OPEN = 9;
    public static final int ENGINE_CLOSE = 10;
    public static final int DOOR_SWITCH = 11;
    public static final int AUTO_OPEN = 12;
    public static final int AUTO_CLOSE = 13;
    public static final int AUTO_SWTICH = 14;
    public static final int NETWORK_ERROR = 15;
    /**
     * From here on the trailing notes give the spoken text; the codes above carry only their
     * names.
     */
    public static final int BLURTOOTH_CTRL = 16; //请手工操作
    public static final int CONNECT_FAIL = 17; //连接服务器失败
    public static final int COMBINE_CMD = 18; //合并命令空气质量
    public static final int CAR_OFFLINE = 19; //车机离线
    public static final int WAIT = 20; // 请稍后再试
    public static final int FIND_CAR = 21; //请注意寻车
    public static final int TRUNK_OPEN = 22;
    public static final int GOODBYE = 23;
    public static final int LOGIN_FAIL = 24; //登录失败
    public static final int BLURTOOTH_DISCONNECT = 25; //蓝牙连接已断开
    public static final int TRUNK_CLOSE = 26; //请及时关闭后备箱
    public static final int BLURTOOTH_MISS = 27; //蓝牙漏开连接
    public static final int SENSOR_HOLDBACK_START = 28; //启动震动阻拦
    public static final int SENSOR_HOLDBACK_FAIL = 29; //车已启动，震动阻拦失败
}
