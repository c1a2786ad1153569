/*
 * Converts data to JSON with two libraries: org.json for maps and lists of maps, and fastjson for
 * beans and generic objects. It also reads and writes whole files as UTF-8 JSON through
 * deserialize and serialize.
 */
package com.yh.utils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    
    private static final String DEFAULT_CHARSET_NAME = "UTF-8";

    
    
    /**
     * @方法描述:将Map<String, Object> 转换为 json
     * @参数：@param map
     * @参数：@return
     */
	public static String map2json(Map<String, Object> map ) {        
		// A null or empty map gives "" rather than "{}".
		return map != null && map.size() > 0 ? new  JSONObject(map).toString() : "";
	}
    
    /**
     * @方法描述:将List<Map<String, Object>> 转换为 json
     * @参数：@param list
     * @参数：@return
     */
	@SneakyThrows
	public static String list2json(List<Map<String, Object>> list, String key) {        
		if ( list != null && list.size() > 0) {  
			JSONObject json = new JSONObject();
			JSONArray jarr = new JSONArray();
			 for (Map<String, Object> l : list) {
				// Each map goes through map_2_json, which returns null for a null or empty map.
				// That null is what gets passed to put.
				jarr.put(map_2_json(l));
			 }
			// The output has the shape {key: [ ... ]}. An empty or null list gives "" instead.
			json.put(key, jarr); 
			return json.toString();
		}
	 return "";
	}
    
    
    
    
    /**
     * @方法描述:将Map<String, Object> 转换为 JSONObject
     * @参数：@param map
     * @参数：@return
     */
	public static JSONObject map_2_json(Map<String, Object> map ) {        
		JSONObject json = null;
		if (map != null && map.size() > 0) {   
			json = new JSONObject(map);
		}		
		return json; 
	}
    
    
    /**
     * @方法描述:Java对象转json字符串
     * @参数：@param obj
     * @参数：@return
     */
    public static String beanToJson(Object obj) {        
        String json = JSON.toJSONString(obj);
        // json is already a String, so toString returns it as is.
        return json.toString();
    }  
      
    
    /**
     * @方法描述:序列化为字符串
     * @参数：@param object
     * @参数：@return
     */
    public static <T> String serialize(T object) {
        return JSON.toJSONString(object);
    }
    
    
    
    /**
     * @方法描述:将json字符串反序列化为对象
     * @参数：@param string
     * @参数：@param clz
     * @参数：@return
     */
    public static <T> T deserialize(String string, Class<T> clz) {
        return JSON.parseObject(string, clz);
    }
    
    
    /**
     * @方法描述:获取文件的json数据
     * @参数：@param path	文件路径
     * @参数：@param clz    转换的类名
     * @参数：@return
     * @参数：@throws IOException
     */
    public static <T> T load(Path path, Class<T> clz) throws IOException {
        // The whole file is read into memory and decoded as UTF-8 before fastjson parses it.
        return deserialize(new String(Files.readAllBytes(path), DEFAULT_CHARSET_NAME), clz);
    }
    
    
    
    /**
     * @方法描述:保存属性到文件
     * @参数：@param path	文件路径
     * @参数：@param object	对象属性
     * @参数：@throws IOException
     */
    public static <T> void save(Path path, T object) throws IOException {
        if (Files.notExists(path.getParent())) {
            // Missing parent directories are created first, because Files.write does not create
            // them.
            Files.createDirectories(path.getParent());
        }
        // CREATE makes a missing file, and TRUNCATE_EXISTING removes old content so a shorter
        // object leaves no trailing text behind.
        Files.write(path, serialize(object).getBytes(DEFAULT_CHARSET_NAME), StandardOpenOption.WRITE, StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING);
    }
    
    
}
