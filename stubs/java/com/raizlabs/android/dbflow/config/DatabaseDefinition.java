// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One SQLite database: its tables (model adapters), migrations, name and version. FlowManager.init
 * opens it on the file getDatabaseName() + ".db"; creating it runs each table's creation query,
 * upgrading it runs the migrations registered for the versions above the old one, up to the new one.
 */
public abstract class DatabaseDefinition {

    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private final Map<Integer, List<AlterTableMigration<?>>> migrations = new HashMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract boolean backupEnabled();

    public abstract int getDatabaseVersion();

    public abstract boolean isInMemory();

    public abstract String getDatabaseName();

    protected void addModelAdapter(ModelAdapter<?> modelAdapter, DatabaseHolder holder) {
        holder.putModelAdapter(modelAdapter);
        modelAdapters.add(modelAdapter);
    }

    protected void addMigration(int version, AlterTableMigration<?> migration) {
        migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
    }

    public DatabaseWrapper getWritableDatabase() {
        return database;
    }

    /**
     * The built transaction runs when execute() is called, on the calling thread, not in the
     * background.
     */
    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    void open(Context context) {
        String fileName = isInMemory() ? null : getDatabaseName() + ".db";
        helper = new SQLiteOpenHelper(context, fileName, null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> modelAdapter : modelAdapters) {
                    db.execSQL(modelAdapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                DatabaseWrapper wrapper = new DatabaseWrapper(db);
                for (int version = oldVersion + 1; version <= newVersion; version++) {
                    for (AlterTableMigration<?> migration : migrations.getOrDefault(version, new ArrayList<>())) {
                        migration.onPreMigrate();
                        migration.migrate(wrapper);
                    }
                }
            }
        };
        database = new DatabaseWrapper(helper.getWritableDatabase());
    }

    void close() {
        helper.close();
    }
}
