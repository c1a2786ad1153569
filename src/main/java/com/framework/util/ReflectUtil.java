/*
 * Uses reflection to read each field declared on the first argument's runtime class from both
 * arguments, skipping fields whose access throws IllegalAccessException.
 */
package com.framework.util;

import java.lang.reflect.Field;

public class ReflectUtil {
	/**
	 * 使用反射读取两个对象的所有字段值，目前总是返回false
	 * @param cOne
	 * @param cTwo
	 * @return
	 */
	@SuppressWarnings("unused")
	public static <T> boolean isSameValues(T cOne, T cTwo){
		Field[] fields=cOne.getClass().getDeclaredFields();
		for(Field field : fields){
			try {
				Object oValueOne = field.get(cOne);
				Object oValueTwo = field.get(cTwo);
				String fieldTypeName = field.getType().toString();
			} catch (IllegalAccessException e) {
				continue;
			}
		}
		return false;
	}
}
