/*
 * Wraps fastjson to convert between JSON text and objects, behind a lazily created singleton.
 */
package com.mimeno.sdkimpl.json;

import com.alibaba.fastjson.JSON;

public class JsonHelper {
	private static JsonHelper instance = null;

	public static final JsonHelper getInstance() {
		if (instance == null) {
			synchronized (JsonHelper.class) {
				if (instance == null) {
					instance = new JsonHelper();
				}
			}
		}
		return instance;
	}

	/** 以下为第三方json解析方法 **/

	/**
	 * 将string转化为实体对象
	 */
	public static <T> T fromJson(String json, Class<T> clas) {
		// Returns null when parsing throws, after printing the stack trace.
		T object = null;
		try {
			object = JSON.parseObject(json, clas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	public static String toJson(Object object){
		return JSON.toJSONString(object);
	}
}
