package com.raizlabs.android.dbflow.config;

import com.dalvodex.android.db.InterdateDatabase;
import com.dalvodex.android.db.MigrationNotifications;
import com.dalvodex.android.model.profile.OwnAccount_Table;
import com.dalvodex.android.notification.Notification;
import com.dalvodex.android.notification.Notification_Table;

/**
 * This is generated code. Please do not modify it. This file represents the Database
 * class: {@link InterdateDatabase}. It registers the model adapters of the database's
 * tables and its migrations.
 */
@SuppressWarnings("all")
public final class InterdateDatabaseInterdate_Database extends DatabaseDefinition {
  /**
   * Registering the two adapters lets this database read and write those tables; a model without
   * an adapter here is not part of this database.
   */
  public InterdateDatabaseInterdate_Database(DatabaseHolder holder) {
    addModelAdapter(new Notification_Table(this), holder);
    addModelAdapter(new OwnAccount_Table(this), holder);
    // The migration is keyed to version 4, matching getDatabaseVersion, so it applies when an
    // older database is upgraded to version 4.
    addMigration(4, new MigrationNotifications(Notification.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return InterdateDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  /**
   * Raising this number without a matching migration leaves existing databases unchanged.
   */
  @Override
  public final int getDatabaseVersion() {
    return 4;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "Interdate";
  }
}
