// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A model stored through the ModelAdapter registered for its class. It holds no state of its own.
 */
public class BaseModel {

    /**
     * Updates the row when the adapter finds it by primary key, inserts it otherwise.
     */
    public boolean save() {
        ModelAdapter<BaseModel> adapter = adapter();
        DatabaseWrapper database = adapter.getDatabaseDefinition().getWritableDatabase();
        if (adapter.exists(this, database)) {
            try (DatabaseStatement statement = database.compileStatement(adapter.getUpdateStatementQuery())) {
                adapter.bindToUpdateStatement(statement, this);
                return statement.executeUpdateDelete() > 0;
            }
        }
        try (DatabaseStatement statement = database.compileStatement(adapter.getInsertStatementQuery())) {
            adapter.bindToInsertStatement(statement, this, 0);
            long rowId = statement.executeInsert();
            if (adapter.getAutoIncrementingColumnName() != null) {
                adapter.updateAutoIncrement(this, rowId);
            }
            return rowId != -1;
        }
    }

    /**
     * Deletes the row with this model's primary key; false when there was none.
     */
    public boolean delete() {
        ModelAdapter<BaseModel> adapter = adapter();
        DatabaseWrapper database = adapter.getDatabaseDefinition().getWritableDatabase();
        try (DatabaseStatement statement = database.compileStatement(adapter.getDeleteStatementQuery())) {
            adapter.bindToDeleteStatement(statement, this);
            return statement.executeUpdateDelete() > 0;
        }
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getInstanceAdapter(getClass());
    }
}
