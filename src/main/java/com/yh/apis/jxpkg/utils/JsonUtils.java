/*
 * Turns maps, and lists of maps, into org.json objects and JSON text; list2json fills its array
 * through map_2_json. Null or empty input yields "" or null rather than an empty JSON value.
 */
package com.yh.apis.jxpkg.utils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 依赖于json库<br/>
 */
public class JsonUtils {
	
	/**
	 * Map转成JSON字符串
	 */
	public static String map2json(Map<String, Object> data){
		// A null or empty map gives "", not "{}".
		if(data != null && data.size() > 0){
			JSONObject json = new JSONObject(data);
			return json.toString();
		}
		return "";
	}
	/**
	 * 
	 * @param list Map列表
	 * @param jarr_name:json数组的名字，程序用这个名字作为key
	 * @return JSON字符串，列表为空时返回空串
	 */
	public static String list2json(List<Map<String, Object>> list, String jarr_name){
		if(list == null) return "";
		if(list.size() == 0) return "";
		JSONObject json = new JSONObject();
		JSONArray jarr = new JSONArray();
		for(Map<String, Object> l : list){
			// For a null or empty map, map_2_json returns null, and that null is what goes into
			// the array.
			jarr.put(map_2_json(l));
		}
		try {
			json.put(jarr_name, jarr);
		} catch (JSONException e) {
			// Any JSONException from put is rethrown unchecked, as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
		return json.toString();
		
	}
	public static JSONObject map_2_json(Map<String, Object> data){
		if(data != null && data.size() > 0){
			JSONObject json = new JSONObject(data);
			return json;
		}
		return null;
	}
}
