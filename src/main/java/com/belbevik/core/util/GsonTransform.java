/*
 * Converts loosely typed data into a typed list by serialising it to a Gson tree and reading that
 * tree back as a List of the given class. It falls back to an empty list on null input, on a null
 * result or on any runtime failure.
 */
package com.belbevik.core.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 Gson 解析出的无类型数据（List&lt;Map&gt; 等）转成指定类型的列表
 */
public class GsonTransform {

    private static final Gson gson = new Gson();

    /**
     * data 为 null 或无法转换时返回空列表
     */
    public static <T> List<T> performTransform(Object data, Class<T> cls) {
        if (data == null) {
            return new ArrayList<>();
        }
        try {
            List<T> list = gson.fromJson(gson.toJsonTree(data), TypeToken.getParameterized(List.class, cls).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
