/*
 * Keeps a Profile as its Gson JSON text in the database and parses that text back into a Profile
 * when a row is read.
 */
package com.dalvodex.android.db.converters;

import com.dalvodex.android.model.profile.Profile;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ProfileConverter extends TypeConverter<String, Profile> {
    @Override
    public String getDBValue(Profile model) {
        return new Gson().toJson(model);
    }

    @Override
    public Profile getModelValue(String dbValue) {
        return new Gson().fromJson(dbValue, Profile.class);
    }
}
