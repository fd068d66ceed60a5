// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: loads the app's generated database holder and opens its databases.
 */
public class FlowManager {

    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static DatabaseHolder holder;

    /**
     * Loads the holder by name and opens (creating or upgrading) each database. A second call
     * closes the databases of the first and starts over with the new context.
     */
    public static void init(Context context) {
        if (holder != null) {
            for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
                database.close();
            }
        }
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
        }
        for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
            database.open(context.getApplicationContext());
        }
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return holder.getDatabase(databaseClass);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return holder.getModelAdapter(modelClass);
    }
}
