// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the app's databases (by their database class) and model adapters (by model class).
 */
public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    protected void putDatabase(DatabaseDefinition database) {
        databases.put(database.getAssociatedDatabaseClassFile(), database);
    }

    void putModelAdapter(ModelAdapter<?> modelAdapter) {
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    @SuppressWarnings("unchecked")
    <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return (ModelAdapter<T>) modelAdapters.get(modelClass);
    }

    Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return databases.values();
    }
}
