/*
 * Stores an EroticGallery as JSON text in one column, using a new default Gson on each call. A
 * stored null text reads back as null.
 */
package com.dalvodex.android.db.converters;

import com.dalvodex.android.model.profile.EroticGallery;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class EroticGalleryConverter extends TypeConverter<String, EroticGallery> {
    @Override
    public String getDBValue(EroticGallery model) {
        return new Gson().toJson(model);
    }

    @Override
    public EroticGallery getModelValue(String dbValue) {
        return new Gson().fromJson(dbValue, EroticGallery.class);
    }
}
