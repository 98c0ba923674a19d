/*
 * Converts lists to and from JSON text with Gson. revert reads the element type from the generic
 * superclass, so it only works through a subclass that fixes T.
 */
package com.belbevik.core.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 数据库中列表字段与 json 文本的互转；子类只需给出元素类型，例如 BaseListDataConvert&lt;String&gt;
 */
public class BaseListDataConvert<T> {

    private final Gson gson = new Gson();

    /**
     * 列表转 json，null 仍为 null
     */
    public String convert(List<T> list) {
        return list == null ? null : gson.toJson(list);
    }

    /**
     * json 转回列表，null 仍为 null
     */
    public List<T> revert(String json) {
        if (json == null) {
            return null;
        }
        // Takes T from the subclass declaration; for example, a class extending
        // BaseListDataConvert<String> gives String. A plain instance has no parameterized
        // superclass, and this cast would fail.
        Type element = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Builds a List type with that element type, so Gson creates elements of the real type.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, element).getType());
    }
}
