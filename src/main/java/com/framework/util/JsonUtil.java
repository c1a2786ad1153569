package com.framework.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.entity.AddressInfo;

/**
 * JSON解析工具
 */
public class JsonUtil {

    public static <T> T parserJsonToObjectByGson(Gson gson, String json, Class<T> cls) {
        // Gson returns null for null json; malformed json throws JsonSyntaxException.
        return gson.fromJson(json, cls);
    }

    public static <T> T parserJsonToObjectByGson(Gson gson, String json, TypeToken<T> token) {
        // A TypeToken keeps generic arguments such as List<T> that a Class cannot.
        return gson.fromJson(json, token.getType());
    }

    public static <T> T parserJsonToObjectListByGson(Gson gson, TypeToken<T> token, String json) {
        return gson.fromJson(json, token.getType());
    }

    /** 发送给好友的地址信息 */
    public static String getSendInfoJsonString(AddressInfo info, String userName) {
        JSONObject json = new JSONObject();
        // If a put throws, the fields already added are still written out. A null value removes
        // its key rather than writing null.
        try {
            json.put("name", info.getName());
            json.put("detail", info.getDetail());
            json.put("city", info.getCity());
            json.put("lat", info.getLat());
            json.put("lng", info.getLng());
            json.put("userName", userName);
        } catch (JSONException e) {
            Log_2.e("JsonUtil", e.toString());
        }
        return json.toString();
    }
}
