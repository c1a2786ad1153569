/*
 * Turns protocol command codes and status bytes into localized text, mainly for display.
 * getCommandTitle maps a command and its status byte to a string resource. getCommandDesc builds
 * on it: a combine command gets a "+"-joined list of its parts, and any other command gets a
 * single title. Error codes are passed to BleNegativeCmd's table.
 */
package com.lanmerel.jiaxin_v2.net.ble;

import android.content.Context;
import android.text.TextUtils;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.scklib.protocols.CProtocol;

final class BleCmdToStr {

    /**
     * Status 0x00 selects the lock/close title, 0x0F selects the unlock/open title, and any other
     * byte selects the generic title. It returns "" when context is null or when cmd matches no
     * case.
     */
    public static String getCommandTitle(Context context, short cmd, byte status) {
        String result = "";
        if (context == null) {
            return result;
        }

        // The -1 sentinel stays in place for unmatched commands, so the lookup below is skipped
        // and "" is returned.
        int id_title = -1;
        // The case values are two ASCII letters packed big-endian into a short, for example
        // CMD_ENGINE = 0x4745.
        switch (cmd) {
            case CProtocol.CMD_ENGINE: {//引擎
                switch (status) {
                    case (byte) 0x00://关闭引擎
                        id_title = R.string.engine_lock;
                        break;
                    case (byte) 0x0F://打开引擎
                        id_title = R.string.engine_unlock;
                        break;
                    default:
                        id_title = R.string.engine;
                        break;
                }
                break;
            }
            case CProtocol.CMD_DOOR: {//车门
                switch (status) {
                    case (byte) 0x00://关闭车门
                        id_title = R.string.door_lock;
                        break;
                    case (byte) 0x0F://打开车门
                        id_title = R.string.door_unlock;
                        break;
                    default:
                        id_title = R.string.door;
                        break;
                }
                break;
            }
            case CProtocol.CMD_WINDOWS: {//窗口
                switch (status) {
                    case (byte) 0x00://关闭窗口
                        id_title = R.string.window_lock;
                        break;
                    case (byte) 0x0F://打开窗口
                        id_title = R.string.window_unlock;
                        break;
                    default:
                        id_title = R.string.window;
                        break;
                }
                break;
            }
            case CProtocol.CMD_TRUNK: {//后备箱
                switch (status) {
                    case (byte) 0x00://关闭后备箱
                        id_title = R.string.trunk_lock;
                        break;
                    case (byte) 0x0F://打开后备箱
                        id_title = R.string.trunk_unlock;
                        break;
                    default:
                        id_title = R.string.trunk;
                        break;
                }
                break;
            }
            // Reset, combine, tariff and anti-hijacking each have a single title, so the status
            // byte is ignored for them.
            case CProtocol.CMD_CAR_RESET: {//复位
                id_title = R.string.device_reset;
                break;
            }
            case CProtocol.CMD_COMBINE_CMD: {//组合指令
                id_title = R.string.combine;
                break;
            }
            case CProtocol.CMD_CAR_SIM_TARIFF: {
                id_title = R.string.tariff;
                break;
            }
            case CProtocol.CMD_CAR_CARKYEREG: {
                switch (status) {
                    case (byte) 0x00://清空遥控器
                        id_title = R.string.carkeyreg_clear;
                        break;
                    case (byte) 0x0F://添加遥控器
                        id_title = R.string.carkeyreg_add;
                        break;
                    default://遥控器
                        id_title = R.string.carkeyentity;
                        break;
                }
                break;
            }
            case CProtocol.CMD_CAR_ANTIHIJACKING: {
                id_title = R.string.sos_antihijacking;
                break;
            }
            case CProtocol.CMD_CAR_MATCH_DATA:{
                switch (status) {
                    case (byte) 0x00://关闭匹配后台
                        id_title = R.string.match_data_stop;
                        break;
                    case (byte) 0x0F://开启匹配后台
                        id_title = R.string.match_data_start;
                        break;
                    default://匹配后台
                        id_title = R.string.match_data;
                        break;
                }
                break;
            }
        }
        // A positive id means a case matched. The -1 sentinel is never looked up.
        if (id_title > 0) {
            result = context.getString(id_title);
        }
        return result;
    }

    /**
     * 0x1F matches neither 0x00 nor 0x0F, so status-bearing commands get their generic title, for
     * example R.string.door.
     */
    public static String getCommandTitle(Context context, short cmd) {
        return getCommandTitle(context, cmd, (byte) 0x1F);
    }

    public static boolean hasCommandDesc(short cmd) {
        return cmd == CProtocol.CMD_COMBINE_CMD;//组合指令才需要转描述文字
    }

    /**
     * For a combine command, defaultCMD is ignored, and each part byte other than 0x1F adds its
     * title in the fixed order engine, door, window, trunk. Example: engine 0x0F, door 0x00,
     * window and trunk 0x1F give the engine_unlock text, then "+", then the door_lock text. Any
     * other command uses defaultCMD as the status.
     */
    public static String getCommandDesc(Context context, short cmd, byte defaultCMD, byte doorCMD, byte winCMD, byte engineCMD, byte trunkCMD) {
        String desc = "";
        if (context == null) {
            return desc;
        }

        if (hasCommandDesc(cmd)) {
            StringBuilder descSB = new StringBuilder();

            if (engineCMD != (byte) 0x1F) {
                append(descSB, getCommandTitle(context, CProtocol.CMD_ENGINE, engineCMD));
            }

            if (doorCMD != (byte) 0x1F) {
                append(descSB, getCommandTitle(context, CProtocol.CMD_DOOR, doorCMD));
            }

            if (winCMD != (byte) 0x1F) {
                append(descSB, getCommandTitle(context, CProtocol.CMD_WINDOWS, winCMD));
            }

            if (trunkCMD != (byte) 0x1F) {
                append(descSB, getCommandTitle(context, CProtocol.CMD_TRUNK, trunkCMD));
            }

            desc = descSB.toString();
        } else {
            desc = getCommandTitle(context, cmd, defaultCMD);
        }

        return desc;
    }

    /**
     * Adds a "+" only when the builder already holds text, and skips empty values. An unmatched
     * title therefore leaves no dangling or doubled separator.
     */
    private static StringBuilder append(StringBuilder toTo, String val) {
        if (toTo == null) {
            toTo = new StringBuilder();
        }

        if (!TextUtils.isEmpty(val)) {
            String appendItem = (toTo.length() == 0 ? "" : "+") + val;
            toTo.append(appendItem);
        }

        return toTo;
    }


    /**
     * The result depends on the table that BleNegativeCmd.parserFromJson last loaded.
     */
    public static String getCommandError(short errorCode) {
        return BleNegativeCmd.getErrorDesc(errorCode);
    }
}
