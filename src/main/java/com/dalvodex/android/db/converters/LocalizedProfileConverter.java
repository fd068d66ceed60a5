/*
 * Maps a LocalizedProfile to and from a JSON string column with a new default Gson each call, so
 * every non-transient field is written, not only @Expose ones.
 */
package com.dalvodex.android.db.converters;

import com.dalvodex.android.model.profile.LocalizedProfile;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class LocalizedProfileConverter extends TypeConverter<String, LocalizedProfile> {
    @Override
    public String getDBValue(LocalizedProfile model) {
        return new Gson().toJson(model);
    }

    @Override
    public LocalizedProfile getModelValue(String dbValue) {
        return new Gson().fromJson(dbValue, LocalizedProfile.class);
    }
}
