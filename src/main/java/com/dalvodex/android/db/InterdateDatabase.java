/*
 * Declares the DBFlow database "Interdate" at schema version 4. It also has static helpers that
 * delete a collection of models in a background transaction or clear a whole table by model class.
 */
package com.dalvodex.android.db;

import com.norberen.android.util.LangUtils;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.util.Collection;

@Database(name = InterdateDatabase.NAME, version = InterdateDatabase.VERSION)
public class InterdateDatabase {

    public static final String NAME = "Interdate";

    public static final int VERSION = 4;

    /**
     * Does nothing when LangUtils finds the collection empty. Otherwise the deletes run
     * asynchronously, so the rows may still exist when this returns.
     */
    public static <T extends BaseModel> void deleteModelList(Collection<T> list) {
        if (!LangUtils.isCollectionEmpty(list)) {
            FlowManager.getDatabase(InterdateDatabase.class)
                    .beginTransactionAsync(new ProcessModelTransaction.Builder<T>(
                            (model, wrapper) -> model.delete()).addAll(list).build()).build().execute();
        }
    }

    public static <T extends BaseModel> void deleteTable(final Class<T> modelClass) {
        Delete.table(modelClass);
    }
}
