package com.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具, format为空时用TIME_FORMAT
 */
public class TimeUtil {
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT_CAR_CHINA = "MM月dd日 HH:mm";

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeStr() {
        return convert2String(getCurrentTime(), "");
    }

    public static long convert2long(String date, String format) {
        if (StringUtil.isEmpty(date)) {
            return 0;
        }
        try {
            // A new SimpleDateFormat per call, because instances are not thread-safe. Parsing uses
            // the device's default time zone.
            Date d = new SimpleDateFormat(StringUtil.isEmpty(format) ? TIME_FORMAT : format, Locale.CHINA).parse(date);
            return d.getTime();
        } catch (ParseException e) {
            // Gives 0 for empty or unparsable input, the same value as the epoch itself.
            return 0;
        }
    }

    public static String convert2String(long time, String format) {
        return new SimpleDateFormat(StringUtil.isEmpty(format) ? TIME_FORMAT : format, Locale.CHINA).format(new Date(time));
    }

    /** 距since是否已超过value毫秒 */
    public static boolean checkCurrentTimeToContrastTimeIsMoreThanValue(long since, int value) {
        // The test is strictly greater, so exactly value ms gives false. A since in the future
        // also gives false.
        return getCurrentTime() - since > value;
    }

    /** 距since已过去的毫秒数 */
    public static Long currentTimeToContrastTimeIsMoreThanValue(long since) {
        // Negative when since lies in the future.
        return getCurrentTime() - since;
    }
}
