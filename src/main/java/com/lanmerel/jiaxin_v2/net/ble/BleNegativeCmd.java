/*
 * Keeps a table of error code to description and packs negative-response frames. parserFromJson
 * fills the static map from JSON and then calls refresh. refresh hands NegativeProtocol a
 * NegativeInf whose callback returns that same map. Description lookups go through
 * NegativeProtocol.getErrorDesc, so they reflect the map as it stood at the last refresh. Each
 * packNegative_ wrapper fixes one error byte, from 0x30 to 0x33.
 */
package com.lanmerel.jiaxin_v2.net.ble;

import android.text.TextUtils;

import com.lanmerel.scklib.protocol.beans.PackageBuffer;
import com.lanmerel.scklib.protocols.CProtocol;
import com.lanmerel.scklib.protocols.NegativeInf;
import com.lanmerel.scklib.protocols.NegativeProtocol;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class BleNegativeCmd {
    /**
     * The map is cleared and refilled in place, never replaced. The map returned by inf is
     * therefore always this live instance.
     */
    private static Map<Short, String> errorMap = new HashMap<>();

    private static NegativeInf inf = new NegativeInf() {
        @Override
        public Map<Short, String> onRefreshNegativeMaps() {
            return errorMap;
        }
    };

    public BleNegativeCmd() {}

    public static void refresh() {
        NegativeProtocol.refresh(inf);
    }

    /**
     * 获取错误码描述
     *
     * @param value :错误码
     * @return :错误码描述
     */
    public static String getErrorDesc(short value) {
        return NegativeProtocol.getErrorDesc(value);
    }

    /**
     * The error byte is widened to a short for the response. The remaining arguments are fixed
     * constants.
     */
    private static PackageBuffer packNegative(int rcid, int scid, byte error) {
        return CProtocol.MakePackage_Cmd_Negative2_Response(rcid, scid, (short) 0
                , (short)error, "", (byte) 1, (byte) 2);
    }

    public static PackageBuffer packNegative_NoDstId(int rcid, int scid) {
        return packNegative(rcid, scid, (byte)0x30);
    }

    public static PackageBuffer packNegative_NoSID(int rcid, int scid) {
        return packNegative(rcid, scid, (byte)0x31);
    }

    public static PackageBuffer packNegative_WrongLength(int rcid, int scid) {
        return packNegative(rcid, scid, (byte)0x32);
    }

    public static PackageBuffer packNegative_WrongDecode(int rcid, int scid) {
        return packNegative(rcid, scid, (byte)0x33);
    }

    /**
     * Returns true only when both this map and NegativeProtocol's table are empty.
     */
    public static boolean isEmpty() {
        return errorMap.isEmpty() && NegativeProtocol.isEmpty();
    }

    /**
     * Expects a shape like {"errors":{"17":"text",...}}. A null or empty string returns without
     * calling refresh. Without an "errors" key, the old entries are kept. A parse failure is
     * logged, and the finally block still calls refresh, so NegativeProtocol re-reads whatever is
     * in the map.
     */
    public static void parserFromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(jsonString);

            if (json.has("errors")) {
                JSONObject jObject = json.getJSONObject("errors");
                Iterator<String> keys = jObject.keys();

                errorMap.clear();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jObject.getString(key);
                    // Example: key "17" stores code 17. Keys "abc" and "40000" throw
                    // NumberFormatException, because 40000 does not fit in a short, so they keep
                    // -1 and are skipped.
                    short code = -1;
                    try {
                        code = Short.parseShort(key);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    if (code >= 0) {
                        errorMap.put(code, value);
                    }
                }
            }

        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            refresh();
        }
    }
}
