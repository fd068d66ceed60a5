package com.dalvodex.android.db;

import com.dalvodex.android.notification.Notification;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * Adds the amount, title and genericParams columns to the Notification table during a schema
 * upgrade.
 */
public class MigrationNotifications extends AlterTableMigration<Notification> {

    /**
     * Creates an AlterTableMigration. You can add alterations directly to this class by overriding
     * {@link MigrationNotifications#onPreMigrate()}.
     *
     * @param table The table to migrate
     */
    public MigrationNotifications(Class<Notification> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Call the parent first so its setup runs before the new columns are queued.
        super.onPreMigrate();

        // Each column is added once. Running this against a table that already has it would fail,
        // so it belongs to one schema version step.
        addColumn(SQLiteType.INTEGER, "amount");
        addColumn(SQLiteType.TEXT, "title");
        addColumn(SQLiteType.TEXT, "genericParams");
    }
}
