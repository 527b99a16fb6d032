/*
 * Wraps one shared Gson instance for object-to-JSON conversion and back, including arrays read
 * element by element.
 */
package com.pelvaro.netpda.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Json 工具类(Gson, 按字段序列化, 含私有字段) */
public class JsonUtil {

	/**
	 * Gson instances are thread-safe, so one static instance serves all callers.
	 */
	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/** type 一般由 TypeToken 得到, 如 new TypeToken<List<X>>(){}.getType() */
	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static <T> List<T> fromJsonByJsonArray(String json, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		// Each element is converted with the concrete class, because Gson given List.class would
		// produce generic maps; malformed JSON or a non-array root throws.
		JsonArray array = JsonParser.parseString(json).getAsJsonArray();
		for (JsonElement element : array) {
			list.add(gson.fromJson(element, clazz));
		}
		return list;
	}
}
