// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.converter;

/**
 * Converts a model field of type Model to and from its column value of type DataClass.
 */
public abstract class TypeConverter<DataClass, Model> {
    public abstract DataClass getDBValue(Model model);

    public abstract Model getModelValue(DataClass data);
}
