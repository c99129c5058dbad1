/*
 * Converts a named JSON array into a list of typed objects by running Gson over each element.
 */
package com.teltavia.yongchuan.conversation.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 工具
 */
public class JsonUtil {
    /**
     * 把 obj 中 key 对应的数组转为对象列表
     */
    public static <T> List<T> getListObject(Class<T> clazz, JSONObject obj, String key) throws JSONException {
        List<T> list = new ArrayList<T>();
        // Throws JSONException when the key is missing or does not hold an array, and
        // getJSONObject throws when an element is not an object.
        JSONArray array = obj.getJSONArray(key);
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            // Each element is serialized back to text and parsed by Gson, so the list keeps the
            // array's order.
            list.add(gson.fromJson(array.getJSONObject(i).toString(), clazz));
        }
        return list;
    }
}
