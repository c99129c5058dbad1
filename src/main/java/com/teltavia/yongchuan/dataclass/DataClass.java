/*
 * Base of the JSON response types. A subclass adds an @Expose data field; getDataClassFromStr then
 * fills that field together with code and msg on an existing instance.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 接口返回的基类：code、msg，getDataClassFromStr 用 Gson（只取 @Expose 字段）填充自身
 */
public class DataClass {
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Expose
    public String code;
    @Expose
    public String msg;

    /**
     * 解析失败时各字段保持默认值
     */
    public void getDataClassFromStr(String json) {
        try {
            // Parses into a fresh instance of the runtime subclass, because Gson cannot fill an
            // object that already exists.
            Object parsed = GSON.fromJson(json, getClass());
            // Gson returns null for empty input, and the fields then keep their current values.
            if (parsed == null) {
                return;
            }
            // Walks up to Object, so inherited fields such as code and msg are copied along with
            // the subclass's own fields.
            for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Expose.class) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(this, field.get(parsed));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
