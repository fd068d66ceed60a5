/*
 * Saves a list as JSON array text and restores it as a List<String>.
 */
package com.dalvodex.android.db.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class StringListConverter extends TypeConverter<String, List> {
    @Override
    public String getDBValue(List model) {
        Gson gson = new Gson();
        return gson.toJson(model);
    }

    @Override
    public List getModelValue(String dbValue) {
        Gson gson = new Gson();
        // The TypeToken carries the String element type, which the raw List type alone cannot give
        // Gson.
        return gson.fromJson(dbValue, new TypeToken<List<String>>() {
            }.getType());
    }
}
