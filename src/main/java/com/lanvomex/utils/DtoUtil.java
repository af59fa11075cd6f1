/*
 * Turns a request object into a parameter map by reading its fields through reflection. It walks
 * from the concrete class up through its superclasses, stopping before Object.
 */
package com.lanvomex.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求对象转参数
 */
public class DtoUtil {

    /**
     * 读取对象(及其父类)声明的字段，跳过静态、合成字段和 null 值；值转为字符串。
     * 直接读字段，不依赖 getter。
     */
    public static Map<String, Object> getPostParams(Object obj) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (obj == null) {
            return params;
        }
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // 子类字段优先于父类同名字段
                if (params.containsKey(field.getName())) {
                    // A null subclass field never enters the map, so a superclass field with the
                    // same name and a non-null value is used instead.
                    continue;
                }
                try {
                    // Needed to read private fields. Nothing is read through getters.
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value != null) {
                        // Every value is stored as its String.valueOf, so an Integer 5 becomes 5
                        // and a nested object becomes its toString.
                        params.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    // A field that can't be read is skipped, and collection carries on with the
                    // rest.
                    e.printStackTrace();
                }
            }
        }
        return params;
    }
}
