/*
 * Converts a channel's list of ChildrenDate to and from JSON text with Gson, so the list fits in
 * one text column.
 */
package com.belbevik.core.channeldao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ChildrenTypeConvert {
    Gson gson = new Gson();

    @TypeConverter
    public List<ChildrenDate> stringToSomeObjectList(String data) {
        // A NULL column yields an immutable empty list, not null.
        if (data == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<ChildrenDate>>() {}.getType();
        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public String someObjectListToString(List<ChildrenDate> someObjects) {
        return gson.toJson(someObjects);
    }
}
