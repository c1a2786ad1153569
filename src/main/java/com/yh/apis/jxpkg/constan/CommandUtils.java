/*
 * Turns numeric codes into display text. The two cmd lookups scan Command.ECMD in declaration
 * order and return the clz or sys string of the first constant whose val matches, or the literal
 * text "NULL" when none does; get_status maps device status codes to fixed Chinese labels.
 */
package com.yh.apis.jxpkg.constan;

public class CommandUtils {
    /**
     * Linear scan, so if two ECMD constants share a val the earlier one wins; for example, a cmd
     * no constant carries returns "NULL", not null.
     */
    public static String get_cmd_clz(int cmd) {
        for (Command.ECMD m : Command.ECMD.values()) {
            if (m.val() == cmd) {
                return m.clz();
            }
        }
        return "NULL";
    }

    public static String get_cmd_sys(int cmd) {
        for (Command.ECMD m : Command.ECMD.values()) {
            if (m.val() == cmd) {
                return m.sys();
            }
        }
        return "NULL";
    }

    /**
     * Unknown status codes give an empty string, unlike the "NULL" of the command lookups. For
     * example, 1 gives the success label, 0 the failure label, and -14 the low-voltage label.
     */
    public static String get_status(int status) {
        String fmt;
        switch (status) {
            case 1: {
                fmt = "成功";
                break;
            }
            case 0: {
                fmt = "失败";
                break;
            }
            case 2: {
                fmt = "命令不执行";
                break;
            }
            case -15: {
                fmt = "CAN线无响应";
                break;
            }
            case -12: {
                fmt = "钥匙验证失败";
                break;
            }
            case -13: {
                fmt = "设备处于OBD模式";
                break;
            }
            case -16: {
                fmt = "K线无应答";
                break;
            }
            case -14: {
                fmt = "电压过低";
                break;
            }
            case 19: {
                fmt = "无该指令";
                break;
            }
            case 20: {
                fmt = "电门已经打开";
                break;
            }
            case 21: {
                fmt = "发动机正启动着";
                break;
            }
            case 23: {
                fmt = "发动机已熄火";
                break;
            }
            case 22: {
                fmt = "行车中";
                break;
            }
            case 27: {
                fmt = "车窗未关";
                break;
            }
            case 26: {
                fmt = "车门未锁";
                break;
            }
            case 24: {
                fmt = "车门未关好";
                break;
            }
            case 25: {
                fmt = "引擎盖打开";
                break;
            }
            default: {
                fmt = "";
                break;
            }
        }
        return fmt;
    }
}
